/*
 * Declares the promo code callbacks: opening, login, sharing, and code results per screen.
 */
package analytics.events

import com.priravik.priravik.struct.SharePromoResponseEx

interface PromoEvents {
    fun trackPromoCodeOpen()

    fun trackPromoLogin()

    fun trackPromoShare(ex: SharePromoResponseEx?)

    fun trackPromoCodeScreen(screen: String)

    fun trackPromoOk(screen: String)

    fun trackPromoError(screen: String)
}
