package logging

import android.util.Log

/**
 * The app's log, written to Android's log under the tag "Priravik" or the one given. A message
 * with arguments is a String.format pattern; pairs become " key=value" after the message.
 */
object Logger {
    private const val DEFAULT_TAG = "Priravik"

    /** The logger itself, for callers that reach it as Logger.logger or Logger.instance. */
    @JvmStatic val logger: Logger get() = this
    @JvmStatic val instance: Logger get() = this

    @JvmStatic fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic fun log(message: String) = tag(DEFAULT_TAG).log(message)
    @JvmStatic fun log(tag: String, message: String) = tag(tag).log(message)
    @JvmStatic fun debug(message: String) = tag(DEFAULT_TAG).debug(message)
    @JvmStatic fun info(message: String) = tag(DEFAULT_TAG).info(message)
    @JvmStatic fun info(tag: String, message: String, vararg data: Pair<String, Any?>) = tag(tag).info(message, *data)
    @JvmStatic fun d(throwable: Throwable?, message: String) = tag(DEFAULT_TAG).d(throwable, message)
    @JvmStatic fun error(tag: String, message: String, throwable: Throwable?) = tag(tag).error(message, throwable)
    @JvmStatic fun fatal(message: String, throwable: Throwable?) = tag(DEFAULT_TAG).fatal(message, throwable)

    class Tagged internal constructor(private val tag: String) {
        private fun format(message: String, args: Array<out Any?>) =
            if (args.isEmpty()) message else String.format(message, *args)

        private fun withData(message: String, data: Array<out Pair<String, Any?>>) =
            message + data.joinToString("") { " ${it.first}=${it.second}" }

        fun log(message: String, vararg args: Any?) { Log.d(tag, format(message, args)) }
        fun debug(message: String, vararg args: Any?) { Log.d(tag, format(message, args)) }
        fun i(message: String, vararg args: Any?) { Log.i(tag, format(message, args)) }
        fun info(message: String, vararg data: Pair<String, Any?>) { Log.i(tag, withData(message, data)) }
        fun d(throwable: Throwable?, message: String) { Log.d(tag, message, throwable) }
        fun error(throwable: Throwable?) { Log.e(tag, throwable?.message.orEmpty(), throwable) }
        fun error(message: String, throwable: Throwable?) { Log.e(tag, message, throwable) }
        fun fatal(message: String, throwable: Throwable?) { Log.wtf(tag, message, throwable) }
    }
}
