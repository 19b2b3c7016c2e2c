package reactive

import io.reactivex.rxjava3.functions.Consumer

/**
 * Adapts a one-argument lambda to Consumer; accept passes each value to block.
 */
class LambdaConsumer<T : Any>(private val block: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) {
        block(t)
    }
}
