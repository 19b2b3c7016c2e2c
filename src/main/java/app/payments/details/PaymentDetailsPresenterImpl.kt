/*
 * Presenter for the payment details screen. Each card action runs one payment repository call
 * inside launchWithView on the presenter's scope and passes the result to one view callback. The
 * two flag checks are read at once, with no coroutine, from the auth and payment repositories.
 */
package app.payments.details

import app.interactor.AuthRepository
import app.interactor.PaymentRepository
import app.wear.CommonUtils
import app.wear.IntentUtils
import feature.core.Presenter

class PaymentDetailsPresenterImpl(private val authInteractor: AuthRepository,
                                  private val paymentsInteractor: PaymentRepository,
                                  view: PaymentDetailsView) : Presenter<PaymentDetailsView>(IntentUtils.wrap(view), view), PaymentDetailsPresenter {

    override fun loadCards(paymentMethodId: Int) = launchWithView(scope) { view ->
        val cards = paymentsInteractor.fetchBankCards(paymentMethodId)
        view.showBankCards(cards)
    }

    override fun isPaymentDetailsEnabled(): Boolean {
        // Enabled only when unboxInt of the profile's enablePromo is above zero. With no profile,
        // the argument is null and the result depends on unboxInt.
        return CommonUtils.unboxInt(authInteractor.profile?.enablePromo) > 0
    }

    override fun isCardSelectionEnabled() = paymentsInteractor.hasPaymentMethods()

    override fun selectCard(paymentMethodId: Int, pm_card_id: Long?) = launchWithView(scope) { view ->
        val response = paymentsInteractor.deletePaymentMethod(paymentMethodId, pm_card_id)
        // The view callback gets the response as returned, including null.
        view.showDefaultCardResult(response)
    }

    override fun deleteCard(paymentMethodId: Int, pm_card_id: Long) = launchWithView(scope) { view ->
        val response = paymentsInteractor.updateCardLimit(paymentMethodId, pm_card_id)
        view.showDeleteResult(response)
    }
}
