/*
 * Contract for a location source: suspend calls for last location, settings check, start and stop,
 * plus listener registration and a synchronous current location.
 */
package app.location

import android.location.Location

interface LocationSource {

    suspend fun getLastLocation(): Location?

    suspend fun checkSettings(): LocationError?

    suspend fun start(): LocationError?

    /**
     * @return Exception if error
     */
    suspend fun stop(): LocationError?

    fun addListener(listener: LocationStateListener)

    fun removeListener(listener: LocationStateListener)

    fun getCurrentLocation(): Location?

    fun hasListener(listener: LocationStateListener): Boolean
}
