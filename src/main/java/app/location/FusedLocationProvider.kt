/*
 * Runs periodic location updates through the Google Play services fused location client and
 * reports each update and each state change to a single ProviderCallback. Each suspend method
 * turns a Play services Task completion into a coroutine result: null on success, or a
 * LocationError. start checks permission, location enabling and settings, then creates a
 * HandlerThread whose looper receives callbacks and registers the provider itself as the
 * LocationCallback. Availability callbacks switch the state between STARTED and SUSPENDED, and
 * stop removes the updates, quits the thread and returns to STOPPED. The caller's thread and the
 * callback thread share state, listener and handlerThread.
 */
package app.location

import android.content.Context
import android.location.Location
import android.os.HandlerThread
import app.location.ProviderState.STARTED
import app.location.ProviderState.STOPPED
import app.location.ProviderState.SUSPENDED
import app.ui2.AppUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Location updates are delivered on the looper of the provider's own HandlerThread.
 */
class FusedLocationProvider(
    private val context: Context,
    private val priority: Int = LocationRequest.PRIORITY_HIGH_ACCURACY,
    private val interval: Long = 10000L,
    private val fastestInterval: Long = 5000
) : LocationCallback(), LocationProvider {

    /**
     * Prefixes every error message built here and names the callback HandlerThread created in
     * start.
     */
    private val tag = "FusedLocationProvider"

    /**
     * Set only once requestLocationUpdates succeeds, and cleared at the start of start and when
     * stop completes, so events reach a callback only during a live session.
     */
    private var listener: ProviderCallback? = null

    //accept null
    private var handlerThread: HandlerThread? = HandlerThread("FusedLocationProvider")
    /**
     * The getter is synchronized on this instance, and writes go only through setState.
     */
    @get:Synchronized
    override var state = STOPPED
        private set

    /**
     * Built once and shared by the settings check and requestLocationUpdates, so both use the same
     * priority and intervals.
     */
    private val locationRequest: LocationRequest = LocationRequest.create()

    /**
     * Notifies only on a real transition, so repeated availability reports with the same value
     * cause no duplicate onStateChanged calls.
     */
    private fun setState(newState: ProviderState) {
        if (state != newState) {
            state = newState
            listener?.onStateChanged(newState)
        }
    }

    /**
     * By default updates come every 10000 ms and no faster than every 5000 ms; constructor
     * arguments override both values.
     */
    init {
        locationRequest.priority = priority
        locationRequest.interval = interval
        locationRequest.fastestInterval = fastestInterval
    }

    /**
     * @return null if the request failed or no location is known
     */
    override suspend fun getLastLocation2(): Location? = suspendCoroutine {cont ->
            LocationServices.getFusedLocationProviderClient(context).lastLocation.addOnCompleteListener(object : OnCompleteListener<Location> {
                override fun onComplete(task: Task<Location>) {
                    // When no location is cached, a successful task can still carry a null result,
                    // and that null is passed through unchanged.
                    if (task.isSuccessful) {
                        cont.resume(task.result)
                    } else {
                        cont.resume(null)
                    }
                }
            })
    }

    /**
     * Returns null if permission and settings are OK, otherwise the error.
     */
    override suspend fun checkAvailability(): LocationError? = suspendCoroutine {cont ->
        if (!LocationHelper.hasLocationPermission(context)) {
            // Permission is checked first, so a failure here makes no settings request; the early
            // return keeps the continuation from being resumed twice.
            cont.resume(LocationError(Exception("$tag: Check failed [0]")))
            return@suspendCoroutine
        }

        // Checked only once permission passes, and also before any Play services call.
        if (!AppUtils.isLocationEnabled(context)) {
            cont.resume(LocationError(Exception("$tag: Check failed [4]")))
            return@suspendCoroutine
        }

        // Because it reuses locationRequest, the settings check tests the priority and intervals
        // set in init.
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(context)
        val task = client.checkLocationSettings(builder.build())

        task.addOnCompleteListener(object : OnCompleteListener<LocationSettingsResponse> {
            override fun onComplete(task: Task<LocationSettingsResponse>) {
                if (task.isSuccessful) {
                    try {
                        // getResult(ApiException::class.java) rethrows an ApiException stored in
                        // the task; when it returns normally, the check passed.
                        task.getResult(ApiException::class.java)
                        cont.resume(null)
                    } catch (t : Throwable) {
                        // A RESOLUTION_REQUIRED ApiException is kept as LocationError.data so the
                        // caller can act on it; any other throwable gives an error with null data.
                        if ((t as? ApiException)?.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                            val exceptionForPrint = task.exception?:Exception("$tag: Check failed [1]")
                            cont.resume(LocationError(exceptionForPrint, t))
                        } else {
                            val exceptionForPrint = task.exception?:Exception("$tag: Check failed [2]")
                            cont.resume(LocationError(exceptionForPrint))
                        }
                    }
                } else {
                    // The task's own exception is used when present; the fallback message covers
                    // only a failed task with no exception.
                    val exceptionForPrint = task.exception?:Exception("$tag: Check failed [3]")
                    // Only a RESOLUTION_REQUIRED exception is passed as data; otherwise the data is null.
                    val resolvable = (task.exception as? ApiException)?.takeIf { it.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED }
                    cont.resume(LocationError(exceptionForPrint, resolvable))
                }
            }
        })
    }

    /**
     * Only a provider that is already STOPPED is rejected; a SUSPENDED provider is stopped the
     * same way as a STARTED one.
     */
    override suspend fun stop(): LocationError? {
        if (state == STOPPED) return LocationError(Exception("$tag: Stop failed [already stopped]"))

        // Inside run the thread is the receiver, so interrupt and quit act on it, while the
        // assignment clears the field.
        handlerThread?.run {
            interrupt()
            quit()
            handlerThread = null
        }
        // The state becomes STOPPED and the listener is dropped whether or not removal succeeds,
        // so a failed stop still leaves the provider able to start again.
        return suspendCoroutine {cont ->
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this).addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    setState(STOPPED)
                    listener = null
                    if (task.isSuccessful) {
                        cont.resume(null)
                    } else {
                        val exceptionForPrint = task.exception?:Exception("$tag: Stop failed")
                        cont.resume(LocationError(exceptionForPrint))
                    }
                }
            })
        }
    }

    /**
     * SUSPENDED counts as started here, so start is accepted only from STOPPED.
     */
    override suspend fun start(callback: ProviderCallback): LocationError? {
        if (state != STOPPED) return LocationError(Exception("$tag: Start failed [already started]"))

        // Cleared so a callback from an earlier session gets no events during this attempt.
        listener = null
        val checkResult = checkAvailability()
        // The thread is started before the check result is read; when the check fails, it is quit
        // and the field cleared right away.
        val threadForCallback = HandlerThread(tag).also {
            it.start()
        }
        handlerThread = threadForCallback
        if (checkResult != null) {
            setState(STOPPED)
            threadForCallback.quit()
            handlerThread = null
            return checkResult
        }
        // Passing threadForCallback.looper means onLocationResult and onLocationAvailability run
        // on that thread, not the caller's.
        return suspendCoroutine {cont ->
            LocationServices.getFusedLocationProviderClient(context)
                    .requestLocationUpdates(locationRequest, this, threadForCallback.looper)
                    .addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(task: Task<Void>) {
                            if (task.isSuccessful) {
                                // this@FusedLocationProvider is needed because plain this is the
                                // anonymous listener; setting the listener before setState lets
                                // the callback receive the STARTED notification.
                                this@FusedLocationProvider.listener = callback
                                setState(STARTED)
                                cont.resume(null)
                            } else {
                                // On failure the thread is quit and cleared, which leaves the
                                // provider STOPPED so start can be retried.
                                setState(STOPPED)
                                threadForCallback.quit()
                                handlerThread = null
                                val exceptionForPrint = task.exception?:Exception("$tag: Start failed [4]")
                                cont.resume(LocationError(exceptionForPrint))
                            }
                        }
                    })
        }
    }

    /**
     * For example, STARTED plus unavailable becomes SUSPENDED, and SUSPENDED plus available
     * becomes STARTED; while STOPPED, reports are ignored, so a late callback cannot revive the
     * state.
     */
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        val isAvailable = locationAvailability.isLocationAvailable
        when (state) {
            STARTED -> {
                if (!isAvailable) {
                    setState(SUSPENDED)
                }
            }
            SUSPENDED -> {
                if (isAvailable) {
                    setState(STARTED)
                }
            }
            STOPPED -> Unit
        }

    }

    /**
     * Only the newest location in a batch is forwarded; a null lastLocation or a missing listener
     * drops it.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        val lastLocation = locationResult.lastLocation
        lastLocation?.let { listener?.onLocationUpdated(it) }
    }
}
