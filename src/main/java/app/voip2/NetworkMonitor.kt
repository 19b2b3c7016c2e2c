package app.voip2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Watches cellular and Wi-Fi networks and calls back when the network changes, telling networks
 * apart only by hashCode. The registered flag makes repeated register or unregister calls do
 * nothing.
 */
class NetworkMonitor(
    private val callback: (wasChanged: Boolean) -> Unit
) : ConnectivityManager.NetworkCallback() {

    private var registered = false
    private var lastNetworkId: Int? = null

    private val request: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    /**
     * Active means the stored id is above zero. onLost stores 0, so a loss always reports false.
     */
    private val isNetworkActive get() = (lastNetworkId ?: 0) > 0

    fun register(context: Context) {
        if (!registered) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                ?.registerNetworkCallback(request, this)
            registered = true
        }
    }

    fun unregister(context: Context) {
        if (registered) {
            registered = false
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                ?.unregisterNetworkCallback(this)
        }
    }

    override fun onAvailable(network: Network) {
        runCatching {
            // The first network only records its id, with no callback. A later, different network
            // calls back before its id is stored, so the callback reports the previous id: after
            // onLost set 0, the next network reports false.
            if (lastNetworkId == null || network.hashCode() != lastNetworkId) {
                if (lastNetworkId != null)
                    callback(isNetworkActive)
                lastNetworkId = network.hashCode()
            }
        }
    }

    override fun onLost(network: Network) {
        lastNetworkId = 0
        callback(isNetworkActive)
    }
}
