/*
 * Number helpers: locale-aware short decimal formatting, inclusive range checks where a null bound
 * means open, and Boolean-to-Int conversion.
 */
package app.wear

import app.ui2.LanguageHandler
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

val Double.formatted: String
    get() {
        return try {
            // "0.##" keeps at most two fraction digits with half-even rounding: -0.125 becomes
            // "−0.12", and 1234.5 becomes "1234.5" when the locale separator is a dot, since
            // grouping is off.
            val result = DecimalFormat("0.##")
            val symbols = DecimalFormatSymbols(LanguageHandler.getInstance().overrideLocale)
            symbols.minusSign = '−'
            result.decimalFormatSymbols = symbols
            result.isGroupingUsed = false
            result.format(this)
        } catch (exc: Throwable) {
            ""
        }
    }

fun Float.isInRange(min: Float?, max: Float?): Boolean {
    // With a null min, negative infinity still fails, because -Float.MAX_VALUE <= -Infinity is
    // false. NaN fails both comparisons.
    val a = min ?: -Float.MAX_VALUE
    val b = max ?: Float.MAX_VALUE

    return a <= this && this <= b
}

fun Int.isInRange(min: Int?, max: Int?): Boolean {
    val a = min ?: Int.MIN_VALUE
    val b = max ?: Int.MAX_VALUE

    return a <= this && this <= b
}

fun Boolean?.toInt(): Int {
    // Both null and false map to 0.
    return if (this == true) 1 else 0
}

fun Float.isInFloatRange(min: Float?, max: Float?): Boolean = isInRange(min, max)

fun Int.isInIntRange(min: Int?, max: Int?): Boolean = isInRange(min, max)
