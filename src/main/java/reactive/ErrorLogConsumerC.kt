/*
 * Consumer that logs each Throwable it receives through Logs, tagged with every given tag.
 */
package reactive

import io.reactivex.rxjava3.functions.Consumer
import logging.Logs

class ErrorLogConsumerC<T>(private vararg val tags: String): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logs.newEntry().tag(*tags).throwable(t).log()
    }
}
