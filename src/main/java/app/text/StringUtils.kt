package app.text

/** Null-safe text checks: null counts as empty and as blank. */
object StringUtils {
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()

    /** The text in plain ASCII, as a header takes it: accents dropped, other letters removed. */
    @JvmStatic fun normalize(s: CharSequence?): String =
        java.text.Normalizer.normalize(s ?: "", java.text.Normalizer.Form.NFKD).replace(Regex("[^\\x20-\\x7E]"), "")
}
