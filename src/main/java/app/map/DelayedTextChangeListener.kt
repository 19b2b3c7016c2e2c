/*
 * Debounces text edits. Each afterTextChanged call cancels the previous timer coroutine. If the
 * text differs from the last reported value, it starts a new main-thread coroutine that calls
 * resultCallback after delayMillis. lastText is the state shared between calls, and it only
 * advances when a report actually fires.
 */
package app.map

import android.text.Editable
import com.priravik.tools.AbsTextWatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class DelayedTextChangeListener(
    private val delayMillis: Long,
    private var lastText: String?,
    private val resultCallback: (String) -> Unit
) : AbsTextWatcher() {

    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    private var pendingJob: Job? = null

    override fun afterTextChanged(editable: Editable?) {
        val newText = editable.toString()
        // Cancelling before the equality check means that editing back to the last reported text
        // also drops the pending report: with lastText "ab", typing "abc" and deleting within the
        // delay gives no callback.
        pendingJob?.cancel()
        if (newText == lastText) return

        // Exceptions thrown by resultCallback end up in this handler and are only printed.
        val handler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)
        // Reports the text only after it stayed unchanged for the delay
        pendingJob = GlobalScope.launch(Dispatchers.Main + handler) {
            delay(delayMillis)
            lastText = newText
            resultCallback(newText)
        }
    }
}
