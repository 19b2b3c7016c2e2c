/*
 * Declares the code-screen contract that the presenter and this package's suspend extensions
 * drive: loading, code input, errors and info text, resend state, send channels and the call
 * suggestion.
 */
package login

import com.priravik.priravik.struct.ActivatePromoCodeResponse
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import feature.core.ServiceHost

interface LoginCodeView : ServiceHost {
    fun showLoading(msg: String? = null, showMapProgress: Boolean = false)
    fun hideSuggestions()
    fun isInputValid(): Boolean
    fun showErrorMessage(msg: String)
    fun hideLoading()
    fun showPhone(phone: String)
    fun showCodeLength(length: Int)
    fun setOnClickCallback(callback: () -> Unit)
    fun clearCodeInput()
    /**
     * Both extra flags default to false, and the callers shown here pass only show.
     */
    fun toggleSuggestCallView(show: Boolean, suggestToCall: Boolean = false, callAllowed: Boolean = false)
    fun showMessage(msg: String)
    fun showRoutePoint(routePoint: RoutePointResponse?)
    fun clearError()
    fun showRequiredFields(fields: List<RequiredProfileField>)
    fun setResendEnabled(enabled: Boolean)
    fun onLoginSuccess(user: User)
    fun updateInfo(info: CharSequence, clickable: Boolean = false)
    fun showSendCodeError(
        countryInfo: CountryInfo?,
        phone: String?,
        sendCodeTypes: List<SendCodeType>?,
        exception: Exception?
    )

    fun showSentMessage(msg: String?)
    fun resetTimer()
    fun closeScreen()
    fun resetCodeInput()
    fun showPromoActivated(promo: ActivatePromoCodeResponse?)
    /**
     * Receives the seconds left before another code may be requested, as handleErrorSuspend passes
     * it.
     */
    fun showErrorResId(remainingSeconds: Int)
    /**
     * Null hides the channel choice whenever the call suggestion or a server message takes over.
     */
    fun setSendCodeTypes(sendCodeTypes: List<SendCodeType>?)
}
