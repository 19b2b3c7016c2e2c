package app.text

/** Null-safe text checks: null counts as empty and as blank. */
object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()
}
