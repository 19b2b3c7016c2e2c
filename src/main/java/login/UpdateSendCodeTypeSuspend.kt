/*
 * Shows the response for the chosen channel, then starts phone verification for Firebase or
 * otherwise clears the code input.
 */
package login

import com.priravik.priravik.struct.SendCodeType

suspend fun LoginCodeView.updateSendCodeTypeSuspend(presenter: LoginCodePresenterImpl) {
    presenter.showCodeResponse(this, presenter.sendCodeType?.type)
    if (presenter.sendCodeType?.type == SendCodeType.SendCodeChannel.Firebase) {
        presenter.startPhoneVerification(this)
    } else {
        clearCodeInput()
    }
}
