package app.service

import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.status.Status

/**
 * Suspend members carry out trip actions and must be called from a coroutine; the other members
 * are plain synchronous accessors.
 */
interface TripApi {

    suspend fun cancelTrip(tripId: Long): SuccessMessageResponse

    suspend fun checkDriverAvailable(tripId: Long): Boolean

    suspend fun submitFeedback(tripId: Long, feedback: KeyValue): SuccessMessageResponse

    fun getStatus(status: Long?): Status?

    val status: List<Status>

    fun saveStatuses(statuses: List<Status>)

    fun clearCache()

    val token: String?

    val isBlocked: Boolean

    val isOnline: Boolean

    fun refresh()

    fun updateTripNote(tripId: Long, note: String?)

    fun updateTripComment(tripId: Long, comment: String?)
}
