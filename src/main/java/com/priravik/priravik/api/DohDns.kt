/*
 * Resolves hostnames for OkHttp. A remote-config JSON list stored under "doh_hosts" names hosts
 * that get an empty address list, and every other host goes through the system resolver.
 */
package com.priravik.priravik.api

import com.google.gson.Gson
import com.priravik.tools.remoteconfig.RemoteConfigManager
import java.net.InetAddress
import okhttp3.Dns

class DohDns(
    private val remoteConfigManager: RemoteConfigManager
) : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val cachedDohHosts = remoteConfigManager.getCachedString("doh_hosts")
        val dohHosts: List<String>? = cachedDohHosts?.let {
            Gson().fromJson<List<String>>(it, DohHostsTypeToken().type)
        }

        return if (dohHosts?.contains(hostname) == true) {
            mutableListOf()
        } else {
            Dns.SYSTEM.lookup(hostname).toMutableList()
        }
    }
}
