/*
 * Decides notification text and accent colors for Samsung devices in dark theme. A device counts
 * as either exactly API 28 or below it, and other devices get default styling. The two checks
 * cannot both be true, so each styling function picks at most one Samsung branch and otherwise
 * leaves input unchanged or uses the accent color.
 */
package app.wear

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.ui2.ThemeHandler
import com.priravik.base.R

/**
 * True only when all three hold: API level exactly 28, a manufacturer string equal to "samsung",
 * and dark theme reported by ThemeHandler.
 */
fun isSamsungPie(): Boolean {
    val isP = Build.VERSION.SDK_INT == Build.VERSION_CODES.P
    val isSamsung = Build.MANUFACTURER == "samsung"
    return isP && isSamsung && ThemeHandler.instance.isDarkTheme()
}

fun isSamsungBelowPie(): Boolean {
    val below = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
    val isSamsung = Build.MANUFACTURER == "samsung"
    return below && isSamsung && ThemeHandler.instance.isDarkTheme()
}

/**
 * The result is HTML font markup, so callers must render it as HTML for the color to show.
 */
fun applyContentColor(content: String): String =
        when {
            isSamsungPie() -> "<font color='#BDBDBD'>$content</font>"
            isSamsungBelowPie() -> "<font color='#757575'>$content</font>"
            else -> content
        }

/**
 * Returns the same builder for chaining. Both Samsung cases set a color and colorize, while the
 * default case only sets the accent color.
 */
fun NotificationCompat.Builder.applyNotificationColors(context: Context): NotificationCompat.Builder =
        apply {
            when {
                isSamsungPie() -> {
                    this.setColor(ContextCompat.getColor(context, R.color.CustomNotificationDarkBackground))
                    this.setColorized(true)
                }
                isSamsungBelowPie() -> {
                    this.setColor(ContextCompat.getColor(context, R.color.WhiteBackground70))
                    this.setColorized(true)
                }
                else -> this.setColor(ContextCompat.getColor(context, R.color.Accent))
            }
        }

fun applyTitleColor(title: String): String =
        when {
            isSamsungPie() -> "<font color='#E0E0E0'>$title</font>"
            isSamsungBelowPie() -> "<font color='#212121'>$title</font>"
            else -> title
        }

/** The styling above for callers that name the object. */
object SamsungNotificationStyle {
    @JvmStatic fun applyNotificationColors(builder: NotificationCompat.Builder, context: Context): NotificationCompat.Builder =
        builder.applyNotificationColors(context)
    @JvmStatic fun applyTitleColor(title: String): String = app.wear.applyTitleColor(title)
    @JvmStatic fun applyContentColor(content: String): String = app.wear.applyContentColor(content)
}
