/*
 * Sends app-wide analytics for analytics startup, session start and fold, device metadata and
 * cached A/B test values. onSessionUp logs session_up and schedules a delayed session_start_custom
 * event carrying referral ids from the stored install deep link and the in-memory initial deep
 * link. onSessionFolded cancels that scheduled job, so the custom start event goes out only if the
 * session stays up for the full delay. Device info and A/B test logging wrap their work in
 * runCatching, so any failure sends nothing and is not rethrown.
 */
package analytics.events

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsUtils
import app.debug2.DebugTagStore
import app.model.UserMetadata
import app.preferences.AppPreferences
import com.priravik.tools.remoteconfig.RemoteConfigManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CommonAnalyticsImpl(
    private val analytics: AnalyticsTracker,
    private val prefs: AppPreferences,
    private val memoryCache: DebugTagStore
) : CommonAnalytics {
    /**
     * Holds the most recent delayed session_start_custom coroutine so that onSessionFolded can
     * cancel it.
     */
    private var job: Job? = null

    override fun initAnalytics() {
        analytics.trackScreen("initAnalytics")
    }

    override fun onSessionFolded() {
        analytics.trackScreen("session_folded")

        job?.cancel()
    }

    override fun logDeviceInfo(context: Context) {
        runCatching {
            val metadata = UserMetadata.create(context)
            val params = AnalyticsEvents.putParams(
                LinkedHashMap(),
                "cpuAbi" to metadata.cpuAbi,
                "cpuModel" to metadata.cpuModel,
                "cpuHardware" to metadata.cpuHardware,
                "openGlVersion" to metadata.openGlVersion,
                "screenResolution" to metadata.screenResolution.toString(),
                "screenSize" to metadata.screenSize,
                "totalMemory" to (metadata.totalMemory / 1_000_000).toString(),
                "systemLocale" to metadata.systemLocale,
                "systemVersion" to metadata.systemVersion,
                "notifications" to metadata.notifications
            )

            analytics.trackEventWithParams("DEVICE_INFO", params)
        }
    }

    override fun onSessionUp() {
        analytics.trackScreen("session_up")
        // Runs on the main dispatcher in GlobalScope. The handler prints exceptions instead of
        // passing them to the default uncaught-exception handling.
        job = GlobalScope.launch(Dispatchers.Main + CoroutineErrorHandler()) {
            // After ten seconds the event is sent. A fold before then cancels the job and nothing
            // is sent.
            delay(10_000)
            val installIntent = try {
                // If the stored install link is missing or cannot be parsed, the result is null
                // rather than an exception.
                Intent.parseUri(prefs.installAppDeepLink2, Intent.URI_INTENT_SCHEME)
            } catch (e: Throwable) {
                null
            }
            // Reads the initial deep link from the debug tag store, and yields null if the entry
            // is absent or not an Intent.
            val initialIntent = memoryCache["DeepLinkInitial"] as? Intent
            val params = AnalyticsEvents.putParams(
                LinkedHashMap(),
                "current_ref_id" to AnalyticsUtils.getRefOrgId(initialIntent),
                "initial_ref_id" to AnalyticsUtils.getRefOrgId(installIntent)
            )
            analytics.trackEventWithParams("session_start_custom", params)
        }
    }

    override fun logAbTests(context: Context, remoteConfigManager: RemoteConfigManager) {
        runCatching {
            val map = hashMapOf<String, String>()
            // Collects every cached remote config key with the prefix abtest_ that has a non-empty
            // string value. A null key list leaves the map empty.
            remoteConfigManager.getCachedKeys("abtest_")?.forEach { key ->
                remoteConfigManager.getCachedString(key)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        map[key] = it
                    }
            }
            // The abTest event is skipped entirely when no test has a value.
            if (map.isNotEmpty()) {
                analytics.trackEventWithParams("abTest", map)
            }
        }
    }

    /**
     * Coroutine context element that only prints the stack trace of anything thrown inside the
     * session-start job.
     */
    private class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }

    }
}
