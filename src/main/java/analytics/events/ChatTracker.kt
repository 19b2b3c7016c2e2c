/*
 * Reports chat screen events by forwarding each call as a fixed screen name to the shared
 * analytics tracker.
 */
package analytics.events

import app.analytics.AnalyticsTracker

internal class ChatTracker(private val analytics: AnalyticsTracker) : ChatEvents {

    override fun trackChatsOpen() {
        analytics.trackScreen("pChatsOpen")
    }

    override fun trackChatSent() {
        analytics.trackScreen("sChatSent")
    }
}
