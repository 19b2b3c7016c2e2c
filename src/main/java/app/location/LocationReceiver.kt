/*
 * Contract for a one-time location: read it, start with an optional known location, and add or
 * remove listeners.
 */
package app.location

import android.location.Location

interface LocationReceiver {

    fun getLocation(): Location?

    fun start(location: Location?): Boolean

    fun removeListener(listener: LocationListener2)

    fun addListener(listener: LocationListener2): Boolean

    interface LocationListener2 {
        fun onLocationReceived(location: Location)
    }
}
