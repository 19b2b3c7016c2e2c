package com.priravik.tools.device

import android.content.Context
import android.util.Size

/**
 * The screen: phone or tablet (tablet from a smallest width of 600dp), its full size in pixels
 * and its density in dots per inch.
 */
class ScreenInfo(val type: Type?, val size: Size?, val resolution: Int) {
    enum class Type { PHONE, TABLET }

    companion object {
        @JvmStatic
        fun create(context: Context): ScreenInfo {
            val resources = context.resources
            val metrics = resources.displayMetrics
            val type = if (resources.configuration.smallestScreenWidthDp >= 600) Type.TABLET else Type.PHONE
            return ScreenInfo(type, Size(metrics.widthPixels, metrics.heightPixels), metrics.densityDpi)
        }
    }
}
