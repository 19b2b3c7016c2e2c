package app.interactor

import android.app.Activity
import app.callbacks.DialogCallbacks

/**
 * The in-app update flow as the main screen drives it: offer an update, resume one the app
 * started, install a downloaded one, and whether one is running.
 */
interface ScreenRouter {
    fun isScreenVisible(): Boolean

    fun attachActivity(activity: Activity)

    fun showDialog(activity: Activity, callback: DialogCallbacks, immediateUpdate: Boolean)

    fun closeScreen()
}
