/*
 * Passes the stored code string to the view's showPhone when invoked.
 */
package login

internal class AutoCodeSubmitAction(
    private val code: String
) {
    suspend operator fun invoke(view: LoginCodeView) {
        view.showPhone(code)
    }
}
