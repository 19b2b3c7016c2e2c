/*
 * Receives state changes, whose data defaults to null, and location updates, which may be null.
 */
package app.location

import android.location.Location

interface LocationStateListener {
    fun onStateChanged(state: LocationState, data: Any? = null)
    fun onLocationUpdated(location: Location?)
}
