/*
 * Registers a one-shot text watcher that calls a callback the first time the user changes an
 * EditText's text away from what it held at registration.
 */
package app.wear

import android.text.Editable
import android.widget.EditText
import com.priravik.tools.AbsTextWatcher

fun EditText.doneOnTextChange(done: () -> Unit) {
    val initialText = text?.toString()

    addTextChangedListener(object : AbsTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            val currentText = s?.toString()
            // The focus check ignores programmatic updates made while the field is unfocused. The
            // watcher then removes itself, so done runs at most once per registration.
            if (initialText != currentText && isFocused) {
                done()
                this@doneOnTextChange.removeTextChangedListener(this)
            }
        }
    })
}

/** The watcher above for callers that name the object. */
object EditTextWatchers {
    @JvmStatic fun doneOnTextChange(editText: EditText, done: () -> Unit) = editText.doneOnTextChange(done)
}
