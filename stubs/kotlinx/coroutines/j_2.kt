package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

/** Stand-in for the shortened name of kotlinx.coroutines' BuildersKt: d(scope, context, block) is scope.launch(context, block). */
object j_2 {
    @JvmStatic fun d(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)
}
