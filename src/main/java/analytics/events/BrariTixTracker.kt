/*
 * Sends BrariTix auth-flow events to the analytics tracker, and keeps the last text it saw so that
 * typing-start is reported once per empty-to-first-character change.
 */
package analytics.events

import app.analytics.AnalyticsTracker

class BrariTixTracker(private val analytics: AnalyticsTracker) : AuthEvents {
    private var lastText = ""

    /**
     * Fires cPointMain only when the text goes from empty to one character, then stores the text
     * for the next call. For example, "" to "a" fires, "a" to "ab" does not, and "ab" to "" then
     * "b" fires again.
     */
    override fun trackAuthOpen(text: String) {
        if (lastText.isEmpty() && text.length == 1) {
            analytics.trackEvent("cPointMain", "screen", "BrariTixScreen")
        }
        lastText = text
    }

    override fun trackAuthSubmit(screen: String) {
        analytics.trackEventWithParams("sReadyBrariTix", mapOf("type" to "ok", "screen" to screen))
    }

    override fun trackAuthField(screen: String, method: String) {
        analytics.trackEventWithParams("pBrariTixScreenOpen", mapOf("screen" to screen, "method" to method))
    }

    /**
     * Shares the sReadyBrariTix event with submit; only type "suggested" tells them apart.
     */
    override fun trackAuthError(screen: String) {
        analytics.trackEventWithParams("sReadyBrariTix", mapOf("type" to "suggested", "screen" to screen))
    }
}
