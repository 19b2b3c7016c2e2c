/*
 * Converts layout params into new LinearLayout params with the same width and height, centered and
 * with all margins zero; null input returns null.
 */
package com.priravik.priravik.feature.main.order

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

internal object CenteredLayoutParamsCopy : Function1<ViewGroup.LayoutParams?, ViewGroup.LayoutParams?> {

    override fun invoke(lp: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        return lp?.let {
            // Builds a fresh object, so the caller's params stay unchanged.
            val llp = LinearLayout.LayoutParams(it.width, it.height)
            llp.gravity = Gravity.CENTER
            llp.leftMargin = 0
            llp.topMargin = 0
            llp.rightMargin = 0
            llp.bottomMargin = 0
            llp
        }
    }
}
