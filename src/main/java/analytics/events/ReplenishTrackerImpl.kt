/*
 * Sends one fixed screen event whenever the replenish-money-account button is clicked.
 */
package analytics.events

import app.analytics.AnalyticsTracker

class ReplenishTrackerImpl(private val analytics: AnalyticsTracker) : ReplenishTracker {
    override fun onReplenishClick() {
        analytics.trackScreen("bReplenishMoneyAccount")
    }
}
