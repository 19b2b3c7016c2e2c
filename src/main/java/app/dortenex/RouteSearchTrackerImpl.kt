/*
 * Sends route search events to AnalyticsTracker. Taps and showings are sent as screen names, while
 * submitting the search and picking cities are sent as events with parameters built in a
 * LinkedHashMap.
 */
package app.dortenex

import analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import java.util.Date

class RouteSearchTrackerImpl(private val analytics: AnalyticsTracker) : RouteSearchTracker {

    override fun trackTimeShown() {
        analytics.trackScreen("GDriveSearchTimeGd")
    }

    override fun trackTimeClicked() {
        analytics.trackScreen("GDriveSearchTimeClk")
    }

    override fun trackWhenceClicked() {
        analytics.trackScreen("GDriveSearchWhenceClk")
    }

    override fun trackWhereClicked() {
        analytics.trackScreen("GDriveSearchWhereClk")
    }

    override fun trackSearchOpened() {
        analytics.trackScreen("GDriveSearchOpen")
    }

    override fun trackSearchClicked(route: List<RoutePoint>, date: Date?) {
        // City ids come from the first and last route points. A missing point or cityId gives a
        // null pair.
        val cityFrom = route.getOrNull(0)?.point?.cityId?.let { ("cityFrom" to it.toString()) }
        // drop(1) keeps a single-point route from reporting the same city twice. For [A] cityTo is
        // null, and for [A, B, C] it is C's city.
        val cityTo = route.drop(1).lastOrNull()?.point?.cityId?.let { ("cityTo" to it.toString()) }
        // The date is sent as epoch milliseconds, for example 1000 for one second after the epoch.
        val datetime = date?.let { ("toDatetime" to it.time.toString()) }

        analytics.trackEventWithParams(
            "GDriveSearchBtnSearchClk", AnalyticsParams.build(LinkedHashMap(), cityFrom, cityTo, datetime)
        )
    }

    override fun trackCityFromSelected(point: RoutePointResponse?) {
        // Unlike trackSearchClicked, the pair is always passed, and its value is null when the
        // point or its cityId is missing.
        analytics.trackEventWithParams("GDriveSearchWhenceGd", AnalyticsParams.build(LinkedHashMap(), "cityFrom" to point?.cityId?.toString()))
    }

    override fun trackCityToSelected(point: RoutePointResponse?) {
        analytics.trackEventWithParams("GDriveSearchWhereGd", AnalyticsParams.build(LinkedHashMap(), "cityTo" to point?.cityId?.toString()))
    }
}
