/*
 * Reports order-panel events for adding route points and changing options. Closing the map sends
 * bAddAddress and sets a flag. The next mark added from the picker sends cAddMark with the history
 * size only while that flag is set, and both a pick and a cancel clear it.
 */
package analytics.events

import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker

class OrderPanelAnalytics2(private val analytics: AnalyticsTracker) : RoutePointPickerListener {

    private val screenName: String = "OrderPanelFragment"

    private var markAddPending = false

    override fun onMapClosed() {
        markAddPending = true
        val params = mapOf(
                "screen" to screenName,
                "type" to "0"
        )
        analytics.trackEventWithParams("bAddAddress", params)
    }

    override fun onMarkAddedFromPicker(index: Int, response: RoutePointResponse?, history: List<RoutePoint>?) {
        if (markAddPending) {
            // cnt is the history size as text, or empty when the history is null.
            analytics.trackEventWithParams("cAddMark", mapOf("cnt" to (history?.size?.toString() ?: "")))
        }
        markAddPending = false
    }

    override fun onPickerCancelled() {
        markAddPending = false
    }

    override fun onOptionSelected(option: Option?) {
        // st is 1 when the option's value has non-blank text, and 0 when the value is null or
        // blank or there is no option.
        val isEmpty = !option?.value.isNullOrBlank()

        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "st" to (if(isEmpty) "1" else "0"),
                "id" to option?.optionId.toString()
        )
        analytics.trackEventWithParams("cChangeOption", params)
    }
}
