/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Both attachBaseContext and
 * onCreate apply the overriding locale. Each incoming message is parsed into a PushMessage and may
 * be stored as delivered. handlePushMessage then decides by message type whether the push is
 * already dealt with, and only a false result sends it to NotificationCenter on the main
 * dispatcher. A new token is uploaded on the IO dispatcher with errors discarded, and is also
 * passed to AppsFlyer when payments are enabled.
 */
package com.priravik.priravik.feature.services

import app.account.UserSession
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.feature.chat.ChatActivity
import com.priravik.priravik.feature.services.tracking.TrackingService
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.utils.applinks.HostsActivity
import app.config2.AppConfig
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.ui2.NotificationCenter
import app.interactor.AuthRepository
import app.interactor.PushMessageInteractor
import app.interactor.PushMessageRepository
import app.interactor.SettingsInteractor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.model.prepareMessage
import timber.log.Timber

class PushService : FirebaseMessagingService() {

    @Inject lateinit var notificationCenter: NotificationCenter
    @Inject lateinit var authInteractor: AuthRepository
    @Inject lateinit var notificationsInterator: PushMessageRepository
    @Inject lateinit var userPreferencesCacheImpl: UserSession
    @Inject lateinit var settingsInteractor: SettingsInteractor
    @Inject lateinit var pushMessagesInteractor: PushMessageInteractor

    override fun attachBaseContext(newBase: Context) {
        val localeOverrider = LanguageHandler.getInstance().getOverrideLocale()
        val context = AppUtils.applyLocale(newBase, localeOverrider)
        super.attachBaseContext(context)
    }

    override fun onCreate() {
        // Injection runs first, because reading any lateinit field before it throws
        // UninitializedPropertyAccessException.
        PriravikApplication.appComponent.injectPushService(this)
        val localeOverrider = LanguageHandler.getInstance().getOverrideLocale()
        AppUtils.applyLocale(this, localeOverrider)
        super.onCreate()
    }

    override fun onMessageReceived(push: RemoteMessage) {
        val message = PushMessage(push.data).prepareMessage()

        // Only messages whose params have displayRule 1 are recorded with DELIVERED_TEXT status.
        // Null params skips this step.
        if(message.params?.displayRule == 1){
            pushMessagesInteractor.storeMessage(message, PushMessage.Companion.DeliveryStatus.DELIVERED_TEXT, null)
        }

        // A HELLO push only calls saveUserPhone with the current user and the tag "push", and
        // never reaches NotificationCenter.
        if ("HELLO" == message.messageType) {
            authInteractor.saveUserPhone(userPreferencesCacheImpl.getUser(), "push")
            return
        }

        if (!handlePushMessage(message)) {
            GlobalScope.launch(Dispatchers.Main + PushMessageExceptionHandler()) {
                notificationCenter.processNewPushMessage(message)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.tag("priravik").i("onNewToken -> $token")
        sendRegistrationToServer(token)
        if (AppConfig.getInstance().isPaymentEnabled)
            AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
        if (AppUtils.isMaximPartnerBuild())
            ir.dorravo.b_2.d(token)
    }

    /**
     * Returns true when the push needs no notification and false when NotificationCenter should
     * process it.
     */
    private fun handlePushMessage(message: PushMessage): Boolean {
        return when (message.messageType) {
            "ADD_HOST" -> {
                // A null hosts list returns false from the whole function, so the push is shown.
                // Otherwise HostsActivity starts, and its last argument is true when the app is
                // not in the foreground.
                HostsActivity.start(applicationContext, message.params?.hosts ?: return false, !AppUtils.isAppInForeground(this))
                true
            }
            "LOGIN" -> {
                // A LOGIN push is shown only while the user is logged out.
                authInteractor.isLoggedIn
            }
            "CLI_CHAT" -> {
                val top = AppUtils.getTopActivityClassName(applicationContext, true)
                // A chat push is suppressed when the top activity's class name contains
                // ChatActivity's simple name.
                top.contains(ChatActivity::class.java.simpleName)
            }
            "CLI_ORDCNL", "CLI_ORDSET", "CLI_ORD" -> {
                val orderId = message.orderId
                // An order push with a null or empty orderId is dropped. With an id it is
                // suppressed while TrackingService is running or pending. For example, orderId "7"
                // with tracking stopped returns false and is shown.
                if(orderId.isNullOrEmpty()){
                    true
                }else{
                    val classToAsk = TrackingService
                    classToAsk.isRunning(applicationContext) || classToAsk.isPending(applicationContext)
                }
            }
            else -> {
                // A message with a non-zero params type is saved asynchronously. Type one is still
                // shown, and every other non-zero type is suppressed. A zero type is shown without
                // being saved.
                if (message.isParamsTypeNotZero) {
                    GlobalScope.launch(Dispatchers.Main + NotificationExceptionHandler()) {
                        notificationsInterator.savePushMessage(message, false)
                    }
                    !message.isParamsTypeOne
                } else {
                    false
                }
            }
        }
    }

    private fun sendRegistrationToServer(token: String): Job {
        // SilentExceptionHandler drops a failed upload without any log, and onNewToken ignores the
        // returned Job.
        return GlobalScope.launch(Dispatchers.IO + SilentExceptionHandler()) {
            settingsInteractor.sendPushToken(token)
        }
    }
}
