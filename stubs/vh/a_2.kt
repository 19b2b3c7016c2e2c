package vh

/** Stand-in for the shortened name of Kotlin's char functions (kotlin.text.CharsKt): c is isWhitespace. */
object a_2 {
    @JvmStatic fun c(ch: Char): Boolean = ch.isWhitespace()
}
