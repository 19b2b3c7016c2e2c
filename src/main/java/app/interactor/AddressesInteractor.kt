/*
 * Declares the suspend address searches. Text search returns a list of route points. Map search
 * takes a location and an optional selected map object and returns one response.
 */
package app.interactor

import android.location.Location
import app.model.MapObject
import com.priravik.priravik.struct.AddressesResponse
import com.priravik.priravik.struct.RoutePointResponse

interface AddressesInteractor {
    suspend fun getTextAddresses(cityId: Int, text: String, maxCount: Int?, isStart: Boolean, types: IntArray?, countryCode: String, sessionToken: String): List<RoutePointResponse>
    suspend fun getMapAddresses(cityId: Int, location: Location, selectedMapObject: MapObject?, maxCount: Int?, types: IntArray?, countryCode: String, sessionToken: String, isStart : Boolean = false): AddressesResponse
}
