/*
 * Formats each entry as one line of text and writes it to the Android log through the one shared
 * MetrixLogger. Every level method passes into the same private log call and differs only in
 * priority and in whether a throwable comes with it. The entry's own tag goes in brackets inside
 * the text, while the Android log tag stays fixed.
 */
package metrix.log

import android.util.Log

/**
 * The SDK's log: each entry has a tag, a message, an optional throwable and named data, written to
 * the Android log under "Metrix".
 */
object LogManager {
    val logger = MetrixLogger()
}

class MetrixLogger {
    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Log.VERBOSE, tag, message, null, data)

    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Log.DEBUG, tag, message, null, data)

    fun info(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Log.INFO, tag, message, null, data)

    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Log.WARN, tag, message, null, data)

    fun error(tag: String, message: String, error: Throwable?, vararg data: Pair<String, Any?>) =
        log(Log.ERROR, tag, message, error, data)

    /**
     * fatal takes no tag and no data of its own, so its bracketed tag is the fixed log tag.
     */
    fun fatal(message: String, error: Throwable) = log(Log.ASSERT, "Metrix", message, error, emptyArray())

    private fun log(level: Int, tag: String, message: String, error: Throwable?, data: Array<out Pair<String, Any?>>) {
        // For example, tag "Net", message "sent" and data ("id" to 7, "n" to null) give "[Net]
        // sent id: 7, n: null"; with no data, the trailing space and list are left out.
        val text = if (data.isEmpty()) "[$tag] $message" else "[$tag] $message ${data.joinToString { "${it.first}: ${it.second}" }}"
        // A throwable's stack trace goes on a new line under the same entry, so a single println
        // carries both.
        Log.println(level, "Metrix", if (error == null) text else "$text\n${Log.getStackTraceString(error)}")
    }
}
