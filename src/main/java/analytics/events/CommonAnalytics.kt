/*
 * Contract for session lifecycle, device info and A/B test analytics.
 */
package analytics.events

import android.content.Context
import com.priravik.tools.remoteconfig.RemoteConfigManager

interface CommonAnalytics {
    fun initAnalytics()
    fun onSessionUp()
    fun onSessionFolded()
    fun logDeviceInfo(context: Context)
    fun logAbTests(context: Context, remoteConfigManager: RemoteConfigManager)
}
