/*
 * Reports the pWebView screen each time onEvent fires.
 */
package analytics.events

import app.analytics.AnalyticsTracker

class WebViewAnalytics(private val analytics: AnalyticsTracker) : SimpleListener {
    override fun onEvent() {
        analytics.trackScreen("pWebView")
    }
}
