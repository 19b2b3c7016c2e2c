package com.priravik.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Tells whether the active network is fast enough for a call over the internet. */
class MobileCellHelper(private val context: Context) {
    /**
     * Wi-Fi and Ethernet count as fast; a mobile network when it reports at least 1 Mbit/s down.
     * No network, or one the system does not describe, is not fast.
     */
    fun isFastConnection(context: Context = this.context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> capabilities.linkDownstreamBandwidthKbps >= 1000
            else -> false
        }
    }
}
