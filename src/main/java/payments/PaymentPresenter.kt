/*
 * Answers both payment queries by asking the repository on every read, with no caching. The view
 * goes to the base Presenter both wrapped and as is.
 */
package payments

import feature.core.Presenter
import com.priravik.priravik.struct.PaymentMethod
import app.interactor.PaymentRepository
import utils.wrap

class PaymentPresenter(private val paymentsInteractor: PaymentRepository, view: PaymentView) : Presenter<PaymentView>(view.wrap(), view), PaymentMethodProvider {

    override val paymentMethod: PaymentMethod?
        get() {
            return paymentsInteractor.getDefaultPaymentMethod()
        }

    override val isPaymentAvailable: Boolean
        get() {
            return paymentsInteractor.hasPaymentMethods()
        }

}
