/*
 * Keeps one process-wide suppressed flag, toggled by suppress and unsuppress. While it is set,
 * dismissSafely does nothing; otherwise it shows the snackbar. showDeferred instead posts a
 * dismiss onto the snackbar view's queue. @Volatile makes flag changes visible across threads.
 */
package app.ui2

import com.google.android.material.snackbar.Snackbar

object SnackbarController {

    @Volatile
    private var suppressed = false

    fun showDeferred(snackbar: Snackbar?) {
        if (snackbar == null) {
            return
        }
        runCatching {
            snackbar.view.post(object: Runnable {
                override fun run() {
                    runCatching {
                        snackbar.dismiss()
                    }
                }
            })
        }
    }


    fun suppress() {
        suppressed = true
    }

    fun unsuppress() {
        suppressed = false
    }

    fun dismissSafely(snackbar: Snackbar?) {
        if (suppressed) { return }
        if (snackbar == null) { return }
        runCatching {
            snackbar.show()
        }
    }

}
