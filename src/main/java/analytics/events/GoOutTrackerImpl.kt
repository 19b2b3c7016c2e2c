/*
 * Reports the go-out warning once per tracker instance, while every go-out click is reported.
 */
package analytics.events

import app.analytics.AnalyticsTracker

class GoOutTrackerImpl(private val analytics: AnalyticsTracker) : GoOutTracker {
    /**
     * Cleared on the first warning, so later warnings from the same instance send nothing.
     */
    private var goOutPending = true

    override fun onGoOutWarning() {
        if (goOutPending) {
            goOutPending = false
            analytics.trackScreen("wGoOut")
        }
    }

    override fun onGoOutClick() {
        analytics.trackScreen("bGoOut")
    }
}
