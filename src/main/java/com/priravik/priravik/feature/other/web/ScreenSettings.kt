package com.priravik.priravik.feature.other.web

import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment

/** How the hosting window lays out a screen. */
class ScreenSettings(private val window: Window?) {
    /** True when the window draws behind the status bar, so the content steps below it itself. */
    @Suppress("DEPRECATION")
    fun isEdgeToEdge(): Boolean =
        (window?.decorView?.systemUiVisibility ?: 0) and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0
}

fun Fragment.getScreenSettings(): ScreenSettings = ScreenSettings(activity?.window)
