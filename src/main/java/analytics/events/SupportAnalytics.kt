/*
 * Reports support-screen actions: a login tap tagged with source support, and each added support
 * id.
 */
package analytics.events

import app.analytics.AnalyticsTracker

class SupportAnalytics(private val analytics: AnalyticsTracker) : SupportTracker {

    override fun onLoginClick() {
        analytics.trackEvent("bLogin","source", "support")
    }

    override fun onSupportAdded(supportId: String) {
        // A blank id is sent as null.
        analytics.trackEvent("bAddSupport","id", if(supportId.isBlank()) null else supportId)
    }
}
