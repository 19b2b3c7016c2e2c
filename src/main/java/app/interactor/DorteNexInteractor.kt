package app.interactor

import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.SearchResultDorteNex
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.TripExternalOptions
import com.priravik.priravik.struct.route_meta.RoutePoint
import java.util.Date

/**
 * getExternalOptions is the only member that does not suspend, so it is the only one callable
 * outside a coroutine.
 */
interface DorteNexInteractor {
    suspend fun getDorteNexInfo(tripId: Long?): DorteNexInfo?
    suspend fun cancelDorteNex(tripId: Long?): SuccessMessageResponse?
    suspend fun updateDorteNexSeats(tripId: Long?, seats: Int?): SuccessMessageResponse?
    suspend fun countJointTrips(routePoints: MutableList<RoutePoint>, tripDate: Date): Int
    fun getExternalOptions(): TripExternalOptions
    suspend fun searchJointTrips(
        routePoints: List<RoutePoint>,
        tripDate: Date
    ): List<SearchResultDorteNex>
}
