/*
 * Callback for showing driver positions relative to a last known location, or hiding them.
 */
package app.addresses

import android.location.Location
import com.priravik.priravik.struct.DriverPosition
import feature.core.ServiceHost

interface DriverPositionsListener : ServiceHost {
    fun updateDrivers(lastLocation: Location?, list: List<DriverPosition>?)
    fun onDriversHidden()
}
