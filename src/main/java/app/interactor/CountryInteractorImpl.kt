/*
 * Looks up countries and country info through the auth data repository, preferring cached data and
 * loading again only when allowed and nothing usable came back. Every non-null result is also
 * copied into the memory store under a fixed key. getCurrentCountry chains a local-only
 * getCountries with findCountryById, matching the user's location id against city ids.
 * findCountryById, findCountryByCode and filterList work only on the list they are given and never
 * call the repository.
 */
package app.interactor

import app.data.local.AuthDataRepository
import app.debug2.DebugTagStore
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountryInteractorImpl(
    private val authDataRepository: AuthDataRepository,
    private val memoryCache: DebugTagStore,
) : BaseInteractor(), CountryInteractor {

    override fun findCountryById(id: Int?, countries: List<Country>?): Country? {
        // An id of 0 is handled like null and returns null without scanning.
        if (id == null || id == 0) return null
        countries?.let {
            // The match is on city ids, not on a country id, and the first country holding a match
            // wins: a location id of 42 returns the country whose cities include id 42.
            val country = it.firstOrNull { country ->
                country.cities.any { city -> city.id == id }
            }
            return country
        }
        return null
    }

    override suspend fun getCountries(localOnly: Boolean): List<Country>? = withContext(Dispatchers.IO) {
        var countries = authDataRepository.getCachedCountries()
        // Only a null cache triggers a load, so an empty cached list is returned as it is.
        if (!localOnly && countries == null) {
            countries = authDataRepository.getCountries()
        }
        countries?.let {
            // toList stores a copy, so later changes to the returned list do not reach the stored
            // entry.
            memoryCache.put(CACHE_KEY_COUNTRIES, it.toList())
        }
        countries
    }

    override suspend fun getCountriesInfo(localOnly: Boolean): List<CountryInfo>? = withContext(Dispatchers.IO) {
        var countryInfo = authDataRepository.loadCountriesInfo(false)
        // Unlike getCountries, an empty result also counts as missing here and triggers a second
        // call with true.
        if (!localOnly && countryInfo.isNullOrEmpty()) {
            countryInfo = authDataRepository.loadCountriesInfo(true)
        }
        countryInfo?.let {
            memoryCache.put(CACHE_KEY_COUNTRIES_INFO, it.toList())
        }
        countryInfo
    }

    override suspend fun getCurrentCountry(): Country? = withContext(Dispatchers.IO) {
        // A user with no location gives a null cityId, so the lookup below returns null.
        val cityId = authDataRepository.getCurrentUser().location?.id
        // Passing true keeps this to cached countries, with no fallback to
        // repository.getCountries().
        val countries = getCountries(true)
        findCountryById(cityId, countries)
    }

    override fun findCountryByCode(code: String?, countries: List<Country>?): Country? {
        if (countries == null) return null
        // A country whose mcc is null or empty never matches, and neither does a null code.
        return countries.firstOrNull { !it.mcc.isNullOrEmpty() && it.mcc == code }
    }

    // Moves the preselected item (matched by MCC, otherwise by country code) to the top of a copy of the list
    override fun <T> filterList(
        preselectedMCC: String?,
        preselectedCountryCode: String?,
        list: List<T>?,
    ): List<T>? {
        if (list == null) return null
        // The reordering is done on a copy, so the caller's list keeps its order.
        val res = ArrayList(list)
        // MCC is tried first, and the country code is used only when no item matches the MCC.
        // Items that are neither Country nor CountryInfo have null keys and never match.
        val country = (if (preselectedMCC.isNullOrEmpty()) null else res.firstOrNull { item ->
            val mcc = when (item) {
                is Country -> item.mcc
                is CountryInfo -> item.mcc
                else -> null
            }
            mcc == preselectedMCC
        })
            ?: if (preselectedCountryCode.isNullOrEmpty()) null else res.firstOrNull { item ->
                val countryCode = when (item) {
                    is Country -> item.countryCode
                    is CountryInfo -> item.code
                    else -> null
                }
                countryCode == preselectedCountryCode
            }
        country?.let {
            // Example: [A, B, C] with C matching becomes [C, A, B]; with no match, the copy is
            // returned in its original order.
            res.remove(it)
            res.add(0, it)
        }
        return res
    }

    companion object {
        private const val CACHE_KEY_COUNTRIES = "Countries"
        private const val CACHE_KEY_COUNTRIES_INFO = "CountriesInfo"
    }

}
