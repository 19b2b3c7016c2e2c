package app.di2

import android.content.Context
import app.debug.DebugPreferencesProvider
import app.location.FusedLocationProvider
import app.location.LocationCenterImpl
import app.location.LocationManagerProvider
import app.location.LocationProvider
import com.priravik.tools.location.other.LocationUtils

object LocationModule {

    /** The module object under the name the generated factories call it by. */
    @JvmField
    val instance = this

    fun createLocationConfig(
        debugManagerWrapper: DebugPreferencesProvider
    ): LocationCenterImpl.Companion.Options {
        // Every option is a lambda, so debug preferences are read again on each call. Runtime
        // changes apply without rebuilding this config.
        return LocationCenterImpl.Companion.Options(
            autoStopWhenUnsubscribe = true,
            fakeLocation = {
                if (debugManagerWrapper.getDebugPreferences()?.isFakeLocationEnabled == true) {
                    debugManagerWrapper.getDebugPreferences()?.fakeLocation
                } else {
                    null
                }
            },
            updateDelay = { debugManagerWrapper.getDebugPreferences()?.locationDelay ?: 0L },
            // true only when debug preferences exist and caching is switched off there, otherwise no override
            isLocationCachingDisabled = {
                val preferences = debugManagerWrapper.getDebugPreferences()
                if (preferences != null && !preferences.isLocationCachingEnabled) true else null
            },
        )
    }

    // Fused provider needs Google Play services; fall back to the platform location manager otherwise
    fun createLocationProvider(context: Context): LocationProvider {
        return if (LocationUtils.isGooglePlayServicesAvailable(context)) {
            FusedLocationProvider(context)
        } else {
            LocationManagerProvider(context)
        }
    }
}
