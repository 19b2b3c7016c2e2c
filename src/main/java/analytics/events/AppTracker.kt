/*
 * Contract for app-wide analytics callbacks, implemented by AppAnalytics. Most methods take the
 * current screen name for tagging. onAttach and onDetach bracket a context lifecycle.
 */
package analytics.events

import android.content.Context
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.status.Status

interface AppTracker {
    fun onOperator(screen: String)
    fun onPermission(permissions: Array<String>, grantResults: IntArray, screen: String)
    fun onPay(screen: String)
    fun onTariff(status: Status?, screen: String)
    fun onAttach(context: Context)
    fun onNetRestored(screen: String)
    fun onUniversalDialogue(id: String?, messageType: String?, type: Int?)
    fun onRetryNet(screen: String)
    fun onNoNetTap(screen: String)
    fun onChatCome()
    fun onNoNet(screen: String)
    fun onUniversalDialogueShown(id: String?, messageType: String?)
    fun onNoNetClose(screen: String)
    fun onTariffTemplate(status: Template?, screen: String)
    fun onTime(screen: String)
    fun onDetach(context: Context)
}
