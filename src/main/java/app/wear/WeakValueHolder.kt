/*
 * Holds a value weakly for suspend callers. Once the value has been collected, reading it cancels
 * the caller.
 */
package app.wear

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

class WeakValueHolder<T: Any>(obj: T) {
    private val reference = WeakReference(obj)

    suspend fun getValueOrCancel(): T {
        // Throwing CancellationException ends the calling coroutine as a cancellation rather than
        // as a failure.
        return reference.get() ?: throw CancellationException()
    }
}
