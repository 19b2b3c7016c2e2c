/*
 * Callbacks the payment details presenter uses to push results to the screen. Each argument is
 * nullable, so implementations must accept null.
 */
package app.payments.details

import app.model.AcquiringResponse
import com.priravik.priravik.struct.BankCard
import com.priravik.priravik.struct.SuccessMessageResponse
import feature.core.ServiceHost

interface PaymentDetailsView : ServiceHost {

    fun showBankCards(cards: List<BankCard>?)
    fun showDeleteResult(response: AcquiringResponse?)
    fun showDefaultCardResult(response: SuccessMessageResponse?)
}
