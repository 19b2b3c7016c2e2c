package login

import com.priravik.priravik.struct.SendCodeType

suspend fun LoginCodeView.updateSendCodeTypeSuspend(presenter: LoginCodePresenterImpl) {
    presenter.applySendCodeTypeBridge(this, presenter.getSendCodeType()?.type)
    // The Firebase channel starts phone verification; every other channel only clears the code
    // input.
    if (presenter.getSendCodeType()?.type == SendCodeType.SendCodeChannel.Firebase) {
        presenter.startPhoneVerificationBridge(this)
    } else {
        clearCodeInput()
    }
}
