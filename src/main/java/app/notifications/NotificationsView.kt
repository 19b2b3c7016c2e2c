/*
 * Declares callbacks for opening, removing or sharing a notification, and for showing progress or
 * an empty state.
 */
package app.notifications

import com.priravik.priravik.struct.PushMessage

interface NotificationsView {
    fun onNotificationOpened(notification: PushMessage?)
    fun onNotificationRemoved(notification: PushMessage?)
    fun onNotificationShared(notification: PushMessage?)
    fun showProgress()
    fun hideProgress()
    fun showEmptyState()
}
