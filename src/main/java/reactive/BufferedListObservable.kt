package reactive

import kotlin.jvm.internal.Ref

// Emits the buffered items once their accumulated size reaches maxSize; the remainder is emitted on completion.
class BufferedListObservable<T : Any>(
    private val sourceObservable: fd.k_2<T>,
    private val bufferSize: Ref.IntRef,
    private val maxSize: Long,
    private val buffer: Ref.ObjectRef<Any?>,
    private val sizeMapping: (T) -> Number
) : fd.m_2<List<T>> {

    override fun a(emitter: fd.l_2<List<T>>) {
        // Flushes only once the summed size reaches maxSize, then resets; with maxSize 10 and
        // sizes 4, 4, 3, all three go out after the third.
        val flushBuffer = {
            if (bufferSize.element >= maxSize) {
                emitter.b(buffer.element as List<T>)
                bufferSize.element = 0
                buffer.element = ArrayList<T>()
            }
        }

        // Sizes are truncated by toInt, so 2.9 counts as 2.
        val element = { it: T ->
            bufferSize.element += sizeMapping(it).toInt()
            (buffer.element as MutableList<T>).add(it)
            flushBuffer()
        }

        val errorForwarder = ErrorForwarder(emitter)

        // Emits whatever remains, possibly an empty list, before completing.
        val complete = {
            emitter.b(buffer.element as List<T>)
            emitter.onComplete()
        }

        sourceObservable.E(
            LambdaConsumer(element),
            LambdaConsumer(errorForwarder),
            FunctionRunnable(complete)
        )
    }

    private class ErrorForwarder<T : Any?>(private val emitter: fd.l_2<T>) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            emitter.a(throwable)
        }
    }
}
