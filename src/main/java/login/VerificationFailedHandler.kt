/*
 * Reacts to a failed phone verification while the view is active. It clears the cached selection,
 * records the exception on the presenter, and then either retries with the next send-code type or
 * resets the view to show the error.
 */
package login

import auth2.VerificationCache
import com.google.firebase.FirebaseException

internal class VerificationFailedHandler(
    private val exception: FirebaseException,
    private val presenter: LoginCodePresenterImpl
) {
    suspend operator fun invoke(view: LoginCodeView) {
        if (!view.isActive) return
        exception.printStackTrace()

        VerificationCache.clearSelected()
        presenter.lastFirebaseError = exception
        view.hideLoading()

        if (presenter.advanceSendCodeType()) {
            presenter.onSendCodeTypeSelected(presenter.sendCodeType)
        } else {
            view.clearCodeInput()
            view.setResendEnabled(false)
            view.hideLoading()
            view.updateInfo(presenter.getErrorMessage(presenter.context, exception))
            // An empty list becomes null before it is passed to setSendCodeTypes.
            presenter.sendCodeTypes.takeIf { it.isNotEmpty() }.let { view.setSendCodeTypes(it) }
            view.toggleSuggestCallView(true)
        }
    }
}
