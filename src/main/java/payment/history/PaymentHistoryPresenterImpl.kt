package payment.history

import extensions.wrap
import app.interactor.PaymentRepository
import feature.core.Presenter

class PaymentHistoryPresenterImpl(
    private val paymentsInteractor: PaymentRepository,
    view: PaymentHistoryView,
): Presenter<PaymentHistoryView>(view.wrap(), view), PaymentHistoryPresenter {

    override fun getAccountMovements(paymentMethodId: Int) {
        // The fetch runs in the presenter's scope and the result, possibly null, goes to the view passed
        // into this block.
        launchWithView(scope) {
            val movements = paymentsInteractor.fetchAccountMovements(paymentMethodId)

            it.showAccountMovements(movements)
        }
    }
}
