/*
 * Carries everything needed to build one notification, including its texts, plate, intents,
 * status, action buttons and progress style.
 */
package notification

import android.app.PendingIntent
import androidx.core.util.Pair
import com.priravik.priravik.struct.status.Plate

data class NotificationDataset(
    val title: String?,
    val content: String?,
    val carNumber: String?,
    val carLicensePlate: Plate?,
    val contentIntent: PendingIntent?,
    val fullScreenIntent: PendingIntent?,
    val orderStatus: String?,
    val actions: MutableList<NotificationAction>,
    val activeNotificationData: Pair<String?, String?>? = null,
    val isIndeterminateProgress: Boolean = false
) {
    /**
     * Empties the same list in place, so any other holder of this list also sees it emptied.
     */
    fun clearActions() = actions.clear()

    /**
     * True whenever the pair is set, even if both of its values are null.
     */
    fun hasActiveNotificationData(): Boolean {
        return activeNotificationData != null
    }
}
