/*
 * Exposes a PaymentHistoryFragment as its PaymentHistoryView and builds a
 * PaymentHistoryPresenterImpl from a PaymentRepository and a view passed in.
 */
package app.di2

import app.interactor.PaymentRepository
import payment.history.PaymentHistoryFragment
import payment.history.PaymentHistoryPresenter
import payment.history.PaymentHistoryPresenterImpl
import payment.history.PaymentHistoryView

class PaymentHistoryModule(private val paymentHistoryFragment: PaymentHistoryFragment) {
    fun getPaymentHistoryFragment(): PaymentHistoryView {
        return paymentHistoryFragment
    }

    fun createPaymentHistoryPresenter(
        paymentsInteractor: PaymentRepository,
        view: PaymentHistoryView
    ): PaymentHistoryPresenter {
        // Returns a new presenter on each call, built from the given view rather than the stored
        // fragment.
        return PaymentHistoryPresenterImpl(paymentsInteractor, view)
    }
}
