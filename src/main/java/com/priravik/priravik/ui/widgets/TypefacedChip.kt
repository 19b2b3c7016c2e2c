/*
 * A Material Chip that wraps any non-empty text in an XCustomTypefaceSpan built from the chip's
 * current typeface before passing it to the superclass. If building or setting the span throws,
 * the plain text is set instead; null or empty text, or a null typeface, skips the span.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.priravik.priravik.utils.typeface.XCustomTypefaceSpan

class TypefacedChip : Chip {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val customTypeface = typeface
        if (customTypeface != null && text != null && text.isNotEmpty()) {
            runCatching {
                val ssb = SpannableStringBuilder(text)
                // The span covers the whole text.
                ssb.setSpan(XCustomTypefaceSpan("sans-serif", customTypeface), 0, text.length, 0)
                super.setText(ssb, type)
            }.onFailure {
                super.setText(text, type)
            }
        } else {
            super.setText(text, type)
        }
    }

}
