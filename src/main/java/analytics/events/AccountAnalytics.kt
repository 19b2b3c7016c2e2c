/*
 * Turns payment and account screen actions into analytics calls. Most methods send one fixed
 * screen name. Two of them branch on their input: adding a payment chooses its name by whether any
 * cards exist, and a method change sends the old and new payment types.
 */
package analytics.events

import com.priravik.priravik.struct.BankCard
import com.priravik.priravik.struct.PaymentMethod
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker

class AccountAnalytics(private val analytics: AnalyticsTracker) : PaymentsAnalytics {

    override fun trackAccountHistory() {
        analytics.trackScreen("bAccountHistory")
    }

    override fun trackPayDelete() {
        analytics.trackScreen("sPayDel")
    }

    override fun trackAccountOpen() {
        analytics.trackScreen("pAccount")
    }

    override fun trackPayAdd() {
        analytics.trackScreen("sPayAdd")
    }

    override fun trackReplenishClick() {
        analytics.trackScreen("bReplenishAccount")
    }

    override fun trackPremiumInfo() {
        analytics.trackScreen("bPremInfo")
    }

    override fun trackPremium() {
        analytics.trackScreen("bPremium")
    }

    override fun trackPayAddCards(cards: MutableList<BankCard>?) {
        // Null and empty card lists both report bPayAdd; any card present gives bPayAddAdd.
        if (cards.isNullOrEmpty()) {
            analytics.trackScreen("bPayAdd")
        } else {
            analytics.trackScreen("bPayAddAdd")
        }
    }

    override fun trackPaymentMethodChanged(old: PaymentMethod?, new: PaymentMethod?) {
        // Nothing is sent when the new method is null. A null old method still reports, with
        // old_method passed as null to fillParams.
        new?.let {
            val params = AnalyticsEvents.fillParams(
                    LinkedHashMap(),
                    "aMethod" to it.paymentType,
                    "old_method" to old?.paymentType
            )
            analytics.trackEventWithParams("sPayment", params)
        }
    }
}
