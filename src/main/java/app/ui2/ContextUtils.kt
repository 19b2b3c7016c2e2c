/*
 * Context extensions for unit conversion, theme attribute lookup and the Do Not Disturb state,
 * plus TypedArray helpers that recycle the array even on failure and a location age reader. The
 * ContextUtils object repeats them as static methods for callers that don't use Kotlin extensions.
 * Each of those forwards to the extension of the same name.
 */
package app.ui2

import android.app.NotificationManager
import android.content.Context
import android.content.res.TypedArray
import android.location.Location
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.TypedValue
import androidx.annotation.AttrRes
import kotlin.math.roundToInt

/**
 * Returns tv.data raw: for a color attribute that is the color, for others an id or a packed
 * value. A missing attribute leaves tv as passed, which is 0 for a fresh one.
 */
fun Context.resolveThemeAttribute(
    @AttrRes attrRes: Int,
    tv: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrRes, tv, resolveRefs)
    return tv.data
}

/**
 * Age of the fix on the elapsed-realtime clock, with nanoseconds cut to milliseconds. A fix at
 * 5,000,000,000 ns read at 12,000 ms is 7,000 ms old. Null gives 0.
 */
fun getLocationAgeMillis(location: Location?, referenceTimeMs: Long): Long {
    if (location == null) return 0
    val ageMs = SystemClock.elapsedRealtime() - (location.elapsedRealtimeNanos / 1000 / 1000)
    return ageMs
}


/**
 * Recycles in finally, so the array is handed back even when action throws and must not be touched
 * afterwards.
 */
inline fun TypedArray.useTypedArray(action: (TypedArray) -> Unit) {
    try {
        action(this)
    } finally {
        recycle()
    }
}

/**
 * Negative values such as MATCH_PARENT (-1) come back unchanged. Others are rounded: 10 dp at
 * density 2.75 is 28 px.
 */
fun Context.dpToPx(dp: Int): Int {
    if (dp < 0)
        return dp
    return (dp * resources.displayMetrics.density).roundToInt()
}

/**
 * densityDpi / 160 is the density factor, and the result is truncated: 28 px at 440 dpi is 10 dp.
 */
fun Context.pxToDp(px: Float): Int {
    return (px / (resources.displayMetrics.densityDpi / 160f)).toInt()
}

/**
 * scaledDensity includes the user's font scale, so text sizes follow it.
 */
fun Context.spToPx(sp: Int): Int {
    if (sp < 0)
        return sp
    return (sp * resources.displayMetrics.scaledDensity).roundToInt()
}

/**
 * Checks the Do Not Disturb setting.
 */
fun Context.isDoNotDisturbOn(): Boolean {
    // From Android 6 only total silence counts, so priority-only and alarms-only modes read as
    // off. Older versions read the global zen_mode setting, where any non-zero value means on and
    // a missing setting means off.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE
    }
    return try {
        val state = Settings.Global.getInt(contentResolver, "zen_mode")
        state != 0
    } catch (e: Throwable) {
        false
    }
}

/** The array is read by block with itself as receiver, then recycled as in useTypedArray. */
inline fun TypedArray.parse(block: TypedArray.() -> Unit) = useTypedArray(block)

/** The color that a theme attribute gives. */
fun Context.colorFromAttr(@AttrRes attrRes: Int): Int = resolveThemeAttribute(attrRes)

fun getColorFromAttr(context: Context, @AttrRes attrRes: Int): Int = context.resolveThemeAttribute(attrRes)

/** The helpers above for callers that name the object. */
object ContextUtils {
    @JvmStatic fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)
    @JvmStatic fun pxToDp(context: Context, px: Float): Int = context.pxToDp(px)
    @JvmStatic fun spToPx(context: Context, sp: Int): Int = context.spToPx(sp)
    @JvmStatic fun resolveThemeAttribute(context: Context, @AttrRes attrRes: Int, tv: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int =
        context.resolveThemeAttribute(attrRes, tv, resolveRefs)
    @JvmStatic fun resolveColor(context: Context, @AttrRes attrRes: Int): Int = context.resolveThemeAttribute(attrRes)
    @JvmStatic fun isDoNotDisturbOn(context: Context): Boolean = context.isDoNotDisturbOn()
    @JvmStatic fun getLocationAgeMillis(location: Location?, referenceTimeMs: Long): Long =
        app.ui2.getLocationAgeMillis(location, referenceTimeMs)
    inline fun parse(array: TypedArray, block: TypedArray.() -> Unit) = array.parse(block)
}
