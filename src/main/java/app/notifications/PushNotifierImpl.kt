package app.notifications

import android.content.Context
import android.content.Intent
import app.interactor.PushNotifier
import com.priravik.priravik.PriravikApplication

/**
 * The start's deep-link and install-referrer keeper: the splash hands it the referrer's campaign
 * and dates, the app links the deep link they opened with; it keeps the latest of each and reads
 * the app's foreground state.
 */
class PushNotifierImpl : PushNotifier {
    var deepLink: Intent? = null
        private set
    var deepLinkExternal = false
        private set
    var referrer: List<Any>? = null
        private set

    override fun showNotification(intent: Intent, alwaysShow: Boolean) {
        deepLink = intent
        deepLinkExternal = alwaysShow
    }

    override suspend fun scheduleNotification(context: Context, uuid: String, ordId: Int, time: Long, interval: Long) {
        referrer = listOf(uuid, ordId, time, interval)
    }

    override fun isAppInForeground(): Boolean = PriravikApplication.inForeground
}
