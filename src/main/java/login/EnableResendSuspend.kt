package login

/**
 * Loading is shown, not hidden, while resend becomes enabled.
 */
suspend fun LoginCodeView.enableResendSuspend() {
    resetCodeInput()
    showLoading()
    setResendEnabled(true)
}
