/*
 * Reports route-point panel actions to analytics, tying two callbacks together through the
 * markAddPending flag. A route-point selection change sends "bAddAddress" and arms the flag. The
 * next load then reports "cAddMark" with the point count, and a dismissal disarms the flag without
 * reporting.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint

class OrderPanelAnalytics(private val analytics: AnalyticsTracker) : RoutePointsCallback {

    private val screenName = "OrderPanelFragment"

    // Set when an address is being added; the next loaded result is reported as an added mark.
    private var markAddPending = false

    override fun onRoutePointsLoaded(
        index: Int,
        fillerRequest: RoutePointResponse?,
        routePoints: List<RoutePoint>?
    ) {
        // The flag is cleared after every load, so only the first load after a selection change is
        // reported.
        if (markAddPending) {
            // For example, three loaded points give "3", and a null list gives an empty string.
            val params = mapOf("cnt" to (routePoints?.size?.toString() ?: ""))
            analytics.trackEventWithParams("cAddMark", params)
        }
        markAddPending = false
    }

    override fun onRoutePointsDismissed() {
        markAddPending = false
    }

    /**
     * The flag is set before the event is sent; "type" is "1" for a route and "0" otherwise.
     */
    override fun onRoutePointSelectionChanged(isRoute: Boolean) {
        markAddPending = true
        val params = mapOf(
            "screen" to screenName,
            "type" to if (isRoute) "1" else "0"
        )
        analytics.trackEventWithParams("bAddAddress", params)
    }

    override fun onRoutePointAdded() {
        analytics.trackScreen("sWhenceMarkerOk")
    }

    override fun onRoutePointRemoved() {
        analytics.trackScreen("wMarks")
    }
}
