package kotlinx.coroutines

/**
 * Stand-in for the shortened name of kotlinx.coroutines' SupervisorKt: b(parent, mask, marker) is
 * SupervisorJob(parent) called with its default arguments (the compiler's $default form).
 */
object z2_2 {
    @JvmStatic fun b(parent: Job?, mask: Int, marker: Any?): CompletableJob = SupervisorJob(parent)
}
