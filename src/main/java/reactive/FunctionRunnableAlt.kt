package reactive

/**
 * Adapts a no-argument lambda to hd.a_2; each run call invokes block.
 */
class FunctionRunnableAlt(private val block: () -> Unit): hd.a_2 {
    override fun run() {
        block()
    }
}
