/*
 * Declares what a phone login screen renders: phone and code input, loading and progress, country,
 * send button state, errors, messages, screen changes, the resend timer and the full outcome of
 * sending a code, on top of ServiceHost.
 */
package login

import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import feature.core.ServiceHost

interface PhoneView : ServiceHost {
    fun showPhoneCode(phoneResult: String, autoSubmit: Boolean)
    fun showPhoneSelector(formatter: PhoneFormatter)
    fun hideLoading()
    fun showEmptyState()
    fun showProgress()
    fun hideProgress()
    fun clearCodeInput()
    fun setCountry(countryInfo: CountryInfo?)
    fun setSendButtonEnabled(enabled: Boolean)
    fun showPhoneError(messageRes: String?)
    fun showMessage(message: String)
    fun showCodeScreen()
    fun showNextScreen()
    fun showResendTimer()
    fun setLoadingVisible(visible: Boolean)
    /**
     * Every argument is nullable, so implementations must cope with any part being absent, such as
     * an error without a code response.
     */
    fun showSendCodeResult(
        user: User?,
        country: CountryInfo?,
        phone: String?,
        promocode: String?,
        finalSendCodeType: SendCodeType?,
        sendCodeTypes: List<SendCodeType>?,
        error: Exception?,
        codeResponse: CodeResponse?
    )

    fun showCodeMessage(message: String)
}
