package app.premium

import com.priravik.priravik.struct.ActivatePromoCodeResponse
import com.priravik.priravik.struct.SharePromoResponse
import com.priravik.priravik.struct.SharePromoResponseEx
import feature.core.ServiceHost

/**
 * The premium program screen: the programs on offer or the user's own promo code, and the entry
 * of a code to activate.
 */
interface PremiumView : ServiceHost {
    fun showLoading()
    fun hideLoading()
    fun showPromoList(premiumList: List<SharePromoResponseEx>?)
    fun showPromoInfo(promo: SharePromoResponse?)
    fun showPromoError()
    fun applyPromoCode(promoCode: String)
    fun showActivationResult(result: ActivatePromoCodeResponse?)
    fun openLoginScreen()
}
