package payments.replenish

import app.model.AcquiringResponse
import com.priravik.priravik.struct.ReplenishmentInfo
import feature.core.ServiceHost

/**
 * The replenishment screen: the server's terms for a top-up, then the payment page it gives.
 */
interface ReplenishAccountView : ServiceHost {
    fun showReplenishmentInfo(info: ReplenishmentInfo?)
    fun showPaymentPage(response: AcquiringResponse?)
}
