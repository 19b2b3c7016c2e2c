package reactive

import logging.Logs

/**
 * Logs the throwable with a fixed relay-termination message and the tags, without rethrowing.
 */
class RelayErrorLogger<T>(private vararg val tags: String): hd.c_2<Throwable> {
    override fun accept(t: Throwable) {
        Logs.newEntry().message("Unhandled exception occurred in relay causing it to terminate").tag(*tags).throwable(t).log()
    }
}
