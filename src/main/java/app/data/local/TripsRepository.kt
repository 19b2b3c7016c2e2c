package app.data.local

import app.model.BaseTypedItem
import com.priravik.priravik.struct.TrackOrder

/**
 * Local store for trips held as BaseTypedItem and for their TrackOrder records. Lookups return
 * null when nothing is stored; getTrackOrder also accepts a null order id. saveTrips takes an
 * optional item type, defaulting to null.
 */
interface TripsRepository {

    /**
     * Get one trip by id.
     *
     * @param id identification of trip to be get
     *
     * @return [BaseTypedItem] object or null of it not found
     */
    suspend fun getTrip(id: Long): BaseTypedItem?

    /**
     * Get all trips.
     *
     * @return all trips
     */
    suspend fun getTrips(): List<BaseTypedItem>

    /**
     * Get trip order.
     *
     * @param orderId trip order id
     *
     * @return [TrackOrder] object or null of it not found
     */
    suspend fun getTrackOrder(orderId: Long?): TrackOrder?

    /**
     * Clear all trips from storage.
     */
    suspend fun clearTrips()

    /**
     * Delete the specified trip; true when one was stored.
     */
    suspend fun deleteTrip(id: Long): Boolean

    /**
     * Save and/or update given trips.
     *
     * @param trips list of trips to be processed
     */
    suspend fun saveTrips(trips: List<BaseTypedItem>?, filterByItemType: Int? = null)

    /**
     * Save and/or update a given trip order.
     */
    suspend fun saveTrackOrder(order: TrackOrder?)
}
