/*
 * Builds one sFailedRequest event for each failed request. The event holds the network flag as "1"
 * or "0", the exception's simple class name, the device MNC, the action name and the current
 * screen name.
 */
package analytics.events

import android.content.Context
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import app.ui2.AppUtils
import com.priravik.tools.DeviceInfo

class FailedRequestTrackerImpl(context: Context, private val analytics: AnalyticsTracker) : FailedRequestTracker {
    override fun logFailedRequest(context: Context, action: String, stNet: Boolean, error: Throwable) {
        val params = AnalyticsEvents.putParams(
            HashMap(),
            "st_net" to if (stNet) "1" else "0",
            "error" to error.javaClass.simpleName,
            "mnc" to DeviceInfo.getMNC(context).toString(),
            "method" to action,
            "screen" to AppUtils.screenName(context),
        )

        analytics.trackEventWithParams("sFailedRequest", params)
    }
}
