/*
 * Turns sourceObservable into a stream of lists. Each item's sizeMapping value is added to
 * bufferSize and the item is added to buffer; once the total reaches maxSize, the list is emitted
 * and both are reset. The counter and list live in Ref holders from the caller, so buffer.element
 * must already be a mutable list when the first item arrives.
 */
package reactive

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

// Emits the buffered items once their accumulated size reaches maxSize; the remainder is emitted on completion.
class BufferedListObservable<T : Any>(
    private val sourceObservable: Observable<T>,
    private val bufferSize: Ref.IntRef,
    private val maxSize: Long,
    private val buffer: Ref.ObjectRef<Any?>,
    private val sizeMapping: (T) -> Number
) : ObservableOnSubscribe<List<T>> {

    override fun subscribe(emitter: ObservableEmitter<List<T>>) {
        val flushBuffer = {
            if (bufferSize.element >= maxSize) {
                emitter.onNext(buffer.element as List<T>)
                bufferSize.element = 0
                buffer.element = ArrayList<T>()
            }
        }

        val element = { it: T ->
            bufferSize.element += sizeMapping(it).toInt()
            (buffer.element as MutableList<T>).add(it)
            flushBuffer()
        }

        val errorForwarder = ErrorForwarder(emitter)

        // On completion the leftover list is emitted even when it is empty, and then the stream
        // completes.
        val complete = {
            emitter.onNext(buffer.element as List<T>)
            emitter.onComplete()
        }

        sourceObservable.subscribe(
            LambdaConsumer(element),
            LambdaConsumer(errorForwarder),
            FunctionRunnable(complete)
        )
    }

    private class ErrorForwarder<T : Any>(private val emitter: ObservableEmitter<T>) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            emitter.onError(throwable)
        }
    }
}
