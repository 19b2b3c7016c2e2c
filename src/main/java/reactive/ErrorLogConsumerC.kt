package reactive

import logging.Logs

/**
 * Logs each throwable under the given tags without rethrowing it.
 */
class ErrorLogConsumerC<T>(private vararg val tags: String): hd.c_2<Throwable> {
    override fun accept(t: Throwable) {
        Logs.newEntry().tag(*tags).throwable(t).log()
    }
}
