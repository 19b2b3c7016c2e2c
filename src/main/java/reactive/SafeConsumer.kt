/*
 * Consumer that runs block on each value and stops any Exception from propagating. The Exception
 * goes to errorBlock when one is given; otherwise it is logged with the tags.
 */
package reactive

import io.reactivex.rxjava3.functions.Consumer
import logging.Logs

class SafeConsumer<T : Any>(
    private val block: ((T) -> Unit)?,
    private val errorBlock: ((Exception) -> Unit)?,
    private vararg val tags: String
): Consumer<T> {

    override fun accept(t: T) {
        // A null block makes accept do nothing. A Throwable that is not an Exception still
        // propagates.
        try {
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
