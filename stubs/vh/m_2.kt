package vh

import java.util.Locale

/**
 * Stand-in for the shortened name of Kotlin's text functions (kotlin.text.StringsKt) that the code
 * calls by it: q1 take, y isBlank, r capitalize in a locale, j0 lastIndexOf with its defaults
 * (the compiler's $default form, whose mask and marker are ignored).
 */
object m_2 {
    @JvmStatic fun q1(s: String, n: Int): String = s.take(n)

    @JvmStatic fun y(s: CharSequence): Boolean = s.isBlank()

    @JvmStatic fun r(s: String, locale: Locale): String = s.replaceFirstChar { it.titlecase(locale) }

    @JvmStatic fun j0(s: CharSequence, string: String, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int =
        s.lastIndexOf(string)
}
