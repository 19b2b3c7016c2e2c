/*
 * Turns search-results screen callbacks into analytics events: an open event with route, date and
 * result count, one impression event per newly reached list position, a click event per chosen
 * trip, and a screen event for the create button. lastShownPosition is the only state and makes
 * impression reporting forward-only.
 */
package app.dortenex

import android.os.Bundle
import com.priravik.priravik.struct.SearchResultDorteNex
import com.priravik.priravik.struct.route_meta.RoutePoint
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import java.util.Date

class GDriveSearchAnalytics(private val analytics: AnalyticsTracker) : DorteNexCallbacks {
    /**
     * Next position not yet reported; starts at 0 and only grows, because it is assigned only
     * after a range that passed the early return.
     */
    private var lastShownPosition: Int = 0

    override fun restoreState(data: Bundle?, resultsCount: Int) {
        // The keys match EXTRA_POINTS and EXTRA_DATE written by SearchResultsFragment.newInstance;
        // a null bundle leaves route and date null, and each missing value yields a null pair.
        val route = data?.getParcelableArrayList<RoutePoint>("extraPoints")
        val date = data?.getSerializable("extraDate") as? Date
        // cityTo comes from the last point after the first, so a one-point route has no cityTo;
        // for points A, B, C, cityFrom is A and cityTo is C.
        analytics.trackEventWithParams(
            "GDriveSearchResultsOpen",
            AnalyticsEvents.addParams(
                LinkedHashMap(),
                route?.getOrNull(0)?.point?.cityId?.let { "cityFrom" to it.toInt().toString() },
                route?.drop(1)?.lastOrNull()?.point?.cityId?.let { "cityTo" to it.toInt().toString() },
                date?.let { "toDatetime" to it.time.toString() },
                "count" to resultsCount.toString()
            )
        )
    }

    override fun onTripsLoaded(position: Int, trips: List<SearchResultDorteNex>?) {
        // Example: with lastShownPosition 4, position 2 or 3 returns at once, while position 6
        // reports 4, 5 and 6 and stores 7.
        if (lastShownPosition >= position + 1) return
        for (pos in lastShownPosition..position) {
            // Positions below zero are not reported
            if (pos >= 0) {
                analytics.trackEventWithParams(
                    "SearchGDriveShw",
                    AnalyticsEvents.addParams(
                        LinkedHashMap(),
                        "position" to pos.toString(),
                        trips?.let { "count" to it.size.toString() },
                        trips?.getOrNull(pos)?.id?.let { "oid" to it.toLong().toString() }
                    )
                )
            }
        }
        // Stores position + 1, so the next forward range starts after the last reported position.
        lastShownPosition = position + 1
    }

    override fun onTripUpdated(position: Int, count: Int, id: Long) {
        analytics.trackEventWithParams(
            "SearchGDriveClk",
            AnalyticsEvents.addParams(
                LinkedHashMap(),
                "position" to position.toString(),
                "count" to count.toString(),
                "oid" to id.toString()
            )
        )
    }

    override fun onRefresh() {
        analytics.trackScreen("GDriveSearchResultsCrtBtn")
    }
}
