/*
 * Maps an incoming Uri to the Intent of the screen that should open, or to null when nothing
 * matches. Three checks run in order, and the first non-null result wins: the host, then a geo
 * scheme, then the action query parameter. Every comparison is an exact, case-sensitive string
 * match. Several hosts and actions share one target screen, such as MainActivityV2 or
 * TripActivity.
 */
package app.caldalin.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.priravik.priravik.feature.chat.ChatActivity
import com.priravik.priravik.feature.feedback.FeedBackActivity
import com.priravik.priravik.feature.joint_trip.DorteNexActivity
import com.priravik.priravik.feature.joint_trip.DorteNexInfoActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.notifications.NotificationsActivity
import com.priravik.priravik.feature.payments.account.PaymentAccountActivity
import com.priravik.priravik.feature.profile.ProfileActivity
import com.priravik.priravik.feature.trip.TripActivity
import com.priravik.priravik.utils.applinks.HostsActivity

/**
 * Самый простой роутер с фиксированным списком параметров.
 */
object DeeplinkRouter {
    @JvmStatic
    fun toIntent(context: Context, uri: Uri): Intent? {
        // The host "caldalin.taxi" returns from the function directly. The "geo" scheme check must
        // stay before the action lookup, because Android's getQueryParameter throws
        // UnsupportedOperationException on opaque URIs such as geo: ones.
        return when (uri.host ?: "") {
            "caldalin.taxi" -> return Intent(context, CaldalinActivity::class.java)
            "bonus.priravik.com", "order.taximaxim.com", "gmm1", "order" -> Intent(context, MainActivityV2::class.java)
            else -> null
        } ?: when (uri.scheme ?: "") {
            "geo" -> Intent(context, MainActivityV2::class.java)
            else -> null
        } ?: when (uri.getQueryParameter("action")) {
            "addbankcard" -> PaymentAccountActivity.newIntent(context)
            "account" -> PaymentAccountActivity.newIntent(context)
            "addhost" -> Intent(context, HostsActivity::class.java)
            "auth" -> Intent(context, DeeplinkAuthActivity::class.java)
            "call" -> Intent(context, TripActivity::class.java)
            "chat" -> Intent(context, ChatActivity::class.java)
            "createintercityorder" -> Intent(context, DorteNexActivity::class.java)
            "edittariff" -> Intent(context, TripActivity::class.java)
            "editpayment" -> Intent(context, TripActivity::class.java)
            "feedback" -> Intent(context, FeedBackActivity::class.java)
            "login" -> Intent(context, MainActivityV2::class.java)
            "notifications" -> Intent(context, NotificationsActivity::class.java)
            "openintercityorder" -> Intent(context, DorteNexInfoActivity::class.java)
            "openorder" -> Intent(context, TripActivity::class.java)
            "params" -> Intent(context, ProfileActivity::class.java)
            "payment" -> Intent(context, MainActivityV2::class.java)
            "promo" -> Intent(context, MainActivityV2::class.java)
            "sberbank" -> Intent(context, MainActivityV2::class.java)
            "tab" -> Intent(context, MainActivityV2::class.java)
            "tariff" -> Intent(context, MainActivityV2::class.java)
            "time" -> Intent(context, MainActivityV2::class.java)
            "caldalin" -> Intent(context, CaldalinActivity::class.java)
            "caldalin.taxi" -> Intent(context, CaldalinActivity::class.java)
            else -> null
        }
    }
}
