/*
 * Supplies the payment details fragment as its PaymentDetailsView and creates a
 * PaymentDetailsPresenterImpl from the auth and payment repositories plus a view.
 */
package app.di2

import app.interactor.AuthRepository
import app.interactor.PaymentRepository
import app.payments.details.PaymentDetailsFragment
import app.payments.details.PaymentDetailsPresenter
import app.payments.details.PaymentDetailsPresenterImpl
import app.payments.details.PaymentDetailsView

class PaymentDetailsModule(private val paymentDetailsFragment: PaymentDetailsFragment) {

    fun getPaymentDetailsFragment(): PaymentDetailsView {
        return paymentDetailsFragment
    }

    /**
     * Each call yields a separate presenter, and it receives the view argument rather than the
     * fragment held by the module.
     */
    fun createPaymentDetailsPresenter(
                                authInteractor: AuthRepository,
                                paymentsInteractor: PaymentRepository,
                                view: PaymentDetailsView): PaymentDetailsPresenter {
        return PaymentDetailsPresenterImpl(authInteractor, paymentsInteractor, view)
    }

}
