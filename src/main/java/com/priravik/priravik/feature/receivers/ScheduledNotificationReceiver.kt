/*
 * Turns a scheduled LOGIN push message into a reminder notification. This happens only when the
 * user is logged out and the login screen is not on top. Injection runs synchronously first, and
 * any throwable raised in onReceive is swallowed. Failures inside the launched coroutine reach
 * ScheduledExceptionLogger instead.
 */
package com.priravik.priravik.feature.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.struct.PushMessage
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.ui2.NotificationCenter
import app.interactor.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScheduledNotificationReceiver : BroadcastReceiver() {

    @Inject lateinit var authInteractor: AuthRepository
    @Inject lateinit var notificationCenter: NotificationCenter

    companion object {}

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            PriravikApplication.appComponent.injectScheduledNotificationReceiver(this)
            val pushMessage = intent?.getParcelableExtra<PushMessage>("extraPushMessage")
            // A null message or any other type yields false, so nothing happens.
            if (pushMessage?.messageType == "LOGIN" && !authInteractor.isLoggedIn) {
                if (!AppUtils.isActivityOnTop(context!!, LoginActivity::class.java)) {
                    // The context is wrapped with the override locale so the reminder text is
                    // built in that language.
                    val wrappedContext = AppUtils.wrapContextWithLocale(context, LanguageHandler.getInstance().getOverrideLocale())
                    pushMessage.setMessageText(notificationCenter.buildReminderText(wrappedContext, "LOGIN"))
                    // Processing runs on the main thread after onReceive has already returned.
                    GlobalScope.launch(Dispatchers.Main + ScheduledExceptionLogger(CoroutineExceptionHandler)) {
                        notificationCenter.processNewPushMessage(pushMessage)
                    }
                }
            }
        } catch (t: Throwable) {
            // Failures are ignored
        }
    }
}
