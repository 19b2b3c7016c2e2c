/*
 * After the timeout, and only while connected, it releases the deferred snackbar and push state,
 * marks the push read, and deletes its message when that call returns false.
 */
package feature.core

import app.ui2.SnackbarController
import kotlinx.coroutines.delay

internal object CustomPushDialogTask {

    suspend fun run(activity: BaseActivity, timeout: Int, uuid: String, messageId: String) {
        // An Int timeout of 2000 ms gives a 3000 ms wait.
        delay(timeout + 1_000L)

        if (!activity.isConnected) {
            return
        }

        SnackbarController.showDeferred(activity.snackbar)
        activity.snackbar = null
        activity.currentPushMessage = null

        val shown: Boolean = activity.localDataSource.markPushMessagesRead(listOf(uuid))
        if (!shown && messageId.isNotEmpty()) {
            activity.localDataSource.removeMessages(listOf(messageId))
        }
        activity.clearCustomPush()
    }
}
