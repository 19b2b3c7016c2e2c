package com.priravik.tools.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/** A text input layout with a clear button at its end, shown while the field holds text. */
class ClearableEditTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {
    init {
        endIconMode = END_ICON_CLEAR_TEXT
    }
}
