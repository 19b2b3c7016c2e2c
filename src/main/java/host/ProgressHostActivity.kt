package host

import android.view.View

/**
 * An activity whose fragments show and hide its full-screen loader, with a message, while they
 * wait for the server.
 */
interface ProgressHostActivity {
    fun showProgress(message: String?, cancelable: Boolean)

    fun hideProgress()

    fun getProgressView(): View?
}
