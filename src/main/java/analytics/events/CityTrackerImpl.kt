/*
 * Sends country and city picker events, and a tracking flag suppresses all of them except deleting
 * a city from search.
 */
package analytics.events

import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import com.priravik.priravik.struct.City

class CityTrackerImpl(private val analytics: AnalyticsTracker) : CityTracker {
    /**
     * Starts true. While false, every method except onCityDeletedFromSearch sends nothing.
     */
    private var tracking = true

    override fun onCountryOpened() {
        if (tracking) {
            analytics.trackScreen("cCountry")
        }
    }

    override fun onCountryBack() {
        if (tracking) {
            analytics.trackScreen("bCountry")
        }
    }

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    override fun onCityDeletedFromSearch() {
        analytics.trackScreen("sCityDeletedAddressSearch")
    }

    /**
     * A null cityId is sent as the text "null" because toString runs on the nullable Int.
     */
    override fun onCitySelected(selectedCity: City, cityId: Int?) {
        if (tracking) {
            val params = AnalyticsEvents.putParams(
                LinkedHashMap(),
                "id_city" to cityId.toString(),
                "id_ccity" to selectedCity.id.toString()
            )
            analytics.trackEventWithParams("cCity", params)
        }
    }

    override fun onCitySearch(text: String) {
        if (tracking) {
            // Fires only when the search text is exactly one character long, so only the first
            // typed character of a search is reported.
            if (text.length == 1) {
                analytics.trackScreen("cSearchCity")
            }
        }
    }

    override fun onCitiesOpen(countryId: Int?) {
        if (tracking) {
            analytics.trackEventWithParams("tCitiesOpen", AnalyticsEvents.putParam(LinkedHashMap(), "id", countryId.toString()))
        }
    }
}
