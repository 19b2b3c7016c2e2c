/*
 * Function with one argument that accepts any value, including null, and ignores it.
 */
package reactive

object NoOpFunction : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
    }
}
