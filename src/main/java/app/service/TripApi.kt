package app.service

import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.status.Status

/**
 * What the tracking service asks of its presenter. Suspend members carry out trip actions and
 * must be called from a coroutine; the other members are plain synchronous accessors.
 */
interface TripApi {

    suspend fun cancelOrder(tripId: Long, reason: KeyValue): SuccessMessageResponse?

    suspend fun continueSearch(tripId: Long): SuccessMessageResponse?

    suspend fun confirmDriver(tripId: Long): Boolean

    fun getStatus(tripId: Long?): Status?

    fun getStatuses(): List<Status>?

    fun saveStatuses(statuses: List<Status>?)

    fun startObservation()

    fun stopObservation()

    fun getToken(): String?

    fun isSoundDisabled(): Boolean

    fun hasActiveTrips(): Boolean

    fun addOrderFlag(tripId: Long, flag: String)

    fun removeOrderFlag(tripId: Long, flag: String)
}
