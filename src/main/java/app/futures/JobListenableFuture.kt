/*
 * Wraps a coroutine Job as a ListenableFuture: complete() supplies the value, and the job's end
 * decides cancellation or failure.
 */
package app.futures

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class JobListenableFuture<R>(
        private val job: Job,
        private val delegate: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> by delegate {
    init {
        // On normal completion, complete() must already have been called, or require throws.
        job.invokeOnCompletion { throwable ->
            if (throwable == null) {
                require(delegate.isDone)
            } else if (throwable is CancellationException) {
                delegate.cancel(true)
            } else {
                delegate.setException(throwable.cause ?: throwable)
            }
        }
    }


    fun complete(value: R?) {
        delegate.set(value)
    }
}
