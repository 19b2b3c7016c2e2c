/*
 * Stores two kinds of trip in local storage, Status records for COMMON_TRIP and ShortDorteNex
 * records for SHORT_JOINT_TRIP, and returns them as BaseTypedItem. Lookups and deletes of a single
 * trip try the status records first and fall back to short trips. Bulk deletes go through
 * deleteTripsByType, which also drops the "Trips" entry from memoryCache.
 */
package app.data.local

import app.debug2.DebugTagStore
import app.model.BaseTypedItem
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.TripType
import com.priravik.priravik.struct.TripType.COMMON_TRIP
import com.priravik.priravik.struct.TripType.SHORT_JOINT_TRIP
import com.priravik.priravik.struct.status.Status

internal class TripsRepositoryImpl(
        private val localDataSource: LocalDataSource,
        private val memoryCache: DebugTagStore
) : TripsRepository {

    override suspend fun getTrip(id: Long): BaseTypedItem? =
            localDataSource.getStatus(id)
                    ?: localDataSource.getShortTrip(id)

    /**
     * Both sorts rely on sortedWith being stable. The first puts active items first, with ties
     * ordered by ascending start time. The second puts active items first again and orders
     * inactive ones by descending timestamp, keeping the earlier order among ties. Example: active
     * A with start 5, active B with start 3, inactive C with timestamp 10 and inactive D with
     * timestamp 20 give B, A, D, C.
     */
    override suspend fun getTrips(): List<BaseTypedItem> =
            (localDataSource.getStatuses() + localDataSource.getShortJointTrips())
                    .sortedWith(FallbackOrderComparator(ActiveFirstComparator()))
                    .sortedWith(TripTimeComparator())
                    .toList()

    override suspend fun getTrackOrder(orderId: Long?): TrackOrder? = orderId?.run { localDataSource.getTrackOrder(this) }

    /**
     * A null list empties both stores. Otherwise items are split by getType, and any item whose
     * class does not match its type is dropped by the safe cast.
     */
    override suspend fun saveTrips(items: List<BaseTypedItem>?, serverTime: Int?) {
        when (items) {
            null -> {
                localDataSource.saveStatuses(emptyList(), serverTime)
                localDataSource.saveShortJointTrips(emptyList())
            }
            else -> {
                localDataSource.saveStatuses((items.filter { it.getType() == COMMON_TRIP }.mapNotNull { runCatching { it as? Status }.getOrNull() }), serverTime)
                localDataSource.saveShortJointTrips(items.filter { it.getType() == SHORT_JOINT_TRIP }.mapNotNull { runCatching { it as? ShortDorteNex }.getOrNull() }
                        .takeIf { it.isNotEmpty() } ?: emptyList())
            }
        }
    }

    override suspend fun clearTrips() = deleteTripsByType(tripType = *arrayOf(COMMON_TRIP, SHORT_JOINT_TRIP))

    override suspend fun saveTrackOrder(order: TrackOrder?) {
        order?.run { localDataSource.saveTrackOrder(this) }
    }

    /**
     * A matching status is deleted first. A short trip is tried only when no status has this id,
     * and the result is false if neither exists.
     */
    override suspend fun deleteTrip(id: Long): Boolean = localDataSource.getStatus(id)?.run { localDataSource.deleteStatus(this) }
            ?: localDataSource.getShortTrip(id)?.run {
                localDataSource.deleteShortDorteNex(this)
            } ?: false


    suspend fun deleteTripsByType(vararg tripType: TripType) {
        var somethingWasDeleted = false
        tripType.forEach {
            when (it) {
                COMMON_TRIP -> {
                    localDataSource.deleteAllCommonTrips()
                    somethingWasDeleted = true
                }
                SHORT_JOINT_TRIP -> {
                    localDataSource.deleteAllShortJointTrips()
                    somethingWasDeleted = true
                }
                else -> {
                    /* Do nothing */
                }
            }
        }
        // The cache is cleared only when at least one known type was passed, so an empty argument
        // list deletes nothing.
        if (somethingWasDeleted) {
            memoryCache.clear("Trips")
        }
    }

    internal class ActiveFirstComparator : Comparator<BaseTypedItem> {
        /**
         * Inverting isActive sorts active items (false) before inactive ones (true).
         */
        override fun compare(p0: BaseTypedItem, p1: BaseTypedItem): Int =
                p0.isActive().not().compareTo(p1.isActive().not())
    }

    internal class TripTimeComparator : Comparator<BaseTypedItem> {
        override fun compare(p0: BaseTypedItem, p1: BaseTypedItem): Int =
                (if (!p1.isActive()) p1.timestamp else Long.MAX_VALUE).compareTo(if (!p0.isActive()) p0.timestamp else Long.MAX_VALUE)
    }

    internal class FallbackOrderComparator(private val comparator: Comparator<BaseTypedItem>) : Comparator<BaseTypedItem> {
        override fun compare(p0: BaseTypedItem, p1: BaseTypedItem): Int {
            var result = comparator.compare(p0, p1)
            if (result == 0) {
                result = p0.getStartTime().compareTo(p1.getStartTime())
            }
            return result
        }
    }
}
