package payment.history

import extensions.wrap
import app.interactor.PaymentRepository
import feature.core.Presenter

class PaymentHistoryPresenterImpl(
    private val paymentsInteractor: PaymentRepository,
    view: PaymentHistoryView,
): Presenter<PaymentHistoryView>(view.wrap(), view), PaymentHistoryPresenter {

    override fun getAccountMovements(paymentMethodId: Int) {
        // The fetch runs in launchContext() and the result, possibly null, goes to the view passed
        // into this block.
        launchWithView(launchContext()) {
            val movements = paymentsInteractor.fetchAccountMovements(paymentMethodId)

            it.showAccountMovements(movements)
        }
    }
}
