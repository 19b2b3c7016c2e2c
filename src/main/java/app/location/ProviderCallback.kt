/*
 * Receives a provider's state transitions and each location it accepts.
 */
package app.location

import android.location.Location

interface ProviderCallback {

    fun onStateChanged(state: ProviderState)
    fun onLocationUpdated(location: Location)
}
