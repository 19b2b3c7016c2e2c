/*
 * Shows toasts from any thread by launching each one on the main dispatcher in GlobalScope, with
 * an exception handler that prints a failure instead of passing it on. Text and resource messages
 * are shown and then forgotten, while showSingleMessageRes keeps its toast in currentToast so that
 * cancelToast can dismiss it later. Every toast goes through showToastCompat, which also applies
 * the regular app font on older platforms.
 */
package app.map

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.ui3.FontManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ToastHelper {

    companion object {
        /**
         * Shared by all callers; showSingleMessageRes writes it on the main thread and cancelToast
         * clears it.
         */
        private var currentToast: Toast? = null

        @Suppress("DEPRECATION")
        private fun showToastCompat(toast: Toast?) {
            // From API 30 the view of a text toast is no longer reachable, so the toast is only
            // shown.
            if (Build.VERSION.SDK_INT >= 30) {
                toast?.show()
                return
            }

            toast?.show()

            // Below API 30 the default toast text view is still reachable and gets the app font
            FontManager.applyRegularTo(toast?.view?.findViewById<View>(android.R.id.message) as? TextView)
        }

        fun cancelToast() {
            currentToast?.cancel()
            // After it is cleared, a second call does nothing until another single toast is shown.
            currentToast = null
        }

        @Suppress("OPT_IN_USAGE")
        fun showMessageRes(context: Context, resId: Int, isLong: Boolean) {
            // Toast.makeText needs a Looper thread, so the toast is built inside the
            // main-dispatcher coroutine and not on the caller's thread.
            GlobalScope.launch(Dispatchers.Main + ShowResExceptionHandler()) {
                val toast: Toast = Toast.makeText(context, resId, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
                showToastCompat(toast)
            }
        }

        @Suppress("OPT_IN_USAGE")
        fun showMessage(context: Context, text: String, isLong: Boolean) {
            GlobalScope.launch(Dispatchers.Main + ShowTextExceptionHandler()) {
                val toast: Toast = Toast.makeText(context, text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
                showToastCompat(toast)
            }
        }

        @Suppress("OPT_IN_USAGE")
        fun showSingleMessageRes(context: Context, resId: Int, isLong: Boolean) {
            GlobalScope.launch(Dispatchers.Main + ShowSingleExceptionHandler()) {
                currentToast = Toast.makeText(context, resId, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
                showToastCompat(currentToast)
            }
        }

        /**
         * It is registered under the CoroutineExceptionHandler key, so an exception thrown in the
         * launched coroutine is printed and not left to the default handler.
         */
        private class ShowResExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        }

        private class ShowTextExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        }

        private class ShowSingleExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        }
    }
}
