/*
 * Contract for splash screen events, permission dialog answers and a report of the permissions the
 * user has granted.
 */
package analytics.events

import android.app.Activity
import android.content.Context
import android.content.Intent

interface SplashTracker {
    fun onSplashCreated(intent: Intent?)
    fun onSplashBack()
    fun logPermission(activity: Activity, permission: String, accepted: Boolean, screen: String)
    fun logUserPermissions(context: Context?)
}
