/*
 * Serves as a coroutine exception handler that ignores the exception itself and runs
 * ShowErrorMessage through the presenter's launchWithView on its scope.
 */
package login

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class LoginErrorHandler(
    private val presenter: LoginCodePresenterImpl
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        presenter.launchWithView(presenter.scope) { ShowErrorMessage(presenter)(it) }
    }
}
