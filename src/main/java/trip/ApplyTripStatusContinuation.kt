/*
 * Pushes a status to the order actions listener if one is returned, and refreshes the status view
 * only when the status changed.
 */
package trip

import com.priravik.priravik.struct.status.Status

internal suspend fun TripView.applyTripStatus(status: Status, statusChanged: Boolean) {
    getOrderActionsListener()?.showOrderStatus(status)
    if (statusChanged) {
        refreshStatusView()
    }
}
