/*
 * Turns address-search and route-editing callbacks into analytics events: permission results, map
 * navigation, search queries and results, address picks, back navigation and list scrolling. Most
 * callbacks send one event at once. Several instead coordinate through private flags:
 * onRouteUpdated, onRouteSent, onRouteCompleted and onSearchToggled set state that a later
 * onMessageShown, onRoutePointChanged or onRoutePointSelected reads and clears. onMessageShown
 * compares each new query text with the previous one, so it must see every edit in order.
 */
package analytics.events

import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.priravik.priravik.struct.OrderWithoutAddressServicePoint
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.ServiceRoutePoint
import extensions.isTrue
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker

class AddressSearchAnalytics(val analytics: AnalyticsTracker) : RouteEditorListener {

    /**
     * Set once the map search has been reported; while it is true, hiding search sends nothing. A
     * point pick, or enabling route mode, clears it.
     */
    private var mapSearchOpened = false
    /**
     * Set by onRouteCompleted so the next removal report says arrow instead of back; any
     * onRoutePointChanged clears it.
     */
    private var backArrowPressed = false
    /**
     * Set by onRouteUpdated; the next onMessageShown checks for a grown house-number query and
     * clears it.
     */
    private var houseNumberPending = false
    /**
     * Set by each onRouteSent; the next text change may count as a re-search, and clears it either
     * way.
     */
    private var reSearchPending = false
    /**
     * Counts the searches sent; a re-search counts only from the second search on. It is only ever
     * incremented.
     */
    private var queryCount = 0
    /**
     * Holds the previous query text, never null, so each new text can be checked for growth.
     */
    private var lastSearchText = ""

    override fun onRouteReset() {
        analytics.trackScreen("pSearchAddressOpen")
    }

    /**
     * Reports the first permission, or ? when there is none, and yes only when the first grant
     * result is PERMISSION_GRANTED. Null or empty arrays give ? and no.
     */
    override fun onRoutePointsSelected(permissions: Array<String>?, grantResults: IntArray?, screen: String?) {
        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "type" to (permissions?.getOrNull(0) ?: "?"),
                "button" to (if (grantResults?.getOrNull(0) == PackageManager.PERMISSION_GRANTED) "yes" else "no"),
                "name" to screen
        )
        analytics.trackEventWithParams("bPermission", params)
    }

    override fun onWhenceChanged(screen: String?) {
        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "type" to "in",
                "name" to screen
        )
        analytics.trackEventWithParams("bMapNavigation", params)
    }

    override fun onWhereChanged(screen: String?) {
        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "type" to "out",
                "name" to screen
        )
        analytics.trackEventWithParams("bMapNavigation", params)
    }

    override fun onMapReady() {
        analytics.trackScreen("bSearchSpeak")
    }

    override fun onRouteUpdated() {
        houseNumberPending = true
        analytics.trackScreen("wHouseNumberSearchString")
    }

    override fun onRecyclerAttached(recycler: RecyclerView?) {
        recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var lastDy: Int? = null

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // On each idle state, reports the sign of the last onScrolled dy and then forgets
                // it. A settle with no new movement sends nothing, and neither does a last dy of
                // 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    when {
                        (lastDy ?: 0) > 0 -> analytics.trackScreen("ScrollDown")
                        (lastDy ?: 0) < 0 -> analytics.trackScreen("ScrollUp")
                    }
                    lastDy = null
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lastDy = dy
            }
        })
    }

    override fun onAddressAdded() {
        val params = mapOf(
                "desc" to "1"
        )
        analytics.trackEventWithParams("wBlkRegionBigBtn", params)
    }

    override fun onRouteCompleted() {
        backArrowPressed = true
    }

    override fun onRoutePointRemoved(index: Int) {
        analytics.trackEvent("sShowCarsSearchAddress", "cars", index.toString())
    }

    override fun onRoutePointSelected(prevAddress: RoutePointResponse?, index: Int) {
        if (mapSearchOpened) {
            mapSearchOpened = false
        }
        // Priority 0 reports only coordinates 1. Anything else, including a null address, reports
        // the title for the index, or an empty name.
        val params = if (prevAddress?.priority == 0) {
            mapOf("coordinates" to "1")
        } else {
            mapOf("name" to (prevAddress?.getTitle(index) ?: ""))
        }
        analytics.trackEventWithParams("bAddressMapOk", params)
    }

    override fun onRouteSent(userQuery: String?, responseSize: Int, userSize: Int, apiQuery: String?, apiSize: Int) {
        queryCount++
        reSearchPending = true
        // The shown count is responseSize when it lies within 0..userSize, and userSize otherwise:
        // a response of 5 out of 10 gives 5, while 12 or -1 gives 10.
        val showed = if (responseSize <= userSize && responseSize >= 0) responseSize else userSize
        // The API count is used only when the API answered the same query the user typed; two
        // nulls also match.
        val sent = if (userQuery == apiQuery) apiSize else 0
        val params = AnalyticsEvents.fillParams(
                LinkedHashMap(),
                "Query" to userQuery,
                "NumberUserSees" to showed.toString(),
                "NumberUser" to userSize.toString(),
                "NumberAPI" to sent.toString()
        )
        analytics.trackEventWithParams("SearchResults", params)
    }

    override fun onMessageShown(text: String?) {
        // Detects the first typed character: the previous text was empty and the new one is one
        // character long.
        if (lastSearchText.isEmpty() && text?.length == 1) {
            analytics.trackScreen("cSearchAddress")
        }
        // After onRouteUpdated, only growth from non-empty text counts: Main to Main 5 reports,
        // but shrinking text or an empty start does not. The flag clears either way.
        if (houseNumberPending) {
            if (lastSearchText.isNotEmpty() && lastSearchText.length < (text ?: "").length) {
                analytics.trackScreen("cHouseNumberSearchString")
            }
            houseNumberPending = false
        }
        // A re-search needs a pending send, at least two searches and growing text. For example,
        // with queryCount at 2, Park followed by Park ave reports. Any text change clears the
        // flag.
        if (reSearchPending && !text.isNullOrEmpty() && queryCount > 1 && lastSearchText.length < text.length) {
            reSearchPending = false
            analytics.trackScreen("cReSearchAddress")
        } else {
            reSearchPending = false
        }
        // Must stay last so that every check above compares against the previous text.
        lastSearchText = text ?: ""
    }

    override fun onRoutePointMoved(address: RoutePointResponse?, index: Int?, allAddresses: List<RoutePointResponse>?) {
        // Any exception thrown inside is swallowed, and the event is not sent.
        runCatching {
            address ?: return@runCatching
            allAddresses ?: return@runCatching
            // check_template is 1 when any address in the list has a template.
            val check = allAddresses.any { !it?.template.isNullOrEmpty() }
            // Position is the index of the first matching address, or -1 when none matches.
            val idx = allAddresses.indexOfFirst {
                it.isSameAs(address)
            }
            val params = AnalyticsEvents.fillParams(
                    LinkedHashMap(),
                    "st" to addressTypeCode(address).toString(),
                    "check_template" to (if (check) "1" else "0"),
                    "history_address" to (if (address.historyId > 0L) "0" else null),
                    "Position" to idx.toString(),
                    "Number" to allAddresses.size.toString(),
                    "Name" to address.getTitle(index)
            )
            analytics.trackEventWithParams("cAddress", params)
        }
    }

    private fun addressTypeCode(routePoint: RoutePointResponse): Int {
        // Order of precedence: a non-empty template gives 8 whatever the priority, and priority 0
        // gives 9. Otherwise the address kind picks 1 to 4, 6 or 7, and any other kind gives 0.
        val template = routePoint.template
        if (!TextUtils.isEmpty(template)) {
            return 8
        }
        val priority = routePoint.priority
        if (priority == 0) {
            return 9
        }
        val type = routePoint.addressType
        return when (type) {
            RoutePointResponse.AddressType.Street -> 1
            RoutePointResponse.AddressType.FullAddress -> 2
            RoutePointResponse.AddressType.RuralPoi -> 3
            RoutePointResponse.AddressType.UrbanPoi -> 4
            RoutePointResponse.AddressType.City -> 6
            RoutePointResponse.AddressType.Village -> 7
            else -> 0
        }
    }

    override fun onServicePointAdded(point: ServiceRoutePoint?, allAddresses: List<RoutePointResponse>?) {
        runCatching {
            // Only order-without-address points are reported, with a fixed st of 0 and Position of
            // 1. Number is 0 when the list is null.
            if (point is OrderWithoutAddressServicePoint) {
                val params = AnalyticsEvents.fillParams(
                        LinkedHashMap(),
                        "st" to "0",
                        "Position" to "1",
                        "Number" to (allAddresses?.size ?: 0).toString(),
                        "Name" to point.address
                )
                analytics.trackEventWithParams("cAddress", params)
            }
        }
    }

    override fun onRoutePointChanged(response: RoutePointResponse?, index: Int, removed: Boolean) {
        // Only the removal of a known point is reported. The method is arrow when onRouteCompleted
        // was called since the last change, and back otherwise.
        if (response != null && removed) {
            val param = AnalyticsEvents.fillParams(
                    LinkedHashMap(),
                    "name" to (response.getTitle(index) ?: ""),
                    "method" to (if (backArrowPressed) "arrow" else "back")
            )
            analytics.trackEventWithParams("bBackSearchWhence", param)
        }
        // Cleared on every call, removal or not, so an arrow press applies only to the next
        // change.
        backArrowPressed = false
    }

    override fun onRouteModeChanged(enabled: Boolean) {
        if (enabled) {
            mapSearchOpened = false
        }
    }

    override fun onRouteStarted() {
        val params = mapOf(
                "desc" to "1"
        )
        analytics.trackEventWithParams("bBlkRegionBigCall", params)
    }

    override fun onSearchToggled(visible: Boolean) {
        // Showing search always reports. Hiding it reports only the first time, until
        // mapSearchOpened is cleared. Either way the flag ends up set.
        if (visible) {
            analytics.trackScreen("bSearchMap")
        } else {
            if (!mapSearchOpened) {
                mapSearchOpened = true
                analytics.trackScreen("bSearchMap")
            }
        }
        mapSearchOpened = true
    }

    override fun onRouteFinished() {
        analytics.trackScreen("sAddressReady")
    }
}
