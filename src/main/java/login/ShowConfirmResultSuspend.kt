/*
 * Shows the confirmation message, or the generic error when it has none, and hides the keyboard
 * only when resetTimer is true.
 */
package login

import com.priravik.base.R
import com.priravik.priravik.struct.ConfirmAuthKeyResponse

suspend fun LoginCodeView.showConfirmResultSuspend(
    data: ConfirmAuthKeyResponse,
    presenter: LoginCodePresenterImpl
) {
    clearCodeInput()
    showMessage(data.message ?: presenter.getString(R.string.ProgramErrorMsg))
    if (data.resetTimer == true) {
        presenter.hideKeyboard()
    }
}
