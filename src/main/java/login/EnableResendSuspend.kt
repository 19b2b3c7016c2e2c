package login

/**
 * Loading is hidden while resend becomes enabled.
 */
suspend fun LoginCodeView.enableResendSuspend() {
    resetCodeInput()
    hideLoading()
    setResendEnabled(true)
}
