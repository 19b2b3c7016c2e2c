/*
 * Drives a panel of payment methods. init reads the trip, the preselected method and the tariff
 * ids from arguments, shows cached methods at once when there is no trip, then registers as
 * listener and requests fresh methods. Each loaded result replaces the shared list and re-resolves
 * the selected method, and a local-registration entry is appended when the account needs one.
 * destroy unregisters the listener.
 */
package app.payments.panel

import android.os.Bundle
import app.data.local.CalsavoAccountRepository
import app.data.local.OnboardingRepository
import app.debug2.DebugTagStore
import app.interactor.PaymentMethodsCallback
import app.interactor.PaymentRepository
import app.map.ToastHelper
import app.network.NetworkManager
import app.wear.IntentUtils
import com.priravik.base.R
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.calsavo.CalsavoAccount
import feature.core.Presenter
import calsavo.AccountStatus
import kotlinx.coroutines.delay
import java.util.Vector

class PaymentsPanelPresenterImpl(
    private val calsavoRepository: CalsavoAccountRepository,
    private val onboardingRepository: OnboardingRepository,
    private val paymentsInteractor: PaymentRepository,
    private val networkManager: NetworkManager,
    private val memoryCache: DebugTagStore,
    paymentsView: PaymentsPanelView
) : Presenter<PaymentsPanelView>(IntentUtils.pathDestinationId(paymentsView), paymentsView), PaymentsPanelPresenter, PaymentMethodsCallback {

    private var tripId: Long? = null
    override var selectedPaymentMethod: PaymentMethod? = null
        private set
    private var selectedTariffIds: ArrayList<Int>? = null
    private var paymentMethods: MutableList<PaymentMethod> = Vector()

    override fun destroy() {
        paymentsInteractor.removePaymentMethodsListener(this)
    }

    override fun init(arguments: Bundle?, view: PaymentsPanelView) {

        // A stored -1, or a missing key (which getLong maps to the -1 default), becomes null,
        // meaning no trip.
        this.tripId = arguments?.getLong("extraTripId", -1L)?.takeIf { it != -1L }
        this.selectedPaymentMethod = arguments?.getParcelable("extraSelectedPaymentMethod")
        this.selectedTariffIds = arguments?.getIntegerArrayList("extraSelectedTariffs")

        // Cached methods are used only without a trip, so a trip panel waits for the request. Here
        // the local-registration entry goes into paymentMethods itself.
        if (tripId == null) {
            paymentsInteractor.getCachedPaymentMethods().takeIf { it.isNotEmpty() }?.let {
                paymentMethods.clear()
                paymentMethods.addAll(it)
                val account = memoryCache["CalsavoAccount"] as? CalsavoAccount
                if (account?.status == AccountStatus.LocalRegistrationStatus) {
                    paymentMethods.add(PaymentMethod(type = "LocalRegisterCalsavo"))
                }
            }
        }

        // A copy is passed, so the view's list is not the one later loads clear and refill.
        view.showPaymentMethods(ArrayList(paymentMethods))

        if (paymentMethods.isEmpty()) view.showEmptyState() else view.hideEmptyState()

        launchWithView(scope) {
            // The 300 ms pause happens only when cached methods are already on screen.
            val delay = if (paymentMethods.isNotEmpty()) 300L else 0L
            delay(delay)
            // Registered before the request so its result reaches onPaymentMethodsLoaded. Removed
            // again in destroy.
            paymentsInteractor.addPaymentMethodsListener(this@PaymentsPanelPresenterImpl)
            paymentsInteractor.getPaymentMethods(tripId, selectedTariffIds)
        }
    }

    /**
     * A wallet counts as linked when an onboarding record exists for the domain.
     */
    override suspend fun isWalletLinked(processorDomain: String): Boolean = onboardingRepository.getOnboarding(processorDomain) != null

    /**
     * The result of this refetch arrives through onPaymentMethodsLoaded.
     */
    override fun onAccountUpdated() {
        launchWithView(scope) { view ->
            if (paymentMethods.isEmpty()) view.showEmptyState() else view.hideEmptyState()
            paymentsInteractor.getPaymentMethods(tripId, selectedTariffIds)
        }
    }

    override fun onPaymentMethodsLoaded(methods: List<PaymentMethod>) {
        launchWithView(scope) { view ->
            val updatedMethods = methods?.toMutableList()
            // An empty result while online clears the list and closes the panel. An empty result
            // offline goes to the else branch and keeps what is shown.
            if (!updatedMethods.isNullOrEmpty() || networkManager.isNetworkConnected()) {
                paymentMethods.clear()
                // In the lookup below, ids that are null or 0 never match. When nothing matches,
                // the previous selection stays.
                updatedMethods?.let { paymentMethods.addAll(it) }

                // Prefer a method matching both id and type, otherwise fall back to a match by id only
                paymentMethods.find { it.id == selectedPaymentMethod?.id && (it.id ?: 0) > 0 && it.paymentType.equals(selectedPaymentMethod?.paymentType, ignoreCase = true) }
                    ?.let { selectedPaymentMethod = it } ?: paymentMethods.find { it.id == selectedPaymentMethod?.id && (it.id ?: 0) > 0 }?.let { selectedPaymentMethod = it }

                if (paymentMethods.isNotEmpty()) {
                    val paymentMethodsCopy = ArrayList(paymentMethods)
                    // Account status comes from the repository here, but from the memory cache in
                    // init.
                    val calsavoAccount = calsavoRepository.get().value

                    if (calsavoAccount?.status == AccountStatus.LocalRegistrationStatus) {
                        // Added only to the copy, so paymentMethods holds just the loaded methods.
                        paymentMethodsCopy.add(PaymentMethod(type = "LocalRegisterCalsavo"))
                    }

                    view.showPaymentMethods(paymentMethodsCopy)


                    view.showContent()
                } else {
                    // A successful load with no methods leaves nothing to pick.
                    view.close()
                }
            } else {
                // The toast needs a context and is skipped when the view has none.
                view.asContext()?.let { context ->
                    if (!networkManager.isNetworkConnected()) {
                        ToastHelper.showMessage(context, context.getString(R.string.ProgramErrorMsg), false)
                    }
                }
                // Offline with three earlier methods, those three stay and content shows; with
                // none, the panel closes.
                if (paymentMethods.isEmpty()) view.close() else view.showContent()
            }

        }
    }
}
