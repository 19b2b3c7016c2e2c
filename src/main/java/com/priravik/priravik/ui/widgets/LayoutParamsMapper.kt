package com.priravik.priravik.ui.widgets

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Keeps the size of the given params, centers the view and clears its margins.
 */
internal object LayoutParamsMapper : ((ViewGroup.LayoutParams?) -> ViewGroup.LayoutParams?) {
    /**
     * Null stays null. Only width and height carry over, e.g. (MATCH_PARENT, 48) becomes centred
     * LinearLayout params of that size.
     */
    override fun invoke(params: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        return params?.run {
            val lp = LinearLayout.LayoutParams(width, height)
            lp.gravity = Gravity.CENTER
            lp.apply {
                leftMargin = 0
                topMargin = 0
                rightMargin = 0
                bottomMargin = 0
            }
        }
    }
}
