/*
 * Each call runs in launchWithView on the presenter's scope, fetches from the repository and
 * passes the answer, null included, on to the view.
 */
package payments.replenish

import app.interactor.PaymentRepository
import extensions.wrap
import feature.core.Presenter

class ReplenishAccountPresenterImpl(
    private val paymentsInteractor: PaymentRepository,
    view: ReplenishAccountView,
) : Presenter<ReplenishAccountView>(view.wrap(), view), ReplenishAccountPresenter {

    override fun loadReplenishmentInfo() {
        launchWithView(scope) {
            it.showReplenishmentInfo(paymentsInteractor.fetchReplenishmentInfo())
        }
    }

    /**
     * The sum and currency go to the repository exactly as the fragment sent them.
     */
    override fun replenish(sum: String, currency: String) {
        launchWithView(scope) {
            it.showPaymentPage(paymentsInteractor.submitTopUp(sum, currency))
        }
    }
}
