/*
 * Adapts the platform LocationManager to the LocationProvider contract. At construction it picks
 * one provider, network before GPS, and start registers this object for updates on it. Platform
 * callbacks then drop null or all-zero fixes before passing locations to the ProviderCallback, and
 * track the chosen provider being disabled or re-enabled as SUSPENDED and STARTED. The callback
 * hears of a state change only when the value differs. stop clears the callback before switching
 * to STOPPED, so that transition is never reported.
 */
package app.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

/**
 * minTimeMs and minDistance go straight to requestLocationUpdates as the minimum milliseconds and
 * meters between updates, so the defaults are 10 seconds and 1 meter.
 */
class LocationManagerProvider(
        private val context: Context,
        private val minTimeMs: Long = 10000,
        private val minDistance: Float = 1f
) : LocationProvider, LocationListener {

    private val tag = "LocationManagerProvider"
    private var listener: ProviderCallback? = null
    /**
     * The getter is synchronized on this instance; writes happen only through setState.
     */
    @get:Synchronized
    override var state: ProviderState = ProviderState.STOPPED
        private set
    /**
     * Null when the system returns no location service; checkAvailability, start and stop then
     * return an error.
     */
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private val provider: String? = selectProvider()

    /**
     * Network wins whenever it is enabled, so with both enabled the result is NETWORK_PROVIDER;
     * GPS is used only when network is off.
     */
    private fun selectProvider(): String? {
        val checks: LocationHelper.LocationChecks = LocationHelper.LocationChecks

        return if (checks.isProviderEnabled(context, LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else if (checks.isProviderEnabled(context, LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else {
            null
        }
    }

    /**
     * A fix counts as empty only when latitude, longitude and bearing are all exactly zero, so
     * (0.0, 0.0) with bearing 5 is kept.
     */
    private fun isEmptyLocation(location: Location?): Boolean {
        if (location == null) return true

        if (location.latitude == 0.0
                && location.longitude == 0.0
                && location.bearing == 0F
        ) {
            return true
        }
        return false
    }

    /**
     * Repeating the current state is silent, so failure paths that set STOPPED while already
     * STOPPED trigger no callback.
     */
    private fun setState(state: ProviderState) {
        if (this.state != state) {
            this.state = state
            listener?.onStateChanged(state)
        }
    }

    /**
     * Reads only the last known fix and requests nothing new; returns null without a chosen
     * provider, without permission, without a manager, or when the fix is empty.
     */
    override suspend fun getLastLocation2(): Location? {
        if (provider.isNullOrEmpty() || !LocationHelper.LocationChecks.hasLocationPermission(context)) {
            return null
        }

        var result: Location? = null

        val lastKnownLocation = locationManager?.getLastKnownLocation(provider)
        if (lastKnownLocation != null && !isEmptyLocation(lastKnownLocation)) result = lastKnownLocation

        return result
    }

    /**
     * Checks only the manager and fine-location permission; a missing provider is reported later
     * by start.
     */
    override suspend fun checkAvailability(): LocationError? {
        return if (locationManager == null) {
            LocationError(Exception("$tag: Could't get LocationManager"), null)
        } else if (!LocationHelper.LocationChecks.hasLocationPermission(context)) {
            LocationError(Exception("$tag: No permission"), null)
        } else {
            null
        }
    }

    /**
     * Only valid from STARTED or SUSPENDED; the state ends as STOPPED even when no manager exists
     * and an error is returned.
     */
    override suspend fun stop(): LocationError? {
        if (state == ProviderState.STOPPED) {
            return LocationError(Exception("$tag: Stop failed [already stopped]"), null)
        }

        listener = null

        val locationManagerObj = locationManager
        if (locationManagerObj != null) {
            setState(ProviderState.STOPPED)
            locationManagerObj.removeUpdates(this)
        } else {
            setState(ProviderState.STOPPED)
            return LocationError(Exception("$tag: Stop failed [0]"), null)
        }
        return null
    }

    /**
     * Only valid from STOPPED. The listener is stored before any check and stays set even when
     * start returns an error.
     */
    override suspend fun start(listener: ProviderCallback): LocationError? {
        if (state != ProviderState.STOPPED) {
            return LocationError(Exception("$tag: Start failed [already started]"), null)
        }

        this.listener = listener

        val availabilityError = checkAvailability()
        if (availabilityError == null) {
            val provider = provider
            if (provider.isNullOrEmpty()) {
                setState(ProviderState.STOPPED)
                return LocationError(Exception("$tag: Start failed [0]"), null)
            } else {
                val locationManagerObj = locationManager
                if (locationManagerObj != null) {
                    // STARTED is set before registering, so the listener sees it first; if
                    // registration throws, for example a SecurityException, the state returns to
                    // STOPPED and that exception is returned.
                    setState(ProviderState.STARTED)
                    try {
                        locationManagerObj.requestLocationUpdates(provider, minTimeMs, minDistance, this)
                    } catch (e: Exception) {
                        setState(ProviderState.STOPPED)
                        return LocationError(e, null)
                    }
                } else {
                    setState(ProviderState.STOPPED)
                    return LocationError(Exception("$tag: Start failed [1]"), null)
                }
            }
        } else {
            setState(ProviderState.STOPPED)
            return availabilityError
        }

        return null
    }

    /**
     * The listener therefore only receives non-null locations that are not all zero.
     */
    override fun onLocationChanged(location: Location) {
        val locationToBroadcast = if (isEmptyLocation(location)) null else location

        if (locationToBroadcast != null) {
            listener?.onLocationUpdated(locationToBroadcast)
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // Not needed
    }

    /**
     * Ignores events for any other provider, and resumes only from SUSPENDED, re-registering with
     * the same interval and distance as start.
     */
    override fun onProviderEnabled(provider: String) {
        if (this.provider.isNullOrEmpty() || this.provider != provider) return

        if (state == ProviderState.SUSPENDED) {
            setState(ProviderState.STARTED)
            val locationManagerObj = locationManager
            if (locationManagerObj != null) {
                setState(ProviderState.STARTED)
                locationManagerObj.requestLocationUpdates(
                        this.provider,
                        minTimeMs,
                        minDistance,
                        this
                )
            }
        }
    }

    /**
     * Only the state changes to SUSPENDED; the update registration is left in place.
     */
    override fun onProviderDisabled(provider: String) {
        if (this.provider.isNullOrEmpty() || this.provider != provider) return

        if (state == ProviderState.STARTED) {
            setState(ProviderState.SUSPENDED)
        }
    }
}
