/*
 * Delivers one first location to its listeners and then stops listening. The location comes either
 * from start or from the source through onLocationUpdated. Either way it is stored and sent to
 * every queued listener, the queue is cleared, and this receiver unregisters from the source. If
 * the timeout job runs out first, timedOut is set, the listeners are dropped and the receiver
 * unregisters. From then on, addListener and start(null) return false. Mutators are synchronized
 * on the instance, while the volatile fields let getLocation read without a lock.
 */
package app.location

import android.location.Location
import java.util.ArrayList
import java.util.Vector
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FirstLocationReceiverImpl(private val locationCenter: LocationSource, private val timeout: Long) : LocationReceiver,
    LocationStateListener {
    @Volatile private var location: Location? = null
    @Volatile private var timedOut: Boolean = false
    /**
     * This is the pending timeout job. It is cancelled as soon as a location is delivered.
     */
    private var timeoutTask: Job? = null
    /**
     * The SupervisorJob keeps one failed child from cancelling the others, and the handler only
     * prints what they throw.
     */
    private val coroutineScope = CoroutineScope(
            SupervisorJob() + Dispatchers.Main +
                    CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() })

    private val listeners: Vector<LocationReceiver.LocationListener2> = Vector(ArrayList())

    @Synchronized
    private fun notifyListeners() {
        // With no stored location nothing is sent, and the timeout is left running.
        val to = location ?: return
        timeoutTask?.cancel()
        for (receiver in listeners) {
            receiver.onLocationReceived(to)
        }
    }

    override fun getLocation(): Location? {
        return location
    }

    @Synchronized
    override fun start(location: Location?): Boolean {
        return try {
            if (location != null) {
                // A location passed in wins, so the source is no longer needed.
                if (locationCenter.hasListener(this))
                    locationCenter.removeListener(this)

                timeoutTask?.cancel()

                this.location = location
                notifyListeners()
                clearListeners()
                true

            } else if (timedOut || this.location != null) {
                false
            } else {
                // Registration, the source start and the timeout are launched only when this
                // receiver is not already registered with the source.
                if (!locationCenter.hasListener(this)) {
                    locationCenter.addListener(this)
                    coroutineScope.launch {
                        locationCenter.start()
                        // If a timer is already running, or a location arrived while the source
                        // was starting, no second timer is started.
                        if (timeoutTask?.isActive == true || this@FirstLocationReceiverImpl.location != null) {
                            return@launch
                        }
                        // Stop waiting for a first location once the timeout has passed
                        timeoutTask = coroutineScope.launch {
                            // The timer counts timeout milliseconds from the point where
                            // locationCenter.start() has returned in this coroutine.
                            delay(timeout)
                            timedOut = true
                            clearListeners()
                            if (locationCenter.hasListener(this@FirstLocationReceiverImpl)) {
                                locationCenter.removeListener(this@FirstLocationReceiverImpl)
                            }
                        }
                    }
                }
                true
            }
        } catch (e: Throwable) {
            // Any throwable is reported as false.
            false
        }
    }

    @Synchronized
    override fun removeListener(listener: LocationReceiver.LocationListener2) {
        try {
            // Removing a listener that is not in the queue leaves the queue unchanged.
            listeners.remove(listener)
        } catch (ignored: Throwable) {
        }

    }

    @Synchronized
    override fun addListener(listener: LocationReceiver.LocationListener2): Boolean {
        return try {
            if (timedOut) false else {
                val l = location
                if (l != null) {
                    // With a location already stored, the listener is called at once and is never
                    // queued. For example, a listener added after start(loc) receives loc
                    // immediately.
                    listener.onLocationReceived(l)
                } else {
                    // The contains check stops a listener from being queued twice, so it is
                    // notified only once.
                    if (!listeners.contains(listener))
                        listeners.add(listener)
                    // The first queued listener registers this receiver and starts the source. No
                    // timeout is launched on this path.
                    if (!locationCenter.hasListener(this)) {
                        locationCenter.addListener(this)
                        coroutineScope.launch {
                            locationCenter.start()
                        }
                    }
                }
                true
            }
        } catch (e: Throwable) {
            false
        }
    }

    @Synchronized
    fun clearListeners() {
        try {
            listeners.clear()
        } catch (ignored: Throwable) {
        }

    }

    @Synchronized
    override fun onLocationUpdated(location: Location?) {
        try {
            // Null updates are ignored and the receiver keeps waiting.
            if (location != null) {
                this.location = location
                notifyListeners()
                clearListeners()
                // Unregistering after the first non-null update means later updates do not replace
                // the delivered location.
                if (locationCenter.hasListener(this))
                    locationCenter.removeListener(this)
            }
        } catch (e: Throwable) {
        }

    }

    /**
     * State changes are ignored; only location updates matter.
     */
    override fun onStateChanged(state: LocationState, data: Any?) {

    }

}
