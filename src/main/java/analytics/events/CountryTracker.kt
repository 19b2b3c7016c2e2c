/*
 * Contract for country-picker and login-screen analytics callbacks, with reset for any per-flow
 * state an implementation keeps.
 */
package analytics.events

import com.priravik.priravik.struct.CountryInfo

interface CountryTracker {
    fun onAuthOpened()
    fun onCountrySelected(countryInfo: CountryInfo?)
    fun onCountryChanged(countryInfo: CountryInfo?)
    fun onCountryOpened()
    fun onProfileClose()
    fun onLoginScreenOpened(countryInfo: CountryInfo?)
    fun reset()
}
