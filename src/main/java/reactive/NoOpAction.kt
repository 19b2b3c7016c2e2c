/*
 * Function object with no arguments; invoking it does nothing and returns Unit.
 */
package reactive

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
