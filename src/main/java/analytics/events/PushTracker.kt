/*
 * Push notification events: a message received, and one opened from its start intent, each
 * possibly null.
 */
package analytics.events

import android.content.Intent
import com.priravik.priravik.struct.PushMessage

interface PushTracker {
    fun logPushReceived(message: PushMessage?)
    fun logPushOpened(startIntent: Intent?)
}
