package analytics.events

import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType

/**
 * Registration flow events: contact input, code delivery choice, countdown and code checks.
 */
interface RegistrationTracker {
    fun onPhoneChanged(phone: String)
    fun onEmailChanged(email: String)
    fun onSendCodeTypeChanged(sendCodeType: SendCodeType)
    fun onCodeSent()
    fun onCodeInput()
    fun onSendCodeTypeSelected(sendCodeType: SendCodeType)
    fun onCountryChanged(country: CountryInfo)
    fun onCountdown(seconds: Int)
    fun onCodeChecked(input: String, attempts: Int)
    fun onRegistrationDone()
}
