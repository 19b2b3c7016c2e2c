/*
 * Suggests an address for the device position. setOnline checks the current or last location
 * against the accuracy, age and distance limits in the settings, then either resolves it at once
 * or waits for LocationSource updates. One coroutine at a time turns a location into a
 * RoutePointResponse and reuses the cached lastRoute when the position matches. The result goes to
 * SuggestAddressCallback. STARTED in state means a fix is still awaited, and the delayed pollTask
 * gives up only while it holds. stop drops the callback, the pending task and the listener.
 */
package app.interactor

import android.location.Location
import android.os.Handler
import app.data.local.AuthDataRepository
import app.location.LocationSource
import app.location.LocationState
import app.location.LocationStateAdapter
import app.ui2.ContextUtils
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.RoutePointResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import map.MapUtils

internal class SuggestAddressInteractorImpl(
    private val serverApi: ApiService,
    private val locationCenter: LocationSource,
    private val settingsInteractor: SettingsInteractor,
    private var authDataRepository: AuthDataRepository
) : RouteSession {

    /**
     * The request coroutine. handleLocation starts a new one only when this one is not active, and
     * cancelJob stops it.
     */
    private var locationJob: Job? = null
    @Volatile
    private var lastRoute: Pair<Location, RoutePointResponse?>? = null
    private var callback: SuggestAddressCallback? = null
    /**
     * STARTED while a usable fix is awaited, LOCATION_RECEIVED once a request is launched, STOPPED
     * otherwise.
     */
    @Volatile
    private var state = TrackingState.STOPPED

    /**
     * SupervisorJob keeps a failed request from cancelling the scope, so later requests can still
     * launch.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + PrintingExceptionHandler())
    /**
     * How long setOnline waits for a usable fix before pollTask gives up.
     */
    private val retryDelayMs = 4000L

    private val handler: Handler
    private val pollTask: Runnable

    private val locationListener = object : LocationStateAdapter() {
        override fun onStateChanged(s: LocationState, action: Any?) {
            if (s == LocationState.STOPPED) {
                locationCenter.addListener(this)
            }
        }

        override fun onLocationUpdated(location: Location?) {
            // With force true the age and distance checks are skipped, so any fix within
            // permissibleRadius is resolved.
            if (isLocationUsable(location, true, true)) {
                locationCenter.addListener(this)
                handleLocation(location)
            }
        }
    }

    init {
        // The no-argument Handler binds to the Looper of the constructing thread, which therefore
        // needs one. pollTask runs on that thread.
        handler = Handler()
        pollTask = Runnable {
            if (state == TrackingState.STARTED) {
                cancelJob()
                locationCenter.addListener(locationListener)
                callback?.onCancelDetectionSuggestAddress()
            }
        }
    }

    override fun start() {
        locationCenter.addListener(locationListener)
        cancelJob()
    }

    override fun setCallback(callback: SuggestAddressCallback) {
        this.callback = callback
    }

    private fun cancelJob() {
        if (locationJob?.isActive == true) {
            locationJob?.cancel()
        }
    }

    override suspend fun setOnline(online: Boolean) {
        val settings = settingsInteractor.getSettingsStore()
        if (settings == null) {
            callback?.onError()
            return
        }

        val location = locationCenter.getCurrentLocation() ?: locationCenter.getLastLocation()
        state = TrackingState.STARTED
        // online is passed as ignoreExpiration. With true, a location must be both recent and near
        // lastRoute, so with no lastRoute this branch is never taken.
        if (isLocationUsable(location, false, online)) {
            // Any earlier route, even one left without a response by refresh, blocks a new
            // suggestion until reset clears it.
            if (lastRoute?.first != null) {
                callback?.onError()
                state = TrackingState.STOPPED
                return
            }

            callback?.onStartDetectionSuggestAddress()
            delay(400)
            handleLocation(location)
        } else {
            if (lastRoute?.first != null) {
                callback?.onError()
                state = TrackingState.STOPPED
            } else {
                callback?.onStartDetectionSuggestAddress()
                delay(400)
                // Location updates continue here while waiting for a fix. Any pending pollTask is
                // replaced, and it re-adds the listener only if state is still STARTED.
                locationCenter.addListener(locationListener)
                handler.removeCallbacks(pollTask)
                handler.postDelayed(pollTask, retryDelayMs)
            }
        }
    }

    override fun stop() {
        // The callback is cleared first, so a request that is still running finishes without
        // notifying.
        callback = null
        handler.removeCallbacks(pollTask)
        locationCenter.removeListener(locationListener)
        cancelJob()
    }

    override suspend fun refresh() {
        cancelJob()
        // Falls back to an empty Location, so lastRoute.first is never null after refresh.
        val location =
            locationCenter.getCurrentLocation() ?: locationCenter.getLastLocation() ?: Location("")
        lastRoute = Pair(location, null)
    }

    override fun reset() {
        cancelJob()
        lastRoute = null
    }

    private fun distanceBetween(location1: Location?, location2: Location?): Float {
        // If either point is missing the result is 0, which stays below any positive
        // distanceWindow.
        return if (location1 != null && location2 != null) location1.distanceTo(location2) else 0f
    }

    private fun isLocationUsable(
        location: Location?,
        force: Boolean,
        ignoreExpiration: Boolean
    ): Boolean {
        val settings = settingsInteractor.getSettingsStore() ?: return false
        // Example: with permissibleRadius 50, a fix with accuracy 50 or worse is rejected, and so
        // is any fix without accuracy.
        if (location == null || !location.hasAccuracy() || location.accuracy >= settings.permissibleRadius) {
            return false
        }

        if (!force) {
            val timeoutExpired = ContextUtils.getLocationAgeMillis(
                location,
                authDataRepository.getCacheTtl()
            ) >= settings.timeWindow * 1000
            val lastLocation = lastRoute?.first
            val distanceExceeded = if (lastLocation != null) distanceBetween(
                location,
                lastLocation
            ) >= settings.distanceWindow else true

            // Example with timeWindow 30: an age of 10000 is not expired, and with no lastRoute
            // the distance counts as exceeded. ignoreExpiration false then gives usable, while
            // true gives unusable.
            val result = if (ignoreExpiration) (timeoutExpired || distanceExceeded) else (timeoutExpired && distanceExceeded)
            return !result
        } else {
            return true
        }
    }

    private fun handleLocation(location: Location?) {
        if (location != null) {
            state = TrackingState.LOCATION_RECEIVED
            // Locations that arrive while a request is active are dropped, though state is still
            // set.
            if (locationJob?.isActive != true) {
                locationJob = scope.launch(LocationErrorHandler()) {
                    val route: RoutePointResponse?
                    val lastRouteCopy = lastRoute

                    // The snapshot keeps location and route consistent if lastRoute changes during
                    // the call. A cached route is reused only when MapUtils.isSameLocation matches
                    // and a route was stored.
                    if (MapUtils.isSameLocation(location, lastRouteCopy?.first) && lastRouteCopy?.second != null) {
                        route = lastRouteCopy.second
                    } else {
                        route = serverApi.getRoutePoint(location.latitude, location.longitude)
                    }
                    if (route != null) {
                        lastRoute = Pair(location, route)
                        callback?.onSuggestAddress(route)
                    } else {
                        callback?.onCancelDetectionSuggestAddress()
                    }
                    // Not reached when the request throws; LocationErrorHandler resets state
                    // instead.
                    state = TrackingState.STOPPED
                }
            }
        } else {
            callback?.onError()
            state = TrackingState.STOPPED
        }
    }

    /**
     * Passed to launch, it replaces the scope's PrintingExceptionHandler for that job.
     * Cancellation through cancelJob is not delivered here, so cancelling sends no notification.
     */
    private inner class LocationErrorHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            callback?.onCancelDetectionSuggestAddress()
            state = TrackingState.STOPPED
        }
    }

    /**
     * Handles failures of coroutines launched in scope without a handler of their own.
     */
    private class PrintingExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            exception.printStackTrace()
        }
    }
}
