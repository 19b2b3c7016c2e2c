/*
 * After a failed resend, clears the code and resets the timer, and shows an error only when
 * offline.
 */
package login

import com.priravik.base.R

suspend fun LoginCodeView.showResendErrorSuspend(
    presenter: LoginCodePresenterImpl
) {
    clearCodeInput()
    resetTimer()

    if (!presenter.networkManager.isNetworkConnected()) {
        showMessage(presenter.getString(R.string.ProgramErrorMsg))
    }
}
