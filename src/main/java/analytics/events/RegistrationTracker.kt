/*
 * Contract for analytics in code-based login: sending and resending codes, code entry checked
 * against a length set through setCodeLength, failures, blocked countries and operator calls.
 */
package analytics.events

import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType

interface RegistrationTracker {
    fun trackUnableLog()
    fun trackLoginReady(type: SendCodeType?)
    fun trackCodeLogin(status: String?)
    fun trackLoginFailed(reason: String?)
    fun trackOperatorCall()
    fun trackCodeEntered(text: String?, length: Int)
    fun setCodeLength(length: Int)
    fun trackReCode(type: SendCodeType?)
    fun trackUnableLogNo()
    fun trackLoginBlocked(country: CountryInfo?)
}
