/*
 * Converts digits between Latin and Persian forms one character at a time through DigitMaps and
 * leaves every other character unchanged. The object and the extension expose the same two
 * functions.
 */
package app.ui2

fun toPersianDigits(input: CharSequence?): CharSequence? {
    // Null or blank input comes back as the same object. Otherwise the result is a StringBuilder,
    // not a String.
    if (input == null || input.isBlank()) {
        return input
    }

    val result = StringBuilder()
    val digitMap = DigitMaps.LatinToPersian

    for (char in input) {
        result.append(digitMap[char] ?: char)
    }

    return result
}

fun toLatinDigits(input: CharSequence?): String? {
    if (input == null) {
        return null
    }

    val result = StringBuilder()
    val digitMap = DigitMaps.PersianToLatin

    for (char in input) {
        result.append(digitMap[char] ?: char)
    }

    return result.toString()
}

/** The converters above for callers that name the object. */
object DigitConverter {
    @JvmStatic fun toPersianDigits(input: CharSequence?): CharSequence? = app.ui2.toPersianDigits(input)
    @JvmStatic fun toLatinDigits(input: CharSequence?): String? = app.ui2.toLatinDigits(input)
    /** Persian digits where the app's language shows them, else the input as is. */
    @JvmStatic fun toLocalDigits(input: CharSequence?): CharSequence? =
        if (LanguageHandler.usesLocalDigits()) toPersianDigits(input) else input
}

/**
 * The JVM name keeps this extension from clashing with the top-level toPersianDigits, which
 * compiles to the same static signature.
 */
@JvmName("persianDigitsOf")
fun CharSequence.toPersianDigits(): CharSequence = app.ui2.toPersianDigits(this) ?: this
