package app.interactor

import app.data.local.AuthDataRepository
import app.data.local.DorteNexRepository
import app.model.DorteNexRoutePoint
import app.ui2.DateFormats
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.SearchResultDorteNex
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.TripExternalOptions
import com.priravik.priravik.struct.route_meta.RoutePoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DorteNexInteractorImpl(
    private val serverApi: ApiService,
    private val authDataRepository: AuthDataRepository,
    private val jointTripsRepository: DorteNexRepository,
    private val settingsInteractor: SettingsInteractor
) : DorteNexInteractor {

    // Hash of the last search request and the cache guid the server returned for it
    private var lastSearchCache: Pair<Int?, String?>? = null

    /**
     * Formats in UTC with Locale.US so one instant gives the same string, and so the same request
     * hash, on any device.
     */
    private fun Date.formatDate() = SimpleDateFormat(DateFormats.dateFormat.toPattern(), Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(this)

    /**
     * An unsuccessful response becomes null, and that null is still passed to saveDorteNex.
     */
    override suspend fun getDorteNexInfo(id: Long?): DorteNexInfo? =
        serverApi.getDorteNexInfo(id)
            ?.takeIf { it.success }
            ?.apply {
                // Stamps the trip with the auth timestamps and arrival limit read at fetch time.
                setExternalOptions(getExternalOptions())
            }
            .also { jointTripsRepository.saveDorteNex(it) }

    override suspend fun cancelDorteNex(id: Long?): SuccessMessageResponse? =
        serverApi.addFavorite(id)

    override suspend fun updateDorteNexSeats(id: Long?, seats: Int?): SuccessMessageResponse? =
        serverApi.setDriverRating(id, seats)

    override suspend fun countJointTrips(mapped: MutableList<RoutePoint>, date: Date): Int {
        // Only the first and last points are sent; fewer than two points means no request and a
        // count of 0.
        if (mapped == null || mapped.size < 2) return 0

        val fromRoute = DorteNexRoutePoint.fromRoutePoint(mapped.first())
        val toRoute = DorteNexRoutePoint.fromRoutePoint(mapped.last())
        val dateStr = date?.formatDate()

        // A sum of hashes; overflow only wraps, which is harmless because the value is only
        // compared. A null date adds 0.
        val requestId = fromRoute.hashCode() + toRoute.hashCode() + (dateStr?.hashCode() ?: 0)

        // The count and the search share lastSearchCache. A different route or date drops the
        // stored guid, so null is sent.
        if (lastSearchCache == null || lastSearchCache!!.first != requestId)
            lastSearchCache = Pair(requestId, null)
        val cacheGuid = lastSearchCache?.second

        val result = serverApi.getJointTripsCount(fromRoute, toRoute, dateStr, cacheGuid)

        if (result?.success == true) {
            // The guid is stored only on success; a failed call keeps the previous pair.
            lastSearchCache = Pair(lastSearchCache?.first, result.cacheGuid)
        }

        return result?.count ?: 0
    }

    override fun getExternalOptions(): TripExternalOptions {
        val authData = authDataRepository.getLoginResponse()
        val cachedTimestamp = authData?.cachedTimestamp
        val serverTimeStamp = authData?.serverTimeStamp
        val settings = settingsInteractor.getCurrentSettings()
        // Missing settings give a limit of 0.
        val arrivalDriverTimeLimit = settings?.arrivalDriverTimeLimit ?: 0
        return TripExternalOptions(cachedTimestamp, serverTimeStamp, arrivalDriverTimeLimit)
    }

    override suspend fun searchJointTrips(mapped: List<RoutePoint>, date: Date): List<SearchResultDorteNex> {
        if (mapped == null || mapped.size < 2) return mutableListOf()

        val fromRoute = DorteNexRoutePoint.fromRoutePoint(mapped.first())
        val toRoute = DorteNexRoutePoint.fromRoutePoint(mapped.last())
        val dateStr = date?.formatDate()

        val requestId = fromRoute.hashCode() + toRoute.hashCode() + (dateStr?.hashCode() ?: 0)

        if (lastSearchCache == null || lastSearchCache!!.first != requestId)
            lastSearchCache = Pair(requestId, null)
        val cacheGuid = lastSearchCache?.second

        val result = serverApi.searchJointTrips(fromRoute, toRoute, dateStr, cacheGuid)

        if (result?.success == true) {
            lastSearchCache = Pair(lastSearchCache?.first, result.cacheGuid)
        }

        return result?.orders?.toMutableList() ?: mutableListOf()
    }

}
