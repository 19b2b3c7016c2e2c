/*
 * Declares the operations on trips that callers depend on: reading trip details, costs and lists,
 * listening for list changes, changing an order's options, payment, tariff or fields, reviewing,
 * rating, messaging, and cancelling or deleting trips. Most members are suspend functions.
 * Listeners added with addTripsUpdatesObserver are paired with removeTripsUpdatesObserver.
 */
package app.interactor

import app.model.BaseTypedItem
import app.model.OrderAttributes
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.SuccessDoubleMessageResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.status.Status

interface TripsInteractor {
    /**
     * transform is optional and defaults to null. The result is nullable, so a trip may be
     * missing.
     */
    suspend fun getTripDetails(trackId: Long, transform: ((TrackOrder) -> TrackOrder)? = null): TrackOrder?

    suspend fun setTripOptions(orderId: Long, options: List<Option>): SuccessMessageResponse

    /**
     * Non-suspending, unlike most members here, so it can be called outside a coroutine.
     */
    fun hasActiveTrips(): Boolean

    suspend fun loadAllTrips(): List<BaseTypedItem>

    suspend fun getTripCost(orderId: Long, currency: String): SuccessDoubleMessageResponse?

    fun addTripsUpdatesObserver(listener: ItemsListener, sort: Boolean = true)

    /**
     * config and callback default to null, so callers can pass only the order and whether it is
     * approved.
     */
    suspend fun reviewTrip(orderId: Long, approved: Boolean, config: Set<String>? = null, callback: String? = null): SuccessMessageResponse?

    suspend fun changePaymentMethod(orderId: Long, source: OrderAttributes?): SuccessMessageResponse?

    suspend fun rateTrip(orderId: Long, rating: Double): SuccessMessageResponse

    suspend fun cancelTrip(orderId: Long)

    suspend fun hasTripReview(orderId: Long): Boolean

    suspend fun sendTripFeedback(orderId: Long): SuccessMessageResponse?

    suspend fun getTrips(withRefresh: Boolean = false, flag: Boolean = true): List<BaseTypedItem>

    suspend fun setTripSyncEnabled(enabled: Boolean): Boolean

    /**
     * Takes the same ItemsListener that was passed to addTripsUpdatesObserver.
     */
    fun removeTripsUpdatesObserver(listener: ItemsListener)

    suspend fun isTripArchived(orderId: Long): Boolean

    suspend fun loadTripInfo(id: Long, type: String)

    /**
     * Returns a nullable count, so a caller must handle a missing count separately from zero.
     */
    fun getTripsCount(): Int?

    suspend fun updateTrack(takeUnless: Long?, route: TrackOrder?)

    suspend fun sendTripMessage(bidId: Long, message: String, language: String): SuccessMessageResponse?

    suspend fun getTrip(orderId: Long, forceRefresh: Boolean = false): BaseTypedItem?

    fun getTripIds(): List<Long>

    suspend fun setTripField(identifier: Long, fieldName: String?, value: KeyValue): SuccessMessageResponse?

    suspend fun changeTripTariff(orderId: Long, tariff: OrderAttributes?): SuccessMessageResponse?

    suspend fun saveTrips(items: List<BaseTypedItem>?, replace: Boolean = false, notify: Boolean = true)

    /**
     * Accepts a nullable order id and returns a nullable TrackOrder.
     */
    suspend fun getTrackOrder(orderId: Long?): TrackOrder?

    suspend fun deleteTrip(orderId: Long): SuccessMessageResponse?

    suspend fun fetchTrip(orderId: Long): BaseTypedItem?

    fun setTripCurrency(identifier: Long, currency: String)

    /**
     * Non-suspending. forceRefresh is a nullable list of nullable tariffs, not a flag, and
     * updateProgress defaults to false.
     */
    fun prepareRoute(routes: Status?, forceRefresh: List<Tariff?>? = null, updateProgress: Boolean = false)
}
