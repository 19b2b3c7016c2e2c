/*
 * Turns order status updates into trip-milestone analytics events by comparing each incoming
 * status with the snapshot from the previous update. An event fires only for an order already in
 * the snapshot whose status string has changed. The new status then decides the event: driver
 * assigned with wait minutes, driver arrived, driver on the way, or order finished with its route
 * mark count. After the comparison the snapshot is replaced with the new list. Notification button
 * callbacks send fixed screen events, and the context attach and detach callbacks do nothing.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsEvents as AnalyticsUtils
import android.content.Context
import com.priravik.priravik.struct.status.Status
import java.util.concurrent.CopyOnWriteArrayList

class NotificationAnalytics(private val analytics: AnalyticsTracker) : NotificationListener {

    /**
     * Snapshot from the previous onStatusesUpdated call. A copy-on-write list lets reads go on
     * while it is cleared and refilled.
     */
    private val statuses: MutableList<Status> = CopyOnWriteArrayList()

    override fun onNotiAddTime() {
        analytics.trackScreen("bNotiAddTime")
    }

    override fun onGoOutPush() {
        analytics.trackScreen("bGoOutPush")
    }

    override fun onContextAttached(context: Context) {

    }

    override fun onNotiNoNetOk() {
        analytics.trackScreen("bNotiNoNetOk")
    }

    override fun onAlarm() {
        analytics.trackScreen("wAlarm")
    }

    override fun onContextDetached(context: Context) {

    }

    /**
     * A null list sends nothing and empties the snapshot, so the next update cannot match any
     * order. If anything throws, runCatching stops the loop and the snapshot keeps its old
     * contents.
     */
    override fun onStatusesUpdated(statuses: List<Status>?) {
        runCatching {
            statuses?.forEach { status ->
                val prevStatus = this.statuses.firstOrNull {
                    it.id == status.id
                }
                // An order seen for the first time, or one whose status string is unchanged,
                // produces no event.
                if (prevStatus != null && prevStatus.status != status.status) {
                    // The branches are checked in order and only the first match fires, so a
                    // DRIVER_SET status never reaches the isWaitingClient, isDoing or isFinished
                    // checks.
                    when {
                        status.status == "DRIVER_SET" || status.status == "DRIVER_SET_PRE" -> {
                            val effectiveTimestamp = status.tripExternalOptions?.effectiveTimestamp ?: 0L
                            val waitingTime = if (effectiveTimestamp != 0L) {
                                // The deadline is multiplied by 1000 before the effective
                                // timestamp is subtracted, so the deadline is treated as seconds
                                // and the effective timestamp as milliseconds. Without an
                                // effective timestamp the wait is 0.
                                status.getDeadlineTimestamp() * 1000 - effectiveTimestamp
                            } else {
                                0L
                            }
                            val waitingLimit = status.tripExternalOptions?.minutesLimitForDriverSet ?: 0
                            // Whole minutes, rounded up past half a minute; any wait under a minute counts as one
                            val waitingTimeMinutes = ((waitingTime / 1000) / 60) + if (((waitingTime / 1000) % 60 > 30) || ((waitingTime / 1000) / 60 == 0L && (waitingTime / 1000) % 60 > 0L)) 1 else 0
                            analytics.trackEventWithParams(
                                "sDriverAssigned",
                                AnalyticsUtils.fillParams(
                                    LinkedHashMap(),
                                    "time_driver" to if (waitingTimeMinutes > waitingLimit) waitingTimeMinutes.toString() else null,
                                    "oid" to status.id.toString()
                                )
                            )
                        }
                        status.isWaitingClient -> {
                            analytics.trackEventWithParams(
                                "sDriverArrived",
                                AnalyticsUtils.fillParams(LinkedHashMap(), "oid" to status.id.toString())
                            )
                        }
                        status.isDoing -> {
                            analytics.trackEventWithParams(
                                "sDriverOnWay",
                                AnalyticsUtils.fillParams(LinkedHashMap(), "oid" to status.id.toString())
                            )
                        }
                        status.isFinished() -> {
                            analytics.trackEventWithParams(
                                "sOrder",
                                AnalyticsUtils.fillParams(
                                    LinkedHashMap(),
                                    "marks" to status.routeEx.size.toString(),
                                    "oid" to status.id.toString()
                                )
                            )
                        }
                    }
                }
            }
            // Replaces the snapshot even when no event fired, so the next call compares against
            // this update.
            this.statuses.clear()
            this.statuses.addAll(statuses ?: emptyList())
        }
    }

    override fun onNotiCancel() {
        analytics.trackScreen("bNotiCancel")
    }
}
