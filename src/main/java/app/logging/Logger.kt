/*
 * Forwards each call to logging.Logger; @JvmStatic lets Java callers write Logger.log(...) without
 * going through INSTANCE.
 */
package app.logging

/** logging.Logger under the name some callers import. */
object Logger {
    @JvmStatic val instance: logging.Logger get() = logging.Logger

    @JvmStatic fun log(message: String) = logging.Logger.log(message)
    @JvmStatic fun log(tag: String, message: String) = logging.Logger.log(tag, message)
    @JvmStatic fun tag(tag: String): logging.Logger.Tagged = logging.Logger.tag(tag)
}
