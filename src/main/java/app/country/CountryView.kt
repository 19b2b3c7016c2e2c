/*
 * Declares the display callbacks a country screen implements: listing countries, marking one
 * selected with loading, search and city flags, showing a city or progress, enabling buttons and
 * listing country info.
 */
package app.country

import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo
import feature.core.ServiceHost

interface CountryView : ServiceHost {

    fun showCountries(countries: List<Country>)

    fun selectCountry(
        country: Country,
        isLoading: Boolean,
        isSearchable: Boolean,
        isCityRequired: Boolean,
        isOpenByButton: Boolean = true,
        city: City? = null
    )

    fun showCity(city: City?)

    fun showProgress()

    fun setButtonsEnabled(enabled: Boolean, hasSelection: Boolean)

    fun showCountryInfo(countryInfoList: List<CountryInfo>)
}
