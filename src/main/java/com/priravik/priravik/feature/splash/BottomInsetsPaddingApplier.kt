/*
 * Insets callback that sets a view's bottom padding to the bottom system-window inset plus
 * padding.bottom, e.g. 48 + 16 = 64, and returns the insets unchanged.
 */
package com.priravik.priravik.feature.splash

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat
import viewutils.setBottomPadding

object BottomInsetsPaddingApplier : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {
    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        padding: Rect,
    ): WindowInsetsCompat {
        val systemBarsBottom = insets.systemWindowInsetBottom
        view.setBottomPadding(systemBarsBottom + padding.bottom)
        return insets
    }
}
