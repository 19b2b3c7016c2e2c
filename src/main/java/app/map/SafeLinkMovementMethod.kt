/*
 * Wraps link touch handling so that an exception thrown while processing a tap shows a short error
 * toast instead of propagating. One instance is shared through getInstance.
 */
package app.map

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import android.widget.Toast
import com.priravik.base.R

class SafeLinkMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        val result = runCatching {
            super.onTouchEvent(widget, buffer, event)
        }
        val it = result.exceptionOrNull()
        if (it != null) {
            widget?.context?.let { context ->
                Toast.makeText(context, context.getString(R.string.ProgramErrorMsg), Toast.LENGTH_SHORT).show()
            }
            // Returning true reports the event as consumed, so the failed touch goes no further.
            return true
        }
        return result.getOrThrow()
    }

    companion object {
        private var instance: SafeLinkMovementMethod? = null
        fun getInstance(): SafeLinkMovementMethod {
            // Created on the first call and reused afterwards.
            if (instance == null) {
                instance = SafeLinkMovementMethod()
            }
            return instance!!
        }
    }
}
