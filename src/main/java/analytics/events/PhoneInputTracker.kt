/*
 * Reports phone input and country detection events. It keeps the previous phone text, so
 * one-character growth can be detected, and a one-shot flag, so the first typed digit is reported
 * only once. Callers can set the baseline with setPhone, and every trackCountryChange updates it.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType

internal class PhoneInputTracker(private val analytics: AnalyticsTracker) : PhoneInputEvents {

    /**
     * This becomes false after the first cPhoneNumber event and is never set back to true.
     */
    private var firstPhoneTracked = true
    /**
     * This starts empty, so typing the first character makes the length difference exactly 1.
     */
    private var lastPhone: String = ""

    override fun trackPhoneFromHint() {
        analytics.trackScreen("sPhoneFromHint")
    }

    override fun trackCountryChange(phone: String, old: CountryInfo?, country: CountryInfo?) {
        // For example, with lastPhone "" and phone "9", the difference is 1 and cPhoneNumber is
        // sent once. A pasted number longer by several characters does not trigger it.
        if (firstPhoneTracked && phone.length - lastPhone.length == 1) {
            analytics.trackScreen("cPhoneNumber")
            firstPhoneTracked = false
        }

        when {
            // sCountryAppeared fires when a country shows up where there was none. Any other
            // change, including clearing to null, sends sClearCodeLogin with the previous mcc.
            // When both values are null, nothing is sent.
            old == null && country != null ->
                analytics.trackEvent("sCountryAppeared", "country", country.mcc)

            old != country ->
                analytics.trackEvent("sClearCodeLogin", "country", old?.mcc)
        }

        lastPhone = phone
    }

    override fun setPhone(phone: String) {
        lastPhone = phone
    }

    override fun trackCodeCountry(info: CountryInfo?, mcc: String?) {
        // The mcc from the country info takes priority. The mcc argument is used only when info or
        // its mcc is null.
        val country = info?.mcc ?: mcc
        analytics.trackEvent("sCodeAppeared", "country", country)
    }

    override fun trackCodeMethod(type: SendCodeType?) {
        analytics.trackEvent("bCode", "method", type?.type?.value)
    }
}
