/*
 * Sends a fixed screen event to the analytics tracker for each BrariTix main-screen callback, with
 * no state or parameters.
 */
package analytics.events

import app.analytics.AnalyticsTracker

class BrariTixMainTrackerImpl(private val analytics: AnalyticsTracker): BrariTixMainTracker {
    override fun onBrariTixOpened() {
        analytics.trackScreen("cBrariTixScreenOpen")
    }

    override fun onBrariTixCleared() {
        analytics.trackScreen("sClearBrariTixMain")
    }
}
