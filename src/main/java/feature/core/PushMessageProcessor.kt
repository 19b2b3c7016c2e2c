/*
 * While connected, it clears the activity's current push message. If the push has a uuid, it marks
 * it read and deletes the message when that call returns false and messageId is non-empty.
 */
package feature.core

import com.priravik.priravik.struct.PushMessage

internal object PushMessageProcessor {

    suspend fun process(activity: BaseActivity, msg: PushMessage) {
        if (!activity.isConnected) {
            return
        }

        val uuid = msg.uuid
        val messageId = msg.messageId

        activity.currentPushMessage = null

        uuid ?: return

        val shown: Boolean = activity.localDataSource.markPushMessagesRead(listOf(uuid))
        if (!shown && !messageId.isNullOrEmpty()) {
            activity.localDataSource.removeMessages(listOf(messageId))
        }
    }
}
