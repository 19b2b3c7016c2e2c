/*
 * Sends promo code actions to analytics as single-parameter events. Each call takes the screen
 * name or promo id as the value.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import com.priravik.priravik.struct.SharePromoResponseEx

internal class PromoTracker(private val analytics: AnalyticsTracker) : PromoEvents {

    override fun trackPromoCodeOpen() {
        analytics.trackScreen("pPromoCode")
    }

    override fun trackPromoLogin() {
        // The bLogin event uses the fixed source "promo".
        analytics.trackEvent("bLogin", "source", "promo")
    }

    override fun trackPromoShare(ex: SharePromoResponseEx?) {
        // promoId is null when the response or its id is missing. Otherwise it is the id's decimal
        // text.
        analytics.trackEvent("bPromoCodeShare", "promoId", ex?.id?.toString())
    }

    override fun trackPromoCodeScreen(screen: String) {
        analytics.trackEvent("cPromoCode", "screen", screen)
    }

    override fun trackPromoOk(screen: String) {
        analytics.trackEvent("sPromoCodeOk", "screen", screen)
    }

    override fun trackPromoError(screen: String) {
        analytics.trackEvent("sPromoCodeError", "screen", screen)
    }
}
