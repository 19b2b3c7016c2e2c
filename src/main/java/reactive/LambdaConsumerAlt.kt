package reactive

/**
 * Adapts a one-argument lambda to hd.c_2; accept passes each value to block.
 */
class LambdaConsumerAlt<T>(private val block: (T) -> Unit): hd.c_2<T> {
    override fun accept(t: T) {
        block(t)
    }
}
