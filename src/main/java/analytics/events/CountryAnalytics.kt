/*
 * Reports the country-picker and login-screen steps of authentication, and passes profile open and
 * close on to ProfileEvents. It keeps the last selected country, plus a flag that lets the
 * login-screen event fire once until reset restores it.
 */
package analytics.events

import com.priravik.priravik.struct.CountryInfo
import app.analytics.AnalyticsTracker

class CountryAnalytics(private val analytics: AnalyticsTracker, private val profileAnalytics: ProfileEvents): CountryTracker {
    private var loginScreenPending: Boolean = true

    // Country selection tracker
    private var selectedCountry: CountryInfo? = null

    override fun reset() {
        loginScreenPending = true
        selectedCountry = null
    }

    override fun onAuthOpened() {
        profileAnalytics.trackProfileOpen("auth")
    }

    override fun onCountrySelected(countryInfo: CountryInfo?) {
        selectedCountry = countryInfo
        analytics.trackEvent("bCountryLogin", "country", countryInfo?.mcc)
    }

    override fun onCountryChanged(countryInfo: CountryInfo?) {
        // A null argument sends nothing. Otherwise the event carries the mcc stored by
        // onCountrySelected, which is null if no country was selected since reset.
        if(countryInfo != null) {
            analytics.trackEvent("cCountryLogin", "country", selectedCountry?.mcc)
        }
    }

    override fun onCountryOpened() {
        analytics.trackScreen("tCountryLogin")
    }

    override fun onProfileClose() {
        profileAnalytics.trackProfileClose()
    }

    override fun onLoginScreenOpened(countryInfo: CountryInfo?) {
        // Fires on the first opening only; later openings are silent until reset sets the flag
        // again.
        if(loginScreenPending) {
            analytics.trackEvent("pLoginScreenOpen", "country", countryInfo?.mcc)
            loginScreenPending = false
        }
    }

}
