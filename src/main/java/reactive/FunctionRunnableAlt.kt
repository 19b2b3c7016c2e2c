package reactive

import io.reactivex.rxjava3.functions.Action

/**
 * Adapts a no-argument lambda to Action; each run call invokes block.
 */
class FunctionRunnableAlt(private val block: () -> Unit): Action {
    override fun run() {
        block()
    }
}
