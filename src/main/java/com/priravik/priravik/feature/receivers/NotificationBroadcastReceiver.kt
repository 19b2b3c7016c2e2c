/*
 * Handles notification broadcasts on a background coroutine. A push action stores the message with
 * the pressed button's key and may open that button's link. It then removes the message by id
 * unless one with its uuid is still stored. A cancellation either marks the listed messages as
 * hidden from the notification bar and saves them, or refreshes or dismisses the active
 * notification. Dependencies are injected inside the coroutine before the action is read, and
 * uncaught failures go to NotificationExceptionLogger.
 */
package com.priravik.priravik.feature.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.DialogButton
import com.priravik.priravik.struct.PushMessage
import app.ui2.NotificationCenter
import app.interactor.PushMessageInteractor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.wear.CommonUtils
import app.wear.ExternalLinks

class NotificationBroadcastReceiver : BroadcastReceiver() {

    @Inject lateinit var notificationCenter: NotificationCenter
    @Inject lateinit var pushMessagesInteractor: PushMessageInteractor

    /**
     * Names of the intent extras read below.
     */
    companion object {
        val uuidListKey = "extraUuidList"
        val activeMessageKey = "extraActiveMessage"
        val restoreActiveMessageKey = "extraRestoreActiveMessage"
        val pushMessageKey = "extraPushMessage"
        val pushMessageButtonKey = "extraPushMessageButton"
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // The coroutine runs on the default dispatcher, so onReceive returns at once, and uncaught
        // exceptions only reach the logger's stack trace.
        GlobalScope.launch(NotificationExceptionLogger(
            CoroutineExceptionHandler
        )) {
            // Nothing is handled when the dependencies could not be injected
            runCatching {
                PriravikApplication.appComponent.injectNotificationReceiver(this@NotificationBroadcastReceiver)
            }.exceptionOrNull()?.let { return@launch }
            // Every occurrence of the package name is stripped, so "com.x.NOTIFICATION_CANCELLED"
            // with package "com.x" becomes ".NOTIFICATION_CANCELLED".
            val action = intent?.action?.replace(context?.packageName ?: "", "")

            if (action == ".NOTIFICATION_PUSH_ACTION") {
                // Without a push message the broadcast is ignored.
                val pushMessage = intent!!.getParcelableExtra<PushMessage>(pushMessageKey) ?: return@launch

                // A pressed button stores the message under its key, and its URL is opened only
                // when it is non-empty and a context exists.
                intent.getParcelableExtra<DialogButton>(pushMessageButtonKey)?.also {
                    pushMessagesInteractor.storeMessage(pushMessage, null, it.key)
                    if (!it.url.isNullOrEmpty() && context != null) {
                        ExternalLinks.openWebLink(context, it.url!!, false)
                    }
                }
                // Removal by messageId happens only when no message with this uuid is stored and
                // the id is non-empty.
                if (pushMessagesInteractor.hasMessage(CommonUtils.nullToEmpty(pushMessage.uuid))) return@launch
                pushMessagesInteractor.removeMessage(pushMessage.messageId?.takeIf { it.isNotEmpty() } ?: return@launch)
            } else if (action == ".NOTIFICATION_CANCELLED") {
                // A missing flag counts as false, so a cancellation without it takes the
                // hide-and-save path.
                val canShowInNotificationBar = intent!!.getBooleanExtra(activeMessageKey, false)
                if (!canShowInNotificationBar) {
                    // A null list matches nothing, leaving both lists below empty and saving an
                    // empty list.
                    val extraUuidList = intent.getStringArrayListExtra(uuidListKey)
                    val messages = pushMessagesInteractor.getMessages()
                    val messagesForSave = ArrayList<PushMessage>()
                    for (pm in messages) {
                        if (extraUuidList != null && extraUuidList.contains(pm.uuid)) {
                            pm.setCanShowInNotificationBar(false)
                            messagesForSave.add(pm)
                        }
                    }

                    // Same match as above, collecting the uuids of the messages just marked.
                    val finalUuidList = ArrayList<String>()
                    for (pm in messages) {
                        if (extraUuidList != null && extraUuidList.contains(pm.uuid)) {
                            finalUuidList.add(CommonUtils.nullToEmpty(pm.uuid))
                        }
                    }

                    pushMessagesInteractor.saveMessages(messagesForSave)
                    pushMessagesInteractor.hasMessages(finalUuidList)
                } else {
                    // True refreshes the active notification with 5000; absent or false dismisses
                    // it.
                    val needRecreate = intent.getBooleanExtra(restoreActiveMessageKey, false)
                    if (needRecreate) {
                        notificationCenter.refreshActiveNotification(5000)
                    } else {
                        notificationCenter.dismissActiveNotification()
                    }
                }
            }
        }
    }
}
