/*
 * Forwards analytics events to Firebase Analytics, holding them in a queue until the SDK instance
 * is set up and has reported an app instance id. The special "initAnalytics" event builds the
 * FirebaseAnalytics instance, sets user properties and asks for the app instance id. When that
 * arrives, onInitComplete marks the tracker initialized and flushes the queue. Every other event
 * is turned into a Bundle and is either queued or, once initialized, sent after the queue is
 * flushed.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import app.account.UserSession
import app.debug.DebugPreferencesProvider
import app.ui2.AppUtils
import app.ui2.DeviceIdentity
import app.ui2.LanguageHandler
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID
import java.util.Vector
import java.util.concurrent.atomic.AtomicBoolean

internal class FirebaseEventTracker(
    private val context: Context,
    private val debugManagerWrapper: DebugPreferencesProvider,
    private val userPreferencesCache: UserSession,
) : AnalyticsTracker {

    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Guarded by synchronized blocks on itself, so a flush and a concurrent enqueue cannot
     * interleave.
     */
    private val pendingEvents = Vector<PendingEvent>()
    /**
     * Set only by onInitComplete; until then events go to pendingEvents rather than to Firebase.
     */
    private val initialized = AtomicBoolean(false)

    data class PendingEvent(val name: String, val params: Bundle?)

    private fun queueEvent(eventName: String, eventParams: Bundle?) {
        synchronized(pendingEvents) {
            runCatching { pendingEvents.add(PendingEvent(eventName, eventParams)) }
        }
    }

    private fun sendEvent(eventName: String, eventParams: Bundle?) {
        runCatching {
            if (eventName.isNotEmpty()) {
                firebaseAnalytics?.logEvent(eventName, eventParams)
            }
        }
    }

    private fun flushPendingEvents() {
        synchronized(pendingEvents) {
            if (pendingEvents.isNotEmpty()) {
                pendingEvents.forEach { sendEvent(it.name, it.params) }
                pendingEvents.clear()
            }
        }
    }

    /**
     * If the task fails or returns a null or empty id, initialized stays false and later events
     * keep going into the queue.
     */
    private fun onInitComplete(task: Task<*>) {
        if (!task.isSuccessful)
            return

        val appInstanceId = task.result as CharSequence?
        if (appInstanceId.isNullOrEmpty())
            return

        initialized.set(true)
        flushPendingEvents()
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
        val params = Bundle()
        // Entries with an empty key or value are dropped before conversion; REVENUE "12.5" becomes
        // value 12.5, while REVENUE "abc" adds nothing.
        eventParams?.filter { k -> k.key.isNotEmpty() && k.value.isNotEmpty() }
            ?.forEach {
                when (it.key) {
                    "REVENUE" -> {
                        // REVENUE and CURRENCY become the "value" and "currency" parameters.
                        // REVENUE is added only when it parses as a number; other values are
                        // left out.
                        it.value.toDoubleOrNull()?.let { v -> params.putDouble("value", v) }
                    }
                    "CURRENCY" -> {
                        params.putString("currency", it.value)
                    }
                    else -> {
                        params.putString(it.key, it.value)
                    }
                }
            }

        runCatching {
            // The initAnalytics event itself is never sent or queued; it is handled only in this
            // branch.
            if (name == "initAnalytics") {
                // A failure while creating the instance leaves firebaseAnalytics null and
                // registers no completion listener, so later events stay queued.
                firebaseAnalytics = runCatching {
                    val fbu = FirebaseAnalytics.getInstance(context)
                        .also { fba ->
                            runCatching {
                                val mcc = DeviceIdentity(context, debugManagerWrapper.debugPreferences).mcc ?: ""
                                fba.setUserProperty("mcc", mcc)
                                val userId = userPreferencesCache.getUser().idPhone ?: -1L
                                fba.setUserProperty("id_phone", userId.toString())
                                val appUserId = AppUtils
                                    .getAppsFlyerId(context)
                                    ?.takeIf { it.isNotEmpty() }
                                if (appUserId != null)
                                    fba.setUserProperty("user", appUserId)
                                fba.setUserProperty("net_type", AnalyticsUtils.getNetworkType(context))
                                fba.setUserProperty("lang", LanguageHandler.getInstance().overrideInfo?.languageCode ?: "")
                                fba.setUserProperty("gps", if (AppUtils.isLocationEnabled(context)) "1" else "0")
                                // Without a non-empty id from getAppsFlyerId, the user id is a new
                                // random UUID on each initAnalytics call.
                                val id = AppUtils.getAppsFlyerId(context)?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
                                fba.setUserId(id)
                            }
                        }
                    fbu.appInstanceId.addOnCompleteListener { task -> onInitComplete(task) }
                    fbu
                }.getOrNull()
            } else {
                if (initialized.get()) {
                    // Flushing first keeps queued events ahead of the current one.
                    flushPendingEvents()
                    sendEvent(name, params)
                    // USER_INFO parameters are also stored as user properties, with keys cut to 24
                    // characters and values to 36.
                    if (name == "USER_INFO") {
                        params.keySet()?.forEach { key ->
                            firebaseAnalytics?.setUserProperty(
                                key.take(24),
                                params.getString(key)?.take(36)
                            )
                        }
                    }
                } else
                    queueEvent(name, params)
            }
        }
    }
}
