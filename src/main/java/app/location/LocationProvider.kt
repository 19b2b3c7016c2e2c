/*
 * Contract for a location source whose availability, start and stop calls return a LocationError,
 * or null on success.
 */
package app.location

import android.location.Location

interface LocationProvider {

    val state: ProviderState

    suspend fun getLastLocation2(): Location?

    suspend fun checkAvailability(): LocationError?
    suspend fun start(listener: ProviderCallback): LocationError?
    suspend fun stop(): LocationError?
}
