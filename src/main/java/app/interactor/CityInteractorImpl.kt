/*
 * Resolves cities in three ways: from a country list the caller already holds, from the stored
 * current user, or from the server by id or coordinates. The data calls run on the IO dispatcher.
 */
package app.interactor

import app.data.local.AuthDataRepository
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CityInteractorImpl(
    private val authDataRepository: AuthDataRepository,
    private val serverApi: ApiService
) : BaseInteractor(), CityInteractor {

    /**
     * A null or 0 id, or a null country list, gives null; otherwise the first match in country
     * order is returned.
     */
    override fun findCity(cityId: Int?, countries: List<Country>?): City? = if (cityId == null || cityId == 0 || countries == null) null else {
        countries.firstNotNullOfOrNull { country -> country.cities.find { it.id == cityId } }
    }

    /**
     * Same search, but the given id is matched against each city's placeId.
     */
    override fun findCityByPlaceId(cityId: Int?, countries: List<Country>?): City? = if (cityId == null || cityId == 0 || countries == null) null else {
        countries.firstNotNullOfOrNull { country -> country.cities.find { it.placeId == cityId } }
    }

    override suspend fun getCurrentCity(): City? = withContext(Dispatchers.IO) { authDataRepository.getCurrentUser().location }

    override suspend fun findNearestCity(cityId: Int?, latitude: Double?, longitude: Double?): City? = withContext(Dispatchers.IO) {
        serverApi.getCity(cityId, latitude, longitude)
    }
}
