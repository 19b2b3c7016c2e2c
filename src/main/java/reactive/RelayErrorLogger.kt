/*
 * Consumer that logs each Throwable with a fixed message saying an unhandled exception ended the
 * relay, plus the given tags.
 */
package reactive

import io.reactivex.rxjava3.functions.Consumer
import logging.Logs

class RelayErrorLogger<T>(private vararg val tags: String): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logs.newEntry().message("Unhandled exception occurred in relay causing it to terminate").tag(*tags).throwable(t).log()
    }
}
