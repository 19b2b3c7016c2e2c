package app.wear

import com.priravik.shared.WearTrip

/**
 * Sends trip lists and reports connection, enabled and sync state. The state queries suspend.
 */
interface WearTripSource {
    fun sendTrips(trips: List<WearTrip>)
    fun addListener2(listener: WearTripListener)
    fun removeListener2(listener: WearTripListener)
    suspend fun isConnected2(): Boolean
    suspend fun isEnabled(): Boolean
    suspend fun isSyncing() : Boolean
}
