/*
 * Holds one notification button: its icon resource, optional title and pending intent.
 */
package notification

import android.app.PendingIntent

data class NotificationAction(
    val iconResource: Int,
    val title: String?,
    val pendingIntent: PendingIntent?,
)
