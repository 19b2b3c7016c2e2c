/*
 * Catches coroutine failures during login and, through the presenter's view launcher, returns the
 * code screen to a retryable state with a generic message.
 */
package login

import com.priravik.base.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoginErrorHandler2(key: CoroutineExceptionHandler.Key, private val presenter: LoginCodePresenterImpl) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The exception itself is ignored, so every failure gets the same reset, ending with resend
     * enabled.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {

        with(presenter) {
            launchWithView(scope) { with(it) {
                    resetTimer()

                    resetCodeInput()
                    clearCodeInput()

                    showMessage(presenter.getString(R.string.ProgramErrorMsg))
                    setResendEnabled(true)
                }}
        }
    }
}
