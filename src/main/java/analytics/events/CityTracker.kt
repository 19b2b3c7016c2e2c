package analytics.events

import com.priravik.priravik.struct.City

/**
 * Analytics hooks for the country and city selection screens.
 */
interface CityTracker {
    fun onCountryOpened()

    fun onCountryBack()

    fun setTracking(tracking: Boolean)

    fun onCityDeletedFromSearch()

    fun onCitySelected(selectedCity: City, cityId: Int?)

    fun onCitySearch(text: String)

    fun onCitiesOpen(countryId: Int?)
}
