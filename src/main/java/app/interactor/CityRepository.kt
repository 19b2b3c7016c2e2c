/*
 * Declares City lookups: the current city, one found by id or place id among given countries, and
 * the nearest to a coordinate within a region.
 */
package app.interactor

import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.Country

interface CityRepository {

    suspend fun getCurrentCity(): City?

    fun findCityByPlaceId(id: Int?, countries: List<Country>?): City?

    fun findCity(id: Int?, countries: List<Country>?): City?

    suspend fun findNearestCity(regionId: Int?, lat: Double?, lon: Double?): City?
}
