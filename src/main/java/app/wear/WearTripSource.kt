/*
 * Contract for sending WearTrip lists, managing WearTripListener registrations, and querying
 * connection, enabled and syncing state from coroutines.
 */
package app.wear

import com.priravik.shared.WearTrip

interface WearTripSource {
    fun sendTrips(trips: List<WearTrip>)
    fun addListener(listener: WearTripListener)
    fun removeListener(listener: WearTripListener)
    suspend fun isConnected(): Boolean
    suspend fun isEnabled(): Boolean
    suspend fun isSyncing() : Boolean
}
