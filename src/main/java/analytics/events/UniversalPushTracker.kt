/*
 * Logs each distinct push message once on receipt, and logs a screen hit when a notification click
 * is opened. Received messages are deduplicated by id in a set that lives as long as this tracker.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import android.content.Intent
import com.priravik.priravik.struct.PushMessage
import extensions.unboxBoolean

class UniversalPushTracker(private val analytics: AnalyticsTracker) : PushTracker {
    /**
     * Grows by one entry for each new id and is never cleared here.
     */
    private val shownMessageIds = LinkedHashSet<String>()

    override fun logPushReceived(message: PushMessage?) {
        val messageId = message?.messageId.orEmpty()
        // A null message or an empty id is dropped. add returns false for an id already seen, so
        // repeats are not logged.
        if (messageId.isEmpty() || !shownMessageIds.add(messageId)) {
            return
        }
        // Int.MAX_VALUE marks a parameter the push did not carry
        val showType = message?.params?.showType ?: Int.MAX_VALUE
        val notifyMode = message?.params?.notifyMode ?: Int.MAX_VALUE
        val ttl = message?.params?.timeToLive ?: Int.MAX_VALUE
        val hasImage = !message?.params?.customHeader?.imageUrl.isNullOrEmpty() ||
            !message?.params?.customHeader?.iconUrl.isNullOrEmpty()

        // A missing parameter is sent as an empty string. For example, a push with showType 2 and
        // no ttl sends showtype "2" and ttl "".
        analytics.trackEventWithParams(
            "wUniversalPush",
            mapOf(
                "id" to messageId,
                "showtype" to if (showType != Int.MAX_VALUE) showType.toString() else "",
                "nm" to if (notifyMode != Int.MAX_VALUE) notifyMode.toString() else "",
                "ttl" to if (ttl != Int.MAX_VALUE) ttl.toString() else "",
                "img" to if (hasImage) "1" else ""
            )
        )
    }

    override fun logPushOpened(intent: Intent?) {
        // Only an intent with the click extra set to true logs. A null intent makes the safe call
        // give null before unboxBoolean.
        if (intent?.getBooleanExtra("extraNotificationClick", false).unboxBoolean()) {
            analytics.trackScreen("cUniversalPush")
        }
    }
}
