/*
 * Tints the indeterminate drawable of a standard progress bar with the progressColor attribute,
 * which is read once at inflation.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.widget.ProgressBar
import com.priravik.base.R

class CustomProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar, 0, 0).run {
            // The color defaults to 0 when the attribute is unset.
            val progressColor: Int = getColor(R.styleable.CustomProgressBar_progressColor, 0)

            // API 29 and later use a BlendModeColorFilter, and earlier versions fall back to the
            // PorterDuff setColorFilter overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                indeterminateDrawable.colorFilter = BlendModeColorFilter(progressColor, BlendMode.SRC_ATOP)
            } else {
                indeterminateDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP)
            }
            recycle()
        }
    }
}
