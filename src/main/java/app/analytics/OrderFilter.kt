package app.analytics

import app.config.StartupResponse

/**
 * Decides whether order events carry the price (REVENUE and CURRENCY): the server turns price
 * tracking on in the startup response's AnalyticsSettings, and then it applies to orders that have
 * a route. Off until the first startup response.
 */
class OrderFilter {
    @Volatile
    private var priceTrackingEnabled = false

    fun update(account: StartupResponse) {
        priceTrackingEnabled = account.analyticsSettings?.priceTrackingEnabled == true
    }

    fun matches(route: List<*>?) = priceTrackingEnabled && !route.isNullOrEmpty()

    fun needsRevenue(route: List<*>?) = matches(route)
}
