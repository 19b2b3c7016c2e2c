/*
 * Tracks whether the device has a connected active network and tells registered listeners each
 * time that state flips. On construction it registers a connectivity callback. Each available or
 * lost event launches a coroutine that re-reads the state under a mutex, swaps it into an atomic
 * holder, and calls every listener only when the new value differs from the stored one. Listeners
 * are added and removed under the same mutex, either from a coroutine or through companion helpers
 * that launch on GlobalScope.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.core.content.ContextCompat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NetworkManager(private val context: Context) {

    companion object {

        /**
         * Returns at once and adds the listener later on a background coroutine, so a status
         * change in between may not reach it.
         */
        fun addNetworkObserver(networkManager: NetworkManager, callback: StatusListener) {
            GlobalScope.launch(AddObserverExceptionHandler()) {
                networkManager.addNetworkObserver(callback)
            }
        }

        fun removeNetworkObserver(networkManager: NetworkManager, callback: StatusListener) {
            GlobalScope.launch(RemoveObserverExceptionHandler()) {
                networkManager.removeNetworkObserver(callback)
            }
        }

    }

    /**
     * Failures in the launched add coroutine are only printed, not rethrown to the caller.
     */
    private class AddObserverExceptionHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    private class RemoveObserverExceptionHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    private class NotifyExceptionHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    interface StatusListener {
        fun onStatusChanged(connected: Boolean)
    }

    /**
     * Declared before the init block, so the starting state is read before the callback is
     * registered.
     */
    private val connected = AtomicReference(isNetworkConnected())
    private val observers = ConcurrentHashMap<String, StatusListener>()
    /**
     * Only incremented while holding the mutex, so every key is unique.
     */
    private var nextObserverId = 0L
    private val mutex = Mutex()

    init {
        val callback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                notifyStatus()
            }

            override fun onLost(network: Network) {
                notifyStatus()
            }

        }

        // If the service is unavailable, no callback is registered and the stored state never
        // changes.
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)?.also { manager ->
            if (Build.VERSION.SDK_INT >= 24) {
                manager.registerDefaultNetworkCallback(callback)
            } else {
                // Before API 24, events for any cellular or Wi-Fi network trigger a re-check of
                // the overall active state.
                val req = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
                manager.registerNetworkCallback(req, callback)
            }
        }
    }

    private fun notifyStatus() {
        GlobalScope.launch(NotifyExceptionHandler()) {
            mutex.withLock {
                // The real state is re-read rather than taken from the event. For example, losing
                // a mobile network while Wi-Fi stays active reads true, equals the stored true,
                // and notifies nobody.
                val connectedNow = isNetworkConnected()
                val prev = connected.getAndSet(connectedNow)
                if (prev != connectedNow) {
                    // changed
                    for ((_, callback) in observers) {
                        // Listeners run while the lock is held, so add and remove calls wait until
                        // all listeners have been notified.
                        callback.onStatusChanged(connectedNow)
                    }
                }
            }
        }
    }

    suspend fun addNetworkObserver(callback: StatusListener) {
        mutex.withLock {
            // Each listener instance gets its own key; adding the same instance again does nothing.
            if (observers.values.none { it === callback }) {
                observers[(nextObserverId++).toString()] = callback
            }
        }
    }

    /**
     * Any exception, a missing service or no active network all give false.
     */
    fun isNetworkConnected(): Boolean =
        runCatching {
            val mgr = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            mgr?.run {
                val isConnected = activeNetworkInfo?.let {
                    // active network && connected
                    it.isConnected
                } ?: false
                isConnected
            } ?: false
        }.fold({ it }, { false })

    /**
     * Returns the removed listener, or null if this instance was not registered.
     */
    suspend fun removeNetworkObserver(callback: StatusListener): StatusListener? {
        return mutex.withLock {
            // Removes the entry holding this exact listener instance.
            observers.entries.firstOrNull { it.value === callback }?.let { observers.remove(it.key) }
        }
    }

}
