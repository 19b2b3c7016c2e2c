/*
 * Runs address lookups against the server on the IO dispatcher and caches meet points in memory.
 * Searches turn their arguments into request parameters and return the server result.
 * loadMeetPoints fills the cache and suggestions only reads it, so suggestions stay empty for a
 * key until a load for that key succeeds; clear empties the cache.
 */
package app.interactor

import android.location.Location
import app.address.AddressInteractor
import app.model.MapObject
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.AddressesResponse
import com.priravik.priravik.struct.RoutePointResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressesInteractorImpl(
    private val serverApi: ApiService
) : BaseInteractor(), AddressesInteractor, AddressInteractor {

    // The meet points loaded for each address: city, street and house
    private val meetPoints = HashMap<Triple<Int?, Int?, String?>, MutableList<String>>()

    override suspend fun getTextAddresses(cityId: Int, text: String, maxCount: Int?, isStart: Boolean, types: IntArray?, countryCode: String, sessionToken: String): List<RoutePointResponse> = withContext(Dispatchers.IO) {
        // A zero or negative maxCount becomes null, the same as giving no limit; for example 0
        // gives null and 5 stays 5.
        val limit = maxCount?.takeIf { it > 0 }
        val typesString = types?.joinToString(separator = ",")
        // Types [1, 2] are sent as "1,2", and a null server result is returned as an empty list.
        serverApi.getRoutePoints(cityId, text, limit, isStart, typesString, countryCode, sessionToken) ?: ArrayList()
    }

    override suspend fun getMapAddresses(cityId: Int, location: Location, selectedMapObject: MapObject?, maxCount: Int?, types: IntArray?, countryCode: String, sessionToken: String, isStart : Boolean): AddressesResponse = withContext(Dispatchers.IO) {
        val lat = location.latitude
        val lng = location.longitude
        val osmId = selectedMapObject?.osmId
        val dbId = selectedMapObject?.dbId
        val streetId = selectedMapObject?.street
        val houseId = selectedMapObject?.house
        val typesString = types?.joinToString(separator = ",")
        serverApi.searchAddresses(lat, lng, cityId, osmId, dbId, streetId, houseId, maxCount, typesString, countryCode, sessionToken, isStart)
    }

    /**
     * Any failure gives null and leaves the cache as it was. A null house number is sent as an
     * empty string but cached under the null key.
     */
    override suspend fun loadMeetPoints(cityId: Int?, streetId: Int?, houseNumber: String?): MutableList<String>? =
        runCatching { serverApi.getMeetPoints(cityId, streetId, houseNumber.orEmpty()) }.getOrNull()
            ?.toMutableList()?.also { meetPoints[Triple(cityId, streetId, houseNumber)] = it }

    /**
     * Returns a copy, so callers can edit it without touching the cache.
     */
    override fun suggestions(cityId: Int?, streetId: Int?, houseNumber: String?): MutableList<String> =
        meetPoints[Triple(cityId, streetId, houseNumber)]?.toMutableList() ?: mutableListOf()

    override fun clear() = meetPoints.clear()
}
