/*
 * Declares presenter calls to show the screen content, one notification, or a notification list.
 */
package app.notifications

import com.priravik.priravik.struct.PushMessage
import feature.core.ServiceHost

interface NotificationsPresenter: ServiceHost {
    fun showContent()
    fun showNotification(notification: PushMessage?)
    fun showNotifications(notifications: List<PushMessage>)
}
