/*
 * Maps order action item clicks to analytics events by item key. The edit action also reports a
 * status flag derived from the order status.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsUtils
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.status.Status

internal class OrderItemTracker(private val analytics: AnalyticsTracker) : OrderItemEvents {

    override fun trackOrderItemClick(item: KeyValue, status: Status?) {
        val key = item.key
        // Keys other than "close" and "0" are ignored.
        when (key) {
            "close" -> analytics.trackScreen("bOrderCancelBack")
            "0" -> {
                val flag = AnalyticsUtils.statusFlag(status)
                // A flag of -1 is sent as a null st value, and any other flag is sent as its
                // decimal text.
                analytics.trackEvent("bOrderCEdite", "st", flag.takeIf { it != -1 }?.toString())
            }
        }
    }
}
