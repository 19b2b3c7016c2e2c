/*
 * Clears the code input, then shows the response's message; a null response passes a null message.
 */
package login

import com.priravik.priravik.struct.ActivatePromoCodeResponse

internal class PromoSuccessMessageAction(
    private val response: ActivatePromoCodeResponse?
) {
    suspend operator fun invoke(view: LoginCodeView) {
        view.clearCodeInput()
        view.showSentMessage(response?.message)
    }
}
