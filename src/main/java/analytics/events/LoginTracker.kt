/*
 * Reports login and verification-code events to analytics. Most calls map directly to one screen
 * or event name. Code-entry tracking depends on the expected code length, which must be set first
 * through setCodeLength. Nullable send-code types and country info are passed on as nullable
 * parameter values.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType

internal class LoginTracker(private val analytics: AnalyticsTracker) : RegistrationTracker {

    /**
     * The value -1 means no length has been set yet. With -1, no real input length can match, so
     * sCodeOk cannot fire.
     */
    private var codeLength = -1

    override fun trackUnableLog() {
        analytics.trackScreen("bUnableLog")
    }

    override fun trackLoginReady(type: SendCodeType?) {
        // A null type or inner type sends the method parameter as null.
        analytics.trackEvent("sLoginReady", "method", type?.type?.value)
    }

    override fun trackCodeLogin(status: String?) {
        analytics.trackEvent("tCodeLogin", "status", status)
    }

    override fun trackLoginFailed(reason: String?) {
        analytics.trackEvent("sLoginFailed", "reason", reason)
    }

    override fun trackOperatorCall() {
        analytics.trackScreen("bOkCallOperatorLogin")
    }

    override fun trackCodeEntered(text: String?, length: Int) {
        // The first matching branch wins. With codeLength 4, a text "5" of length 1 sends cCode,
        // and a length of 4 sends sCodeOk. With codeLength 1, a single digit sends only cCode.
        when {
            text?.length == 1 && length == 1 -> analytics.trackScreen("cCode")
            length == codeLength -> analytics.trackScreen("sCodeOk")
        }
    }

    override fun setCodeLength(length: Int) {
        codeLength = length
    }

    override fun trackReCode(type: SendCodeType?) {
        analytics.trackEvent("sReCode", "method", type?.type?.value)
    }

    override fun trackUnableLogNo() {
        analytics.trackScreen("bUnableLogNo")
    }

    override fun trackLoginBlocked(country: CountryInfo?) {
        // The country is identified by its mcc, which is null when no country is known.
        analytics.trackEvent("pLoginBlocked", "country", country?.mcc)
    }
}
