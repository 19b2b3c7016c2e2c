/*
 * Turns order-detail callbacks into analytics events sent through the injected tracker. Status
 * updates and repeat-order callbacks each build a parameter map from the status and tariff, add
 * the payment type under "p", and send it as a named event. The status-change and callback-cleared
 * callbacks each log a fixed screen name.
 */
package analytics.events

import app.analytics.AnalyticsEventBuilder
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsUtils
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.status.Status

class OrderDetailsAnalytics(private val analytics: AnalyticsTracker) : OrderStatusCallback {

    override fun onOrderStatusUpdated(
        status: Status?,
        isReturn: Boolean,
        paymentMethod: PaymentMethod?,
        tariff: Tariff?
    ) {
        // A null status drops the event, so nothing is tracked.
        status ?: return
        val paramsBuilder = AnalyticsEventBuilder.add(
            AnalyticsUtils.buildParams(status, tariff),
            "p",
            paymentMethod?.paymentType
        )
        // The isReturn flag picks the event name, "bReturn" when true and "bRepeat" otherwise.
        analytics.trackEventWithParams(
            if (isReturn) "bReturn" else "bRepeat",
            paramsBuilder
        )
    }

    /**
     * The status argument is ignored; every call logs the same screen.
     */
    override fun onStatusChanged(status: Status?) {
        analytics.trackScreen("bDots")
    }

    override fun onCallbackCleared() {
        analytics.trackScreen("bDelete")
    }

    override fun onRepeatOrder(
        status: Status?,
        paymentMethod: PaymentMethod?,
        tariff: Tariff?
    ) {
        // Unlike onOrderStatusUpdated, there is no null check here, so status is passed to
        // buildParams as given.
        val paramsBuilder = AnalyticsEventBuilder.add(
            AnalyticsUtils.buildParams(status, tariff),
            "p",
            paymentMethod?.paymentType
        )
        analytics.trackEventWithParams("bOrderDetails", paramsBuilder)
    }
}
