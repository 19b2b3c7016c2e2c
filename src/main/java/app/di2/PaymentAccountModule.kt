/*
 * Exposes the payment account activity as a PaymentView and builds a PaymentPresenter from the
 * payment repository and a view, returned as a PaymentMethodProvider.
 */
package app.di2

import app.interactor.PaymentRepository
import com.priravik.priravik.feature.payments.account.PaymentAccountActivity
import payments.PaymentMethodProvider
import payments.PaymentPresenter
import payments.PaymentView

class PaymentAccountModule(private val paymentAccountView: PaymentAccountActivity) {

    fun getPaymentAccountView(): PaymentView {
        return paymentAccountView
    }

    /**
     * A new presenter is created on every call.
     */
    fun createPaymentAccountPresenter(paymentsInteractor: PaymentRepository
                                , view: PaymentView): PaymentMethodProvider {
        return PaymentPresenter(paymentsInteractor, view)
    }

}
