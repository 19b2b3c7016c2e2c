/*
 * Declares city-change checks driven either by a device location or by a route point.
 */
package app.interactor

import android.location.Location
import com.priravik.priravik.struct.RoutePointResponse

interface ChangeCityInteractor {

    suspend fun suggestChangeCity(location: Location)
    suspend fun checkPointAndChangeCity(point: RoutePointResponse?)
}
