package app.interactor

import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.Country

/**
 * The cities and countries the app serves, as CityInteractorImpl gives them.
 */
interface CityInteractor {
    fun findCity(cityId: Int?, countries: List<Country>?): City?
    fun findCityByPlaceId(cityId: Int?, countries: List<Country>?): City?
    suspend fun getUserCity(): City?
    suspend fun getCity(cityId: Int?, latitude: Double?, longitude: Double?): City?
}
