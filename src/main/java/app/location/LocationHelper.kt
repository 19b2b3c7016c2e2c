/*
 * Holds stateless checks on the device's location setup: whether a named provider is enabled,
 * answering false when the system returns no location service, and whether fine location
 * permission is granted.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

class LocationHelper {

    companion object LocationChecks {

        fun isProviderEnabled(context: Context, provider: String): Boolean {
            return context.getSystemService(Context.LOCATION_SERVICE)
                ?.let { it as LocationManager }?.isProviderEnabled(provider)
                ?: false
        }

        fun hasLocationPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
