package app.interactor

import android.app.Activity
import app.callbacks.DialogCallbacks

/**
 * The in-app update flow as the main screen drives it (InAppUpdateManager).
 */
interface ScreenRouter {
    /** True while an update is being downloaded. */
    val isScreenVisible: Boolean

    fun attachActivity(activity: Activity)

    fun showDialog(activity: Activity, callback: DialogCallbacks, immediateUpdate: Boolean)

    /** Installs a downloaded update. */
    fun closeScreen()
}
