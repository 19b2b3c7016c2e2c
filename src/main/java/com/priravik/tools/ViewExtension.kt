package com.priravik.tools

import android.graphics.drawable.Drawable
import android.view.View

/** View setters that accept a missing view. */
object ViewExtension {
    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    @JvmStatic
    fun setBackground(view: View?, background: Drawable?) {
        view?.background = background
    }
}
