package app.premium

import android.net.Uri

interface PremiumPresenter {
    val isLoggedIn: Boolean

    /**
     * Loads the screen; a "code" parameter of the link that opened it fills the code field.
     */
    fun onPromoUriReceived(view: PremiumView, uri: Uri?)

    fun activatePromoCode(code: String)
}
