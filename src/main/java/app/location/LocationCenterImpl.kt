/*
 * Relays locations from a LocationProvider to registered listeners and tracks a started or stopped
 * state. start and stop are serialized by a mutex, pass this object to the provider so it receives
 * the provider's callbacks, and broadcast the resulting state to every subscriber. Provider state
 * callbacks arm or cancel a delayed check that stops the center if the provider stays stopped.
 * Location updates are cached and forwarded on a background scope, and the Options hooks can delay
 * them, replace them with a fake location or disable cached reads.
 */
package app.location

import android.content.Context
import android.location.Location
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LocationCenterImpl(
    context: Context,
    val provider: LocationProvider,
    val options: Options,
) : LocationSource, ProviderCallback {
    private val tag = "LocationCenterImpl"
    /**
     * Ten seconds (10 * 1000 ms) between a provider leaving STARTED and the stop check running.
     */
    private val updateDelay: Long = 10 * 1000L

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later updates and checks
     * can still launch.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + ScopeExceptionHandler(),
    )

    /**
     * Only the most recent provider check is kept here; scheduling a new one cancels the old.
     */
    private var job: Job? = null

    @Volatile
    private var lastLocation: Location? = null

    @Volatile
    private var state: LocationState = LocationState.STOPPED

    /**
     * Copy-on-write lets coroutines iterate a snapshot while add and remove run concurrently.
     */
    private val subscribers = CopyOnWriteArrayList<LocationStateListener>()
    /**
     * Makes start and stop wait for each other, so the state test and the provider call act as one
     * step.
     */
    private val mutex = Mutex()

    private fun cancelCheckJob(): Unit {
        job?.cancel()
        job = null
    }

    // Stops the center if the provider is still stopped after the delay
    private fun scheduleCheckProviderTask(): Unit {
        cancelCheckJob()
        job = scope.launch(ProviderCheckExceptionHandler()) {
            delay(updateDelay)
            // Both conditions are read when the delay ends, so a provider that restarts within the
            // ten seconds is left running.
            if (isStarted() && provider.state == ProviderState.STOPPED) {
                stop()
            }
        }
    }

    @Synchronized
    override fun removeListener(listener: LocationStateListener): Unit {
        try {
            subscribers.remove(listener)
            // Fires only when the option is set and the list is empty after removal; the stop runs
            // later on the scope and rechecks isStarted.
            if (options.autoStopWhenUnsubscribe && subscribers.isEmpty()) {
                scope.launch {
                    if (isStarted()) stop()
                }
            }
        } catch (e: Throwable) {
        }
    }

    @Synchronized
    override fun addListener(listener: LocationStateListener): Unit {
        try {
            // Duplicate adds are ignored, so each listener gets each event once.
            if (!subscribers.contains(listener)) subscribers.add(listener)
        } catch (e: Throwable) {
        }
    }

    @Synchronized
    override fun hasListener(listener: LocationStateListener): Boolean {
        return try {
            subscribers.contains(listener)
        } catch (e: Throwable) {
            false
        }
    }

    @Synchronized
    override fun getCurrentLocation(): Location? {
        return try {
            // A true result from the hook returns null; a null result counts as not disabled. A
            // non-null fake location wins over the cache.
            if (options.isLocationCachingDisabled?.invoke() == true) return null
            options.fakeLocation?.invoke() ?: lastLocation
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun getLastLocation(): Location? {
        return try {
            if (options.isLocationCachingDisabled?.invoke() == true) return null
            val location = provider.getLastLocation2()
            // A null read keeps the previous cached location.
            if (location != null) lastLocation = location
            options.fakeLocation?.invoke() ?: location
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun checkSettings(): LocationError? {
        return try {
            val error = provider.checkAvailability()
            error
        } catch (e: Throwable) {
            LocationError(e, null)
        }
    }

    override suspend fun start(): LocationError? {
        return mutex.withLock {
            try {
                // Both refusals return an error without changing state or notifying listeners.
                if (subscribers.isEmpty()) return LocationError(Exception("$tag: no subscribers"), null)
                if (isStarted()) return LocationError(Exception("$tag: already started"), null)
                // Passing this registers the center for the provider's state and location
                // callbacks.
                val error = provider.start(this)
                if (error == null) {
                    state = LocationState.STARTED
                    subscribers.forEach { it.onStateChanged(state) }
                } else {
                    state = LocationState.STOPPED
                    subscribers.forEach { it.onStateChanged(state, error) }
                }
                error
            } catch (e: Throwable) {
                val error = LocationError(e, null)
                state = LocationState.STOPPED
                subscribers.forEach { it.onStateChanged(state, error) }
                error
            }
        }
    }

    override suspend fun stop(): LocationError? {
        return mutex.withLock {
            try {
                // If provider.stop throws, the error is returned and the state stays STARTED with
                // no listener notified.
                if (!isStarted()) return LocationError(Exception("$tag: already stopped"), null)
                provider.stop()
                state = LocationState.STOPPED
                subscribers.forEach { it.onStateChanged(state) }
                null
            } catch (e: Throwable) {
                return LocationError(e, null)
            }
        }
    }

    override fun onStateChanged(state: ProviderState): Unit {
        // Any state other than STARTED rearms the countdown from zero; STARTED cancels it.
        if (state != ProviderState.STARTED) scheduleCheckProviderTask() else cancelCheckJob()
    }

    suspend fun isStarted(): Boolean {
        return try {
            state == LocationState.STARTED
        } catch (e: Throwable) {
            false
        }
    }

    override fun onLocationUpdated(location: Location): Unit {
        scope.launch(LocationUpdateExceptionHandler()) {
            val delay = options.updateDelay?.invoke()
            // Each update has its own coroutine: if the hook returns 500, this update arrives 500
            // ms later without holding back others; null, zero or negative delivers at once.
            if (delay != null && delay > 0) delay(delay)

            // The cache always holds the real location, even when listeners receive a fake one.
            lastLocation = location
            for (listener in subscribers) {
                // The fake hook is invoked once per listener, so listeners can see different
                // values if it changes.
                listener.onLocationUpdated(options.fakeLocation?.invoke() ?: location)
            }
        }
    }

    /**
     * Prints the failure of an update coroutine's body instead of letting it propagate further.
     */
    private class LocationUpdateExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable): Unit {
            exception.printStackTrace()
        }
    }

    private class ScopeExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable): Unit {
            exception.printStackTrace()
        }
    }

    private class ProviderCheckExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable): Unit {
            exception.printStackTrace()
        }
    }

    companion object {
        /**
         * Each hook is called at the moment of use, so its answer can change at runtime; a null
         * hook turns its feature off.
         */
        data class Options(
            val autoStopWhenUnsubscribe: Boolean = false,
            val fakeLocation: ((() -> Location?)?) = null,
            val updateDelay: ((() -> Long?)?) = null,
            val isLocationCachingDisabled: ((() -> Boolean?)?) = null,
        )
    }
}
