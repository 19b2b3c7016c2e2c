package reactive

import logging.Logs

/**
 * Catches Exception only, so Errors propagate; a given errorBlock replaces logging.
 */
class SafeConsumer<T>(
    private val block: ((T) -> Unit)?,
    private val errorBlock: ((Exception) -> Unit)?,
    private vararg val tags: String
): hd.c_2<T> {

    override fun accept(t: T) {
        try {
            // A null block makes accept do nothing.
            block?.invoke(t)
        } catch (exception: Exception) {
            if (errorBlock != null) {
                errorBlock.invoke(exception)
            } else {
                Logs.newEntry().tag(*tags).throwable(exception).log()
            }
        }
    }
}
