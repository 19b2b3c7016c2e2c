/*
 * Hands a promo-code activation response to the view's showPromoActivated when invoked with a
 * view.
 */
package login

import com.priravik.priravik.struct.ActivatePromoCodeResponse

internal class PromoCodeActivatedAction(
    private val response: ActivatePromoCodeResponse
) {
    suspend operator fun invoke(view: LoginCodeView) {
        view.showPromoActivated(response)
    }
}
