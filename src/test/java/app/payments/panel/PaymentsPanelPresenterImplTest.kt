/*
 * Drives the payments panel presenter through one load cycle with hand-written fakes. Panel
 * records what the presenter shows and whether it closes, Payments hands back empty lists, and a
 * DebugTagStore that keeps nothing backs both the wallet repository and the presenter. The
 * presenter gets a previously chosen method through its init bundle and is then fed loaded lists
 * directly through onPaymentMethodsLoaded. Panel's scope runs on Dispatchers.Main, so work the
 * presenter posts there runs only when the test idles Robolectric's main looper. That is why each
 * load is followed by an idle before anything is asserted.
 */
package app.payments.panel

import android.content.Context
import android.os.Bundle
import android.os.Looper
import app.data.local.CalsavoAccountRepositoryImpl
import app.data.local.OnboardingRepository
import app.debug2.DebugTagStore
import app.interactor.PaymentMethodsCallback
import app.interactor.PaymentRepository
import app.model.OnboardingData
import app.network.NetworkManager
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.calsavo.CalsavoAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentsPanelPresenterImplTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Connected and active for every call, so no check the presenter makes on the view stops it
     * from showing or closing.
     */
    private class Panel(private val context: Context) : PaymentsPanelView, CoroutineScope by CoroutineScope(Dispatchers.Main) {
        var shown: List<PaymentMethod?> = emptyList()
        var closed = false
        override val isConnected = true
        override fun isActive() = true
        override fun getAppContext() = context
        override fun asContext() = context
        override fun showPaymentMethods(methods: List<PaymentMethod?>) { shown = methods }
        override fun close() { closed = true }
        override fun showContent() {}
        override fun showEmptyState() {}
        override fun hideEmptyState() {}
    }

    /** The server's methods, as the panel asks for them; nothing is cached. */
    private class Payments : PaymentRepository {
        override suspend fun getPaymentMethods(currencyId: Long?, excludedPayType: List<Int>?) = emptyList<PaymentMethod>()
        override fun getCachedPaymentMethods() = emptyList<PaymentMethod>()
        override fun addPaymentMethodsListener(callback: PaymentMethodsCallback?) {}
        override fun removePaymentMethodsListener(callback: PaymentMethodsCallback?) {}
        /**
         * These throw NotImplementedError if reached, so the test also requires that this
         * load-and-select flow calls none of them.
         */
        override suspend fun syncPayments() = TODO()
        override suspend fun fetchReplenishmentInfo() = TODO()
        override suspend fun fetchAccountMovements(count: Int) = TODO()
        override suspend fun fetchBankCards(status: Int) = TODO()
        override suspend fun updateCardLimit(id: Int, limit: Long) = TODO()
        override suspend fun deletePaymentMethod(type: Int, userBankCard: Long?) = TODO()
        override suspend fun submitTopUp(amount: String, currencyId: String) = TODO()
        override fun getPaymentMethodByName(paymentName: String?) = TODO()
        override fun getPaymentMethodById(id: Int?, currencyId: String?) = TODO()
        override fun getDefaultPaymentMethod() = TODO()
        override fun hasPaymentMethods() = TODO()
        override fun canUsePaymentMethod(methodInfo: PaymentMethod?) = TODO()
    }

    private val noOnboarding = object : OnboardingRepository {
        override suspend fun getOnboarding(type: String): OnboardingData? = null
        override suspend fun saveOnboarding(onboarding: OnboardingData) {}
    }
    private val memory = object : DebugTagStore {
        override fun clear(tag: String) {}
        override fun put(tag: String, value: Any?) {}
        override fun get(tag: String): Any? = null
    }

    @Test
    fun theChosenMethodIsKeptByIdAndTypeTheWalletOffersRegistrationAndAnEmptyListCloses() {
        val wallet = CalsavoAccountRepositoryImpl(memory)
        // setCalsavoAccount suspends, so runBlocking stores the account before the presenter is
        // built. Its promotion is what the last list assertion expects to surface as an extra
        // LocalRegisterCalsavo entry.
        runBlocking { wallet.setCalsavoAccount(CalsavoAccount(promotion = "LocalRegistration")) }
        val panel = Panel(context)
        val presenter = PaymentsPanelPresenterImpl(wallet, noOnboarding, Payments(), NetworkManager(context), memory, panel)
        val chosen = PaymentMethod(id = 2, type = "Card")
        presenter.init(Bundle().apply { putParcelable("extraSelectedPaymentMethod", chosen) }, panel)

        // Both candidates share id 2 with the chosen method, so only the type separates them.
        // Account differs outright, while card differs from the chosen Card only in case, and the
        // assertion below expects card to be kept as the selection.
        val account = PaymentMethod(id = 2, type = "Account")
        val card = PaymentMethod(id = 2, type = "card", name = "Card 0001")
        presenter.onPaymentMethodsLoaded(listOf(PaymentMethod(id = 0, type = "Cash"), account, card))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(card, presenter.selectedPaymentMethod)
        // The loaded entries keep their order, with the registration entry appended after the last
        // of them.
        assertEquals(listOf("Cash", "Account", "card", "LocalRegisterCalsavo"), panel.shown.map { it?.paymentType })

        // A later empty load closes the panel instead of showing an empty list.
        presenter.onPaymentMethodsLoaded(emptyList())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(panel.closed)
    }
}
