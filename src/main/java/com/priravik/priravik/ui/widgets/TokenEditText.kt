/*
 * An AppCompatEditText that changes two key paths. A single-character backward delete from the
 * input method is replayed as Delete key presses. Releasing the Back key before the IME handles it
 * notifies an OnImeBackListener. Both let the owner react to keys that soft keyboards may not
 * deliver as ordinary key events.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class TokenEditText: AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        return object : InputConnectionWrapper(super.onCreateInputConnection(outAttrs), true) {
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // Only a deletion of exactly one character before the cursor is converted; longer
                // or forward deletions pass through unchanged.
                return if (beforeLength == 1 && afterLength == 0) {
                    // Both the down and the up event are sent, and the result is true only when
                    // both are accepted.
                    super.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && super.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
                } else {
                    super.deleteSurroundingText(beforeLength, afterLength)
                }
            }
        }
    }

    private var imeBackListener: OnImeBackListener? = null

    fun setOnImeBackListener(listener: OnImeBackListener?) {
        this.imeBackListener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Fires on release only, so one press calls the listener once.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP)
            imeBackListener?.onImeBack()
        return super.dispatchKeyEvent(event)
    }

    /**
     * Notified when the Back key is released while this field handles key events before the IME.
     */
    interface OnImeBackListener {
        fun onImeBack()
    }

}
