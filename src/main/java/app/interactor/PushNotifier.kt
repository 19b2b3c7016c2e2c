/*
 * Contract for showing a notification from an intent, scheduling one by uuid, time and interval,
 * and checking foreground state.
 */
package app.interactor

import android.content.Context
import android.content.Intent

interface PushNotifier {

    fun showNotification(intent: Intent, alwaysShow: Boolean)

    suspend fun scheduleNotification(context: Context, uuid: String, ordId: Int, time: Long, interval: Long)

    fun isAppInForeground(): Boolean
}
