/*
 * Callback contract for notification and push actions, context attach and detach, alarms, and
 * status list updates, where the list may be null.
 */
package analytics.events

import android.content.Context
import com.priravik.priravik.struct.status.Status

interface NotificationListener {
    fun onNotiAddTime()
    fun onGoOutPush()
    fun onContextAttached(context: Context)
    fun onNotiNoNetOk()
    fun onAlarm()
    fun onContextDetached(context: Context)
    fun onStatusesUpdated(statuses: List<Status>?)
    fun onNotiCancel()
}
