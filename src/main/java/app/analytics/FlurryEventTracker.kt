/*
 * Sends analytics events to Flurry, queueing them while no Flurry session is active. The queue is
 * sent ahead of the first event that arrives during an active session. Parameters lose entries
 * with an empty key or value, and USER_INFO may set the Flurry user id. Send failures are printed
 * and reported to Crashlytics.
 */
package app.analytics

import app.config2.AppConfig
import app.logging.Logger
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryEventRecordStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.HashMap
import java.util.Vector

internal class FlurryEventTracker : AnalyticsTracker {

    data class PendingEvent(val name: String, val params: Map<String, String>?)

    private val pendingEvents = Vector<PendingEvent>()

    private fun queueEvent(eventName: String, eventParams: Map<String, String>?) {
        synchronized(pendingEvents) {
            runCatching { pendingEvents.add(PendingEvent(eventName, eventParams)) }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun isTrackable(eventName: String, eventParams: Map<String, String>?): Boolean {
        // initAnalytics is never logged to Flurry; if it arrives while no session is active, it is
        // queued and then dropped at flush.
        return (eventName != "initAnalytics")
    }

    private fun sendEvent(eventName: String, eventParams: Map<String, String>?) {
        try {
            if (!isTrackable(eventName, eventParams)) return
            val logEventStatus = if (eventParams != null) {
                val filteredParams = HashMap<String, String>().apply {
                    eventParams.forEach {
                        val key = it.key
                        val value = it.value
                        if (key.isNotEmpty() && value.isNotEmpty()) {
                            this[key] = value
                        }
                    }
                }
                if (eventName == "USER_INFO") {
                    // A non-empty "user" parameter becomes the Flurry user id.
                    filteredParams["user"]?.also { runCatching { FlurryAgent.setUserId(it) } }
                }

                FlurryAgent.logEvent(eventName, filteredParams)
            } else {
                FlurryAgent.logEvent(eventName)
            }

            // In debug mode, any status other than recorded is written to the log.
            if (AppConfig.getInstance().isDebugMode && logEventStatus.name != FlurryEventRecordStatus.kFlurryEventRecorded.name) {
                Logger.log("FlurryError", "[Flurry] $eventName : ${logEventStatus.name}")
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            runCatching {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }

    private fun flushPendingEvents() {
        synchronized(pendingEvents) {
            if (pendingEvents.isNotEmpty()) {
                // Queued events with an empty name are skipped, and a failure on one entry does
                // not stop the rest.
                pendingEvents.forEach { runCatching { if (it.name.isNotEmpty()) sendEvent(it.name, it.params) } }
                pendingEvents.clear()
            }
        }
    }

    override fun trackScreen(name: String) {
        trackEventWithParams(name, null)
    }

    override fun trackEvent(
        name: String,
        paramName: String,
        value: String?,
    ) {
        trackEventWithParams(name, mapOf(paramName to (value ?: "")))
    }

    override fun trackEventWithParams(name: String, eventParams: Map<String, String>?) {
        // If the session check throws, the result is null and the event is queued.
        if (runCatching { FlurryAgent.isSessionActive() }.getOrNull() == true) {
            flushPendingEvents()
            sendEvent(name, eventParams)
        } else
            queueEvent(name, eventParams)
    }
}
