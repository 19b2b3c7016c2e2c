package login

import auth2.VerificationCache
import com.google.firebase.FirebaseException

internal class VerificationFailedHandler(
    private val exception: FirebaseException,
    private val presenter: LoginCodePresenterImpl
) {
    suspend operator fun invoke(view: LoginCodeView) {
        // Nothing is cleared or shown once the view is inactive.
        if (!view.isViewActive()) return
        exception.printStackTrace()

        VerificationCache.clearSelected()
        presenter.setLastFirebaseError(exception)
        view.hideLoading()

        // Moves to the next send code type if one remains; otherwise it shows the error and
        // disables resend.
        if (presenter.advanceSendCodeTypeBridge()) {
            presenter.onSendCodeTypeSelected(presenter.sendCodeType)
        } else {
            view.clearCodeInput()
            view.setResendEnabled(false)
            view.hideLoading()
            view.updateInfo(presenter.getErrorMessageBridge(presenter.context, exception))
            // An empty list becomes null before it reaches setSendCodeTypes.
            presenter.getSendCodeTypes().takeIf { it.isNotEmpty() }.let { view.setSendCodeTypes(it) }
            view.toggleSuggestCallView(true)
        }
    }
}
