/*
 * Clears the code input and shows the presenter's ProgramErrorMsg string resource as the message.
 */
package login

import com.priravik.base.R

internal class ShowErrorMessage(
    private val presenter: LoginCodePresenterImpl
) {
    suspend operator fun invoke(view: LoginCodeView) {
        view.clearCodeInput()
        view.showMessage(presenter.getString(R.string.ProgramErrorMsg))
    }
}
