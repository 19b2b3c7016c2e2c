/*
 * Declares country lookups: loading countries and country info with a force flag that defaults to
 * false, the current country, lookups by code or id within a given list, and generic list
 * filtering.
 */
package app.interactor

import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo

interface CountryInteractor {

    suspend fun getCountries(force: Boolean = false): List<Country>?
    suspend fun getCountriesInfo(force: Boolean = false): List<CountryInfo>?
    suspend fun getCurrentCountry(): Country?
    fun findCountryByCode(code: String?, countries: List<Country>?): Country?
    fun findCountryById(id: Int?, countries: List<Country>?): Country?

    fun <T> filterList(preselectedMCC: String?, preselectedCountryCode: String?, list: List<T>?): List<T>?
}
