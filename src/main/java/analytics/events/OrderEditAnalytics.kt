/*
 * Turns order-edit callbacks into analytics events and screen hits. Two fields carry state from
 * call to call. lastPrice lets only a real price change be reported. isFirstAnalyticsPoint lets a
 * comment change be reported once per session, until onEditOk, onEditError or onEditReset sets it
 * back to true.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import com.priravik.priravik.struct.RoutePointResponse

class OrderEditAnalytics(private val analytics: AnalyticsTracker) : OrderEditListener {

    private var lastPrice: String? = null

    // Only the first point change per edit session is reported
    private var isFirstAnalyticsPoint = true

    override fun onEditOrderOpened() {
        analytics.trackScreen("pEditOrderScreenOpen")
    }

    override fun onPriceChanged(orderId: Long?, price: String) {
        // The first price only seeds lastPrice. For example, "100" then "100" sends nothing, and a
        // later "120" sends one event with the order id.
        if (lastPrice == null) {
            lastPrice = price
        } else if (price != lastPrice) {
            lastPrice = price
            analytics.trackEvent(
                "sUpdatedPriceEditOrder",
                "oid",
                orderId?.toString()
            )
        }
    }

    override fun onAddressAdded(points: List<RoutePointResponse>, index: Int, screen: String) {
        // The bAddAddress event needs at least three points and the last index. For example, size
        // 3 and index 2 gives bAddAddress, size 3 and index 1 gives bWhere, and index 2 or more
        // that is not the last sends nothing.
        if (points.size > 2 && index == points.lastIndex) {
            analytics.trackEvent("bAddAddress", "screen", screen)
        } else {
            if (index == 0) {
                analytics.trackEvent("bWhence", "screen", screen)
            } else if (index == 1) {
                analytics.trackEvent("bWhere", "screen", screen)
            }
        }
    }

    override fun onCommentChanged(comment: String, screen: String) {
        if (isFirstAnalyticsPoint) {
            isFirstAnalyticsPoint = false
            analytics.trackEvent("cPoint", "screen", screen)
        }
    }

    override fun onEditOk() {
        isFirstAnalyticsPoint = true
        analytics.trackScreen("bOrderEditOk")
    }

    override fun onMarkDeleted(screen: String) {
        analytics.trackEvent("sDelMark", "screen", screen)
    }

    override fun onEditError() {
        isFirstAnalyticsPoint = true
        analytics.trackScreen("bOrderEditError")
    }

    override fun onMarksShifted(screen: String) {
        analytics.trackEvent("sShiftMarks", "screen", screen)
    }

    override fun onEditReset() {
        isFirstAnalyticsPoint = true
    }
}
