/*
 * Turns order-screen callbacks into screen hits and events sent through AnalyticsTracker. Many
 * callbacks pick the event name, or skip reporting, by whether an open order is held. The held
 * Status is changed only by showOrderStatus, and hasOrder and the order-state, revenue and payment
 * reports read it, so showOrderStatus must run first for them to see the current order. Boolean
 * flags make several reports fire once, and some are re-armed by other callbacks: hideHint re-arms
 * setPaymentComment, and an empty pay-to-driver call re-arms showPayToDriver. showRating arms
 * updateStatus, and applyKeyValue supplies the id that updateOrderState sends and then drops.
 */
package analytics.events

import android.content.Context
import android.content.pm.PackageManager
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsUtils
import app.analytics.OrderFilter
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.status.Pay2Driver
import com.priravik.priravik.struct.status.ServicesDialog
import com.priravik.priravik.struct.status.Status

class OrderAnalyticsTracker(
    private val analytics: AnalyticsTracker,
    private val filter: OrderFilter
) : OrderActionsListener {
    /**
     * updateStatus reads a status passed to it but never stores it here.
     */
    var status: Status? = null
        private set
    /**
     * Set by applyKeyValue and sent as id by updateOrderState. hideRateDriver clears it, and so
     * does every updateOrderState call.
     */
    private var orderKey: KeyValue? = null
    /**
     * One-shot flags that all start true, each cleared when its report fires. hideHint re-arms
     * unlocked, but nothing in this class sets locked, unauthed, waitCancel or hadIssue back to
     * true.
     */
    private var unlocked = true
    private var locked = true
    private var unauthed = true
    private var waitCancel = true
    /**
     * Re-armed whenever showPayToDriver gets null data or an empty button name.
     */
    private var reshown = true
    /**
     * Holds the text from the comment that was recorded. hideHint sends it and then empties it,
     * and only a non-empty value lets hideHint re-arm unlocked.
     */
    private var itemName = ""
    /**
     * Starts false, so until showRating arms it only a forced updateStatus reports. updateStatus
     * clears it after it reports.
     */
    private var configured = false
    private var hadIssue = true

    /**
     * Maps a status to the st code sent with track reports. Branches are checked in order, so an
     * entered status that is also cancelable gives 0, not 3. A non-entered status with code
     * DRIVER_SET_PRE gives 2. A null status, or one that matches no branch, gives -1, which
     * callers send as a null value. This mapping never gives 1.
     */
    private fun statusCode(st: Status?): Int = when {
        st == null -> -1
        st.isEntered -> 0
        "DRIVER_SET" == st.statusCode || "DRIVER_SET_PRE" == st.statusCode -> 2
        st.isCancelable() || st.isWaitingClient -> 3
        st.isDoing -> 4
        else -> -1
    }

    /**
     * A missing status and a null closed flag both count as no open order.
     */
    private fun hasOrder(): Boolean = status?.closed?.not() ?: false

    override fun openPaymentChoice() {
        // Fires only for the first call made while an order is open. Calls made with no open order
        // leave the flag armed.
        if (locked && hasOrder()) {
            locked = false
            analytics.trackScreen("wSpecifyProfile")
        }
    }

    override fun hidePaymentChoice() {
        analytics.trackScreen("bSbSms")
    }

    override fun setPaymentComment(text: String?) {
        // Only the first comment is recorded until hideHint re-arms. A null text is stored as an
        // empty string, so hideHint then sends nothing and unlocked stays false.
        if (unlocked) {
            unlocked = false
            itemName = text ?: ""
            analytics.trackEvent("wDialogStatus", "name", text)
        }
    }

    override fun showDriverChat() {
        if (hasOrder()) analytics.trackScreen("bSpecifyProfileOk")
    }

    override fun hideDriverChat() {
        if (hasOrder()) analytics.trackScreen("bOrderEdit")
    }

    override fun closeOrderScreen() {
        if (waitCancel && hasOrder()) {
            waitCancel = false
            analytics.trackScreen("wAddTime")
        }
    }

    override fun applyKeyValue(keyValue: KeyValue?) {
        orderKey = keyValue
    }

    override fun showSupport() {
        analytics.trackScreen("bSbUssd")
    }

    override fun showServicesDialog(
        dialog: ServicesDialog?,
        oldOptions: List<Option>?,
        newOptions: List<Option>?
    ) {
        if (!hasOrder()) return
        // option 274 carries the added price, option 594 the auction flag
        val oldCost = oldOptions?.findLast { it.optionId == 274 }
        val newCost = newOptions?.findLast { it.optionId == 274 }
        // Equal values give add_price 0, and that includes both options being absent (null ==
        // null). An old value of 100 and a new one of 150 give 1. When an id repeats, findLast
        // picks the last matching option.
        val sameCost = oldCost?.value == newCost?.value
        // auction is 1 only when the last option 594 has the exact value "1". If it is absent or
        // has any other value, auction is 0.
        val auction = newOptions?.findLast { it.optionId == 594 }
        val event = if (dialog != null && dialog.dialogCode == "SPEED_UP_SEARCH")
            "bSpeedUpSearchOk"
        else
            "bSpeedOk"
        val props = AnalyticsEvents.build(
            LinkedHashMap(),
            Pair("add_price", if (sameCost) "0" else "1"),
            Pair("auction", if (auction?.value == "1") "1" else "0")
        )
        analytics.trackEventWithParams(event, props)
    }

    override fun hideServicesDialog() {
        analytics.trackScreen("bSbPaid")
    }

    override fun showTariffsSheet() {
        if (unauthed && hasOrder()) {
            unauthed = false
            analytics.trackScreen("wSpecifyPoint")
        }
    }

    override fun setTariffSheetVisible(visible: Boolean) {
        if (hasOrder()) {
            // Status is non-null here because hasOrder required it. A visible sheet always reports
            // cMapDriverTrack. A hidden sheet reports cMapTrack only when the status code is
            // ENTERED.
            val isDriver = status?.let {
                if (visible) true else it.statusCode != "ENTERED"
            } ?: false
            analytics.trackScreen(
                if (isDriver) "cMapDriverTrack"
                else "cMapTrack"
            )
        }
    }

    /**
     * Reports once each time a named button appears. For example, calls with button, button, null,
     * button report twice.
     */
    override fun showPayToDriver(data: Pay2Driver?) {
        if (data != null && !data.buttonName.isNullOrEmpty()) {
            if (reshown) {
                analytics.trackScreen("wSberbankPaymentButton")
                reshown = false
            }
        } else {
            reshown = true
        }
    }

    override fun updateServicesDialog(isOpening: Boolean, dialog: ServicesDialog?) {
        // Only a closing SPEED_UP_SEARCH dialog becomes a plain screen hit. Opening any dialog
        // sends wSpeedAuto, and closing any other dialog sends bSpeed. Both carry the dialog's
        // button name, which is null when there is no dialog.
        if (!isOpening && dialog != null && dialog.dialogCode == "SPEED_UP_SEARCH") {
            analytics.trackScreen("bSpeedUpSearch")
        } else {
            val event = if (isOpening) "wSpeedAuto" else "bSpeed"
            analytics.trackEventWithParams(
                event,
                AnalyticsEvents.build(LinkedHashMap(), Pair("name", dialog?.buttonName))
            )
        }
    }

    override fun showRateDriver() {
        if (hasOrder()) analytics.trackScreen("bSpecifyPointOk")
    }

    override fun hideRateDriver() {
        // Without the key, a later updateOrderState sends a null id.
        orderKey = null
    }

    override fun setLoadingVisible(visible: Boolean) {
        if (!hasOrder()) {
            analytics.trackScreen(
                if (visible) "bGoodOrder" else "bBadOrder"
            )
        }
    }

    override fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray, title: String) {
        // Only the first permission and the first grant result are reported. Empty arrays give
        // type ? and button no.
        val props = AnalyticsEvents.build(
            LinkedHashMap(),
            Pair("type", if (permissions.isNotEmpty()) permissions[0] else "?"),
            Pair(
                "button",
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) "yes" else "no"
            ),
            Pair("name", title)
        )
        analytics.trackEventWithParams("bPermission", props)
    }

    override fun showPermissionRationale() {
        if (!hasOrder()) analytics.trackScreen("bODetailsSupport")
    }

    override fun showError(title: String) {
        analytics.trackEventWithParams(
            "bMapNavigation",
            AnalyticsEvents.build(LinkedHashMap(), Pair("type", "in"), Pair("name", title))
        )
    }

    override fun showServicesOptions(dialog: ServicesDialog?) {
        if (hasOrder() && dialog != null) {
            if (dialog.dialogCode == "SPEED_UP_SEARCH")
                analytics.trackScreen("bSpeedUpSearchCancel")
            else
                analytics.trackScreen("bSpeedNo")
        }
    }

    override fun showHint(title: String) {
        analytics.trackEventWithParams(
            "bMapNavigation",
            AnalyticsEvents.build(LinkedHashMap(), Pair("type", "out"), Pair("name", title))
        )
    }

    override fun hideHint() {
        if (itemName.isNotEmpty()) {
            analytics.trackEvent("sDialogStatusOff", "name", itemName)
            itemName = ""
            unlocked = true
        }
    }

    override fun onScreenReady() {
        if (hasOrder()) analytics.trackScreen("bAddTimeOk")
    }

    override fun setSelectedTab(index: Int) {
        analytics.trackEventWithParams(
            "bDeclineOffer",
            AnalyticsEvents.build(LinkedHashMap(), Pair("count_offer", index.toString()))
        )
    }

    /**
     * The Long parameter named status shadows the property. this.status is the held Status, used
     * for st and revenue. status is the value sent as o_id, and it also decides whether st_auction
     * is included.
     */
    override fun updateOrderState(visible: Boolean, status: Long?, price: Int?, isAuction: Boolean) {
        if (visible) {
            val code = statusCode(this.status)
            // REVENUE and CURRENCY are added only when the filter accepts the held status's
            // routeEx. CURRENCY falls back to RUB when the status has no currency code.
            val withRevenue = filter.needsRevenue(this.status?.routeEx)
            val props = AnalyticsEvents.build(
                LinkedHashMap(),
                Pair("id", orderKey?.key),
                Pair("st", if (code != -1) code.toString() else null),
                if (withRevenue) Pair("REVENUE", this.status?.price?.toString()) else null,
                if (withRevenue) Pair("CURRENCY", this.status?.currencyCode ?: "RUB") else null,
                if (status != null) Pair("o_id", status.toString()) else null,
                if (price != null) Pair("count_offer", price.toString()) else null,
                if (status != null) Pair("st_auction", if (isAuction) "1" else "0") else null
            )
            analytics.trackEventWithParams("sOrderCancel", props)
        }
        // The key is dropped on every call, whether visible or not, so a key set once is sent at
        // most once.
        orderKey = null
    }

    override fun showOrderSummary() {
        if (hasOrder()) analytics.trackScreen("bSpecifyPointNo")
    }

    override fun updateStatus(force: Boolean, status: Status?) {
        // Reports only when forced or armed by showRating, and then disarms. A passed status wins
        // over the held one.
        if (force || configured) {
            val target = status ?: this.status
            if (target?.closed == true) {
                val closed = status ?: this.status
                // Here 0 marks a closed cancel and 1 any other closed status. In statusCode, by
                // contrast, 0 means entered.
                val code = if (closed?.isClosedCancel() == true) 0 else 1
                analytics.trackEvent("pOrderDetailsOpen", "st", code.toString())
            } else {
                val resolved = status ?: this.status
                val code = statusCode(resolved)
                analytics.trackEvent(
                    "pOrderTrackOpen",
                    "st",
                    if (code != -1) code.toString() else null
                )
            }
            configured = false
        }
    }

    override fun showCancelDialog() {
        if (hasOrder()) analytics.trackScreen("bOrderShare")
        else analytics.trackScreen("bODetailsShare")
    }

    override fun hideCancelDialog() {
        analytics.trackScreen("bAddTimeCancelOrder")
    }

    override fun showChat() {
        if (hasOrder()) analytics.trackScreen("bTemplateStarTrack")
        else analytics.trackScreen("bTemplateStarODetails")
    }

    override fun hideChat() {
        if (hasOrder()) analytics.trackScreen("bCallDriver")
        else analytics.trackScreen("bODetailsCallDriver")
    }

    override fun applyPaymentMethod(paymentMethod: PaymentMethod?, tariff: Tariff?, isRepeat: Boolean) {
        if (!hasOrder()) {
            val event = if (isRepeat) "bODetailsReturn" else "bODetailsRepeat"
            // Reported only when no open order is held. takeIf turns each -1 from AnalyticsUtils
            // into null. up is 1 only when the collected carrier option ids contain
            // AnalyticsUtils.threshold, and null otherwise.
            val props = AnalyticsEvents.build(
                LinkedHashMap(),
                Pair("p", paymentMethod?.paymentType),
                Pair("st", AnalyticsUtils.statusFlag(status).takeIf { it != -1 }?.toString()),
                Pair("m", AnalyticsUtils.countStatusItems(status).takeIf { it != -1 }?.toString()),
                Pair("com", AnalyticsUtils.statusNoteState(status).takeIf { it != -1 }?.toString()),
                Pair("op", AnalyticsUtils.statusOptionsState(status, tariff).takeIf { it != -1 }?.toString()),
                Pair(
                    "up",
                    if (AnalyticsUtils.collectCarrierOptionIds(status, tariff).contains(AnalyticsUtils.threshold)) "1" else null
                )
            )
            analytics.trackEventWithParams(event, props)
        }
    }

    override fun showBonusDialog() {
        if (hasOrder()) analytics.trackScreen("bChat")
        else analytics.trackScreen("bODetailsChat")
    }

    override fun hideBonusDialog() {
        analytics.trackScreen("bSos")
    }

    override fun showMap() {
        if (!hasOrder()) analytics.trackScreen("bReceipt")
    }

    override fun hideMap() {
        analytics.trackScreen("bSbCopy")
    }

    override fun showRouteOverlay() {
        // Fires once, the first time the overlay is shown while no open order is held.
        if (hadIssue && !hasOrder()) {
            hadIssue = false
            analytics.trackScreen("wRating")
        }
    }

    override fun hideRouteOverlay() {
        analytics.trackScreen("bCallDriverOk")
    }

    override fun showOptionsList() {
        analytics.trackScreen("bSb")
    }

    override fun setOrderIds(primary: Long?, secondary: Int?, authId: Boolean) {
        if (hasOrder()) {
            // o_id and st_auction are included only when primary is non-null. count_offer depends
            // only on secondary.
            val props = AnalyticsEvents.build(
                LinkedHashMap(),
                if (primary != null) Pair("o_id", primary.toString()) else null,
                if (secondary != null) Pair("count_offer", secondary.toString()) else null,
                if (primary != null) Pair("st_auction", if (authId) "1" else "0") else null
            )
            analytics.trackEventWithParams("bOrderCancel", props)
        }
    }

    override fun showOrderStatus(status: Status?) {
        this.status = status
    }

    override fun setTimer(price: Int) {
        analytics.trackEventWithParams(
            "bAcceptOffer",
            AnalyticsEvents.build(LinkedHashMap(), Pair("count_offer", price.toString()))
        )
    }

    override fun shareOrder(context: Context?, orderId: Long?, extra: String?, extra2: String?) {
        // A null order id is sent as an empty string rather than left out.
        val props = AnalyticsEvents.build(
            LinkedHashMap(),
            Pair("oid", orderId?.toString() ?: ""),
            Pair("status", extra),
            Pair("statusFromTrack", extra2),
            Pair("net_type", AnalyticsUtils.getNetworkType(context))
        )
        analytics.trackEventWithParams("StatusCodeMismatch", props)
    }

    override fun showRating() {
        // Arms the next updateStatus to report even when it is not forced.
        configured = true
    }
}
