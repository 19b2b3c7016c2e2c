/*
 * Exposes the stored PaymentsPanelView and builds a PaymentsPanelPresenterImpl, returned as
 * PaymentsPanelPresenter, from five services plus a view.
 */
package app.di2

import app.data.local.CalsavoAccountRepository
import app.data.local.OnboardingRepository
import app.debug2.DebugTagStore
import app.interactor.PaymentRepository
import app.network.NetworkManager
import app.payments.panel.PaymentsPanelPresenter
import app.payments.panel.PaymentsPanelPresenterImpl
import app.payments.panel.PaymentsPanelView

class PaymentsModule(private val paymentsView: PaymentsPanelView) {

    fun getPaymentsView(): PaymentsPanelView {
        return paymentsView
    }

    fun createPaymentsPresenter(
        calsavoRepository: CalsavoAccountRepository,
        onboardingRepository: OnboardingRepository,
        paymentsInteractor: PaymentRepository,
        networkManager: NetworkManager,
        memoryCache: DebugTagStore,
        view: PaymentsPanelView
    ): PaymentsPanelPresenter {
        // Arguments pass through in declaration order with the view last. Because the view is the
        // parameter, the stored paymentsView reaches the presenter only if the caller passes the
        // getter's result.
        return PaymentsPanelPresenterImpl(
            calsavoRepository,
            onboardingRepository,
            paymentsInteractor,
            networkManager,
            memoryCache,
            view
        )
    }
}
