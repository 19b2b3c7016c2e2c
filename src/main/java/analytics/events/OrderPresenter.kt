/*
 * Turns order-screen callbacks into analytics events and screen views sent through
 * AnalyticsTracker, mostly one fixed event name per callback. A few callbacks share state.
 * showServicePoints keeps the last route, and later passenger-count and joint-trip events read
 * their city ids from it. It also keeps the two endpoints last reported, so "sWhenceOk" and
 * "sWhereOk" fire only when an endpoint changes. The routeChanged flag is raised by setStatus and
 * updateRoutePoint and lowered after each showServicePoints. fromButton is set by setCancelEnabled
 * and cleared by showOrderDialog or openMapPicker. The calculation stored by showCalculation
 * supplies revenue for the order event.
 */
package analytics.events

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsEvents as EventParams
import app.analytics.OrderFilter
import app.analytics.AnalyticsUtils as OrderParams
import com.priravik.base.R
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.OrderWithoutAddressServicePoint
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.ServiceRoutePoint
import java.util.Date
import app.model.OrderState
import app.model.TariffCategory

class OrderPresenter(
    private val analytics: AnalyticsTracker,
    private val filter: OrderFilter
) : OrderScreenListener {

    /**
     * Last route accepted by showServicePoints, stored as its own ArrayList copy; while it is
     * null, isDataChanged reports a change.
     */
    private var routePoints: MutableList<RoutePointResponse?>? = null
    /**
     * Forces showServicePoints to reprocess a route that compares equal, and drops the "sa"
     * parameter from "sWhenceOk"; it is cleared at the end of every showServicePoints.
     */
    private var routeChanged = false
    private var calculation: CalculateResponse? = null
    /**
     * Cleared by each new calculation; clickJointTripsButton falls back to it when given no count.
     */
    private var pointCount: Int? = null
    /**
     * One-shot flag, so "wHSticker" is tracked at most once per presenter instance.
     */
    private var stickerShown = true

    /**
     * Endpoints last reported; updateRoutePoint forgets one when an edit replaces it with a
     * different point, so the next route update reports it again.
     */
    private var firstPoint: RoutePointResponse? = null
    private var secondPoint: RoutePointResponse? = null
    /**
     * Previous comment text, kept only to detect the first typed character.
     */
    private var searchText: String = ""
    /**
     * Chooses "button" or "auto" as the "method" of the next "bOrder" event.
     */
    private var fromButton = false

    /**
     * City ids come from the first two saved route points; with no saved route or a null point,
     * that entry is passed as null instead of a pair.
     */
    override fun setPassengerCount(count: Int) {
        pointCount = count
        val cityFrom = routePoints?.getOrNull(0)?.cityId
        val cityTo = routePoints?.getOrNull(1)?.cityId
        analytics.trackEventWithParams(
            "wGDriveBtn",
            EventParams.addParams(
                LinkedHashMap(),
                "count" to count.toString(),
                cityFrom?.let { "cityFrom" to it.toString() },
                cityTo?.let { "cityTo" to it.toString() }
            )
        )
    }

    /**
     * Status is "3" when enabled and the message equals the mdash string, "1" when enabled
     * otherwise, "2" when disabled; a null message sends no status pair at all.
     */
    override fun showNotification(context: Context, message: String?, enabled: Boolean) {
        val status = message?.let {
            "status" to if (enabled) if (it == context.getString(R.string.mdash)) "3" else "1" else "2"
        }
        analytics.trackEventWithParams("cPriceOrderTab", EventParams.addParams(LinkedHashMap(), status))
    }

    override fun hideNotifications() = analytics.trackScreen("wBlkRegion")

    /**
     * Also reached from showDriverInfo with the mapped error code.
     */
    override fun selectTariff(reason: Int) {
        analytics.trackEvent("sOrderError", "reason", reason.toString())
    }

    override fun showTariffs() = analytics.trackScreen("cOrder")
    override fun showOrderError() = analytics.trackScreen("bPayLogin")
    override fun resetOrderForm() = analytics.trackScreen("bBlkRegionCancel")

    /**
     * The status value is ignored; the call only marks the route as changed.
     */
    override fun setStatus(status: Int) { routeChanged = true }

    /**
     * The from and to handlers run before routePoints is replaced and before routeChanged is
     * cleared, because they read the endpoints and the flag; an empty route sends nothing but is
     * still saved.
     */
    override fun showServicePoints(route: List<RoutePointResponse?>, point: ServiceRoutePoint?) {
        val dataChanged = isDataChanged(route)

        if (dataChanged || routeChanged) {
            if (route.isNotEmpty()) {
                onFromAddressChanged(route)
                onToAddressChanged(route, point)
            }
            routePoints = ArrayList(route)
        }
        routeChanged = false
    }

    override fun showDriverInfo(state: OrderState?) {
        // Null state is ignored, NoError sends nothing, and any state not listed is reported as
        // -1.
        state ?: return
        // Error reason codes reported with "sOrderError"; no event for NoError
        val reason: Int? = when (state) {
            is OrderState.NoError -> null
            is OrderState.Error100 -> 100
            is OrderState.Error101 -> 101
            is OrderState.Error102 -> 102
            is OrderState.Error103 -> 103
            is OrderState.Error104 -> 104
            is OrderState.Error105 -> 105
            is OrderState.Error106 -> 106
            is OrderState.Error107 -> 107
            is OrderState.Error108 -> 108
            is OrderState.Error109 -> 109
            is OrderState.Error110 -> 110
            is OrderState.Error111 -> 111
            is OrderState.Error112 -> 112
            is OrderState.Error113 -> 113
            is OrderState.Error114 -> 114
            is OrderState.Error115 -> 115
            else -> -1
        }
        reason?.let { selectTariff(it) }
    }

    override fun showPrice(id: String?) {
        // Null or empty ids are not tracked.
        if (!id.isNullOrEmpty()) {
            analytics.trackEvent("pOrderInfo", "time", id)
        }
    }

    override fun openPaymentScreen() = analytics.trackEvent("sDelMark", "screen", screenName)

    override fun showRetry() =
        analytics.trackEventWithParams("bTime", EventParams.putParam(LinkedHashMap(), "screen", screenName))

    override fun hideKeyboard() = analytics.trackScreen("sTimeNo")

    override fun showRoutePoints(points: List<RoutePointResponse>, selectedIndex: Int) {
        when {
            // The last index of a route longer than two points counts as adding an address and is
            // checked first: three points with index 2 gives "bAddAddress", two points with index
            // 1 gives "bWhere", and a middle index such as 2 of 4 sends nothing.
            points.size > 2 && selectedIndex == points.size - 1 ->
                analytics.trackEvent("bAddAddress", "screen", screenName)
            selectedIndex == 0 -> analytics.trackEvent("bWhence", "screen", screenName)
            selectedIndex == 1 -> analytics.trackEvent("bWhere", "screen", screenName)
        }
    }

    override fun showComment(text: String) {
        // Fires only on the step from empty text to exactly one character; typing "a" after ""
        // fires, "ab" does not, and clearing then typing fires again. Pasting two characters into
        // empty text does not fire.
        if (searchText.isEmpty() && text.length == 1) {
            analytics.trackEvent("cPointMain", "screen", screenName)
        }
        searchText = text
    }

    override fun onOrderCanceled() = analytics.trackScreen("bOrderLogin")

    override fun onOrderCreated() = analytics.trackEvent("sShiftMarks", "screen", screenName)


    override fun showCalculation(calc: CalculateResponse?) {
        // A new calculation invalidates the stored passenger count.
        pointCount = null
        calculation = calc
    }

    override fun updateRoutePoint(position: Int, point: RoutePointResponse?) {
        // Any position raises the flag, but only positions 0 and 1 can forget a remembered
        // endpoint, and only when isSameAs returns false for the new point.
        routeChanged = true

        when (position) {
            0 -> firstPoint?.also {
                if (!it.isSameAs(point)) firstPoint = null
            }
            1 -> secondPoint?.also {
                if (!it.isSameAs(point)) secondPoint = null
            }
        }
    }

    override fun clickJointTripsButton(count: Int?) {
        // An explicit count wins over the stored passenger count; if both are null the count pair
        // is null.
        val pc: Int? = count ?: pointCount
        val cityFrom = routePoints?.getOrNull(0)?.cityId
        val cityTo = routePoints?.getOrNull(1)?.cityId
        analytics.trackEventWithParams(
            "bGDriveBtn",
            EventParams.addParams(
                LinkedHashMap(),
                pc?.let { "count" to it.toString() },
                cityFrom?.let { "cityFrom" to it.toString() },
                cityTo?.let { "cityTo" to it.toString() }
            )
        )
    }

    override fun clearRoutePoints() =
        analytics.trackEventWithParams("bPay", EventParams.putParam(LinkedHashMap(), "screen", screenName))

    /**
     * Opening the map picker means the next order is counted as "auto".
     */
    override fun openMapPicker() { fromButton = false }

    override fun showMessage(tariffClassId: String) {
        analytics.trackEventWithParams(
            "bTariff",
            EventParams.addParams(
                LinkedHashMap(),
                "screen" to screenName,
                "idTariff" to tariffClassId
            )
        )
    }


    override fun showOrderDialog(view: View?, order: Order?, providers: List<TariffCategory>?) {
        // Every failure inside is swallowed by runCatching, so analytics can never break the order
        // dialog.
        runCatching {
            order ?: return@runCatching

            val paymentType = order.paymentMethod?.paymentType
            val state = OrderParams.optionsState(order)
            val note = OrderParams.orderNoteState(order)
            val tariffIds = OrderParams.collectTariffIds(order)
            val isDistanceEnabled = filter.matches(order.routePoints)

            val feedTimeView = view?.findViewById<TextView>(com.priravik.base.R.id.feedtime_new)

            analytics.trackEventWithParams(
                "bOrder",
                EventParams.addParams(
                    LinkedHashMap(),
                    "p" to paymentType,
                    "op" to state.takeUnless { it == -1 }?.toString(),
                    "com" to note.takeUnless { it == -1 }?.toString(),
                    "t" to tariffIds.takeIf { it.isNotEmpty() }?.joinToString(","),
                    "up" to (if (OrderParams.collectOptionIds(order).contains(OrderParams.threshold)) "1" else null),
                    "time" to feedTimeView?.takeUnless { TextUtils.isEmpty(it.text) }?.text?.toString(),
                    "marks" to (order.routePoints.size - 1).toString(),
                    "reforgid" to order.refOrgId,
                    "method" to (if (fromButton) "button" else "auto"),
                    if (isDistanceEnabled) "REVENUE" to calculation?.price else null,
                    if (isDistanceEnabled) "CURRENCY" to (calculation?.currencyCode ?: "RUB") else null,
                    order.serverId?.let { "o_id" to it.toString() }
                )
            )

            // "bDeliveryOrder" is tracked when any tariff of the DELIVERY category has a class id
            // among the order's tariff ids.
            providers?.let { categories ->
                if (categories.firstOrNull { it.code == "DELIVERY" }
                        ?.tariffs?.firstOrNull { tariffIds.contains(it.classId) } != null) {
                    analytics.trackScreen("bDeliveryOrder")
                }

                // Picks the first DAILY_ESSENTIAL tariff chosen in the order; the "Massage" code
                // is checked before the cleaning flag, so at most one of the two screens is
                // tracked.
                val massageTariff = categories.firstOrNull {
                    it.code == "DAILY_ESSENTIAL"
                }?.tariffs?.firstOrNull {
                    tariffIds.contains(it.classId)
                }
                when {
                    massageTariff?.code == "Massage" -> analytics.trackScreen("bOrderMassage")
                    massageTariff?.isCleaning == true -> analytics.trackScreen("bOrderCleaning")
                }
            }
        }
        // Runs after runCatching, so the flag is reset even for a null order or a swallowed
        // failure.
        fromButton = false
    }

    override fun hideOrderDetails() {
        analytics.trackEventWithParams("bBlkRegionBigCall", mapOf("desc" to "0"))
    }

    override fun showProgress() {
        analytics.trackEventWithParams("wBlkRegionBigBtn", mapOf("desc" to "0"))
    }

    override fun hideProgress() = analytics.trackScreen("bBlkRegionCall")

    override fun showCalendar() {
        if (stickerShown) {
            stickerShown = false
            analytics.trackScreen("wHSticker")
        }
    }

    override fun setOrderDate(orderDate: Date?) {
        // A present date tracks "sTimePre"; a null date tracks "sTimeNo".
        orderDate?.also {
            analytics.trackScreen("sTimePre")
        } ?: analytics.trackScreen("sTimeNo")
    }

    override fun setCancelEnabled(byButton: Boolean) { fromButton = byButton }

    /**
     * The address branch applies only when there is no non-null second point; it never updates
     * secondPoint, so it fires every time showServicePoints processes such a route.
     */
    private fun onToAddressChanged(points: List<RoutePointResponse?>, point: ServiceRoutePoint?) {
        when {
            points.size > 1 && points[1] != null -> {
                if (points[1]?.isSameAs(secondPoint) == false) {
                    secondPoint = points[1]
                    analytics.trackEventWithParams(
                        "sWhereOk",
                        EventParams.addParams(LinkedHashMap(), "name" to secondPoint?.name)
                    )
                }
            }
            point is OrderWithoutAddressServicePoint -> analytics.trackEventWithParams(
                "sWhereOk",
                EventParams.addParams(LinkedHashMap(), "name" to point.address)
            )
        }
    }

    private fun onFromAddressChanged(points: List<RoutePointResponse?>) {
        // Callers pass a non-empty list, so index 0 is always present here.
        if (points[0] != null && points[0]?.isSameAs(firstPoint) == false) {
            firstPoint = points[0]
            analytics.trackEventWithParams(
                "sWhenceOk",
                EventParams.addParams(
                    LinkedHashMap(),
                    // "sa" is set only when the address was chosen without a manual route change
                    "sa" to (if (routeChanged) null else "1"),
                    "name" to (firstPoint?.getTitle(-1) ?: ""),
                    "fa" to (if (firstPoint?.favoriteId == null) null else "1")
                )
            )
        }
    }

    // Compares the new route with the last remembered one point by point
    private fun isDataChanged(points: List<RoutePointResponse?>): Boolean {
        val saved = routePoints
        if (saved == null || saved.size != points.size) return true
        var changed = false
        runCatching {
            for (i in points.indices) {
                val p = points[i]
                val p2 = saved[i]
                if (if (p != null && p2 != null) !p.isSameAs(p2) else (p == null) != (p2 == null)) {
                    changed = true
                    break
                }
            }
        }
        return changed
    }

    companion object {
        /**
         * Sent as the "screen" parameter of the screen-scoped events.
         */
        private const val screenName = "OrderFragment"
    }
}
