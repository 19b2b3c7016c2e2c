/*
 * Serves payment methods, bank cards, top-ups and account movements, and passes most requests
 * straight to ApiService. Lookups by id, by name and for the default method read a list kept in
 * the in-memory tag store under "PaymentMethods". A freshly fetched server list is instead written
 * to PaymentsRepository and announced to the registered callbacks. Listeners live in a
 * copy-on-write list, and adding, removing and broadcasting also hold that list's monitor.
 */
package app.interactor

import android.content.Context
import app.data.local.AuthDataRepository
import app.data.local.PaymentsRepository
import app.debug2.DebugTagStore
import app.model.AcquiringResponse
import app.wear.CommonUtils
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.AccountMovement
import com.priravik.priravik.struct.BankCard
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.ReplenishmentInfo
import com.priravik.priravik.struct.SuccessMessageResponse
import java.util.concurrent.CopyOnWriteArrayList

class PaymentsInteractorImpl(
    private val context: Context,
    private val serverApi: ApiService,
    private val memoryCache: DebugTagStore,
    private val authDataRepository: AuthDataRepository,
    private val paymentsRepository: PaymentsRepository
) : BaseInteractor(), PaymentRepository {

    /**
     * The list is copy-on-write, so a callback may register or unregister during a broadcast
     * without breaking the iteration.
     */
    private val listeners = CopyOnWriteArrayList<PaymentMethodsCallback>()

    /**
     * The first pass matches the id and the type, ignoring case, and a null or empty type matches
     * any type. The second pass matches the id alone. Example: with id 5 and type "Card" where
     * cached method 5 has type "Cash", the first pass finds nothing and the second returns method
     * 5.
     */
    private fun findPaymentMethod(methodId: Int, paymentType: String?): PaymentMethod? {
        return getCachedPaymentMethods().firstOrNull {
            it.id == methodId && (paymentType.isNullOrEmpty() || it.paymentType.equals(paymentType, ignoreCase = true))
        } ?: getCachedPaymentMethods().firstOrNull { it.id == methodId }
    }

    private fun getSavedPaymentMethod(): PaymentMethod? {
        // Int.MAX_VALUE marks that no method was saved in the "priravik" preferences.
        val methodId = context.getSharedPreferences("priravik", Context.MODE_PRIVATE).getInt("method", Int.MAX_VALUE)
        // A missing type is null, so findPaymentMethod then matches on the saved id alone.
        val paymentType = context.getSharedPreferences("priravik", Context.MODE_PRIVATE).getString("method_type", null)
        return if (methodId != Int.MAX_VALUE) {
            findPaymentMethod(methodId, paymentType)
        } else {
            null
        }
    }

    private fun notifyListeners(action: (PaymentMethodsCallback) -> Unit) {
        synchronized(listeners) {
            listeners.forEach(action)
        }
    }

    /**
     * Only the repository copy is cleared; the in-memory list is not touched here.
     */
    override suspend fun syncPayments() {
        paymentsRepository.clearPaymentMethods()
    }

    override suspend fun deletePaymentMethod(id: Int, tripId: Long?): SuccessMessageResponse {
        return serverApi.rateDriver(id, tripId)
    }

    override suspend fun getPaymentMethods(tripId: Long?, types: List<Int>?): List<PaymentMethod> {
        // A null filter is sent as an empty list.
        val types = types ?: mutableListOf()
        val response = serverApi.getPaymentMethods(tripId, types)
        if (response != null) {
            // Only a non-null response is stored, but the listeners below are notified in both
            // cases.
            paymentsRepository.savePaymentMethods(response)
        }
        notifyListeners { it.onPaymentMethodsLoaded(response) }
        return response
    }
    override suspend fun submitTopUp(code: String, type: String): AcquiringResponse {
        return serverApi.checkCode(code, type)
    }
    override suspend fun fetchReplenishmentInfo(): ReplenishmentInfo {
        return serverApi.getReplenishmentInfo()
    }
    override suspend fun fetchAccountMovements(accountId: Int): List<AccountMovement> {
        return serverApi.getAccountMovements(accountId)
    }
    fun hasListener(listener: PaymentMethodsCallback): Boolean = listeners.contains(listener)

    /**
     * The fallback chain is: the given id, then the saved method, then id 0 with type "Cash". An
     * id that is not cached also falls through. Example: id 7 is missing and the saved id is 3, so
     * method 3 is returned.
     */
    override fun getPaymentMethodById(id: Int?, type: String?): PaymentMethod? {
        return id?.let { findPaymentMethod(it, type) } ?: getSavedPaymentMethod() ?: findPaymentMethod(0, "Cash")
    }

    override fun getDefaultPaymentMethod(): PaymentMethod? {
        // This returns the first cached method that is owned non-cash and explicitly personal, or
        // null if none is.
        return getCachedPaymentMethods().firstOrNull { it.isOwnedNonCash && it.personal == true }
    }
    override suspend fun fetchBankCards(code: Int): List<BankCard> {
        return serverApi.getBankCards(code)
    }
    override suspend fun updateCardLimit(cardId: Int, tripId: Long): AcquiringResponse{
        return serverApi.getTripDetails(cardId, tripId)
    }

    override fun getCachedPaymentMethods(): List<PaymentMethod> {
        // Returns an empty list when the key is absent or does not hold a List. Because of
        // erasure, the element type is not checked at runtime.
        return (memoryCache.get("PaymentMethods") as? List<PaymentMethod>) ?: mutableListOf()
    }

    override fun getPaymentMethodByName(name: String?): PaymentMethod? {
        return getCachedPaymentMethods().firstOrNull { it.paymentType.equals(name, ignoreCase = true) }
    }

    override fun hasPaymentMethods(): Boolean {
        val startupData = authDataRepository.getLoginResponse()
        // The answer comes from the cardBindingAllowed flag of the stored login response, not from
        // any payment list.
        return CommonUtils.unboxBoolean(startupData?.cardBindingAllowed)
    }

    override fun canUsePaymentMethod(paymentMethod: PaymentMethod?): Boolean {
        if (paymentMethod == null) return false
        // This "Cash" comparison is case-sensitive, unlike the lookups above.
        if (paymentMethod.id == null || paymentMethod.id == 0 || paymentMethod.paymentType == "Cash") return false

        // The method must be unboxed as inactive, and then either not owned non-cash or owned
        // non-cash with a negative balance. Example: an inactive owned card at -50 passes, and the
        // same card at 20 does not.
        return !CommonUtils.unboxBoolean(paymentMethod.active) &&
                ((CommonUtils.unboxBoolean(paymentMethod.isOwnedNonCash) && CommonUtils.unboxDouble(paymentMethod.balance) < 0) ||
                        !CommonUtils.unboxBoolean(paymentMethod.isOwnedNonCash))
    }

    override fun addPaymentMethodsListener(listener: PaymentMethodsCallback?) {
        synchronized(listeners) {
            // The check and the add run under the same lock, so a listener is never registered
            // twice. A null listener is ignored.
            if (listener != null && !hasListener(listener)) {
                listeners.add(listener)
            }
        }
    }

    override fun removePaymentMethodsListener(listener: PaymentMethodsCallback?) {
        synchronized(listeners) {
            // A null listener, or one that was never registered, leaves the list unchanged.
            listener?.let { listeners.remove(it) }
        }
    }
}
