/*
 * Sends splash screen analytics. On creation it optionally logs the install referral id, then logs
 * the splash screen and passes the launch intent to the push tracker. It also logs individual
 * permission answers, and reports the short names of the app's requested dangerous permissions
 * that are currently granted.
 */
package analytics.events

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PermissionInfoCompat
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsUtils
import app.config2.AppConfig
import app.preferences.AppPreferences
import com.priravik.priravik.PriravikApplication

class SplashTrackerImpl(private val analytics: AnalyticsTracker, private val prefs: AppPreferences, private val notificationAnalytics: PushTracker) :
    SplashTracker {
    override fun onSplashCreated(intent: Intent?) {
        // first_open_custom is sent only when PriravikApplication.isReady is true.
        if (PriravikApplication.isReady) {
            val installIntent = try {
                // A missing or unparsable stored install link becomes null, so getRefOrgId
                // receives null instead of the call failing.
                Intent.parseUri(prefs.installAppDeepLink2, Intent.URI_INTENT_SCHEME)
            } catch (e: Throwable) {
                null
            }
            analytics.trackEvent("first_open_custom", "initial_ref_id", AnalyticsUtils.getRefOrgId(installIntent))
        }
        analytics.trackScreen("pSplashScreenOpen")

        // Runs after the splash screen event on every creation, whether or not first_open_custom
        // was sent.
        notificationAnalytics.logPushOpened(intent)
    }

    override fun onSplashBack() {
        analytics.trackScreen("bSplashBack")
    }

    override fun logPermission(activity: Activity, permission: String, accepted: Boolean, screen: String) {
        // An empty permission name sends nothing.
        if (permission.isNotEmpty()) {
            val params = AnalyticsEvents.putParams(
                LinkedHashMap(),
                "type" to permission,
                "button" to if (accepted) "yes" else "no",
                "name" to screen
            )
            analytics.trackEventWithParams("bPermission", params)
        }
    }

    override fun logUserPermissions(context: Context?) {
        // Any failure while reading package or permission data is swallowed, and no userPermission
        // event is sent.
        runCatching {
            // Only dangerous permissions that are currently granted are reported
            @Suppress("DEPRECATION")
            val permission_names = if (context == null) null else context.packageManager
                ?.getPackageInfo(AppConfig.getInstance().apiKey, PackageManager.GET_PERMISSIONS)
                ?.requestedPermissions
                ?.mapNotNull { runCatching { context.packageManager.getPermissionInfo(it, PackageManager.GET_META_DATA) }.getOrNull() }
                ?.filter {
                    PermissionInfoCompat.getProtection(it) == PermissionInfo.PROTECTION_DANGEROUS &&
                        runCatching { ContextCompat.checkSelfPermission(context, it.name) }.getOrNull() == PackageManager.PERMISSION_GRANTED
                }
                ?.joinToString(", ") { it.name.substringAfterLast(".") }

            analytics.trackEvent("userPermission", "name_permission", permission_names)
        }
    }
}
