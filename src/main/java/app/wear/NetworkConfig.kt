/*
 * OkHttp setup helpers. One supplies DNS-over-HTTPS servers from remote config, and the other adds
 * logging interceptors in debug mode.
 */
package app.wear

import app.config2.AppConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.api.ConditionalLoggingInterceptor
import com.priravik.tools.remoteconfig.RemoteConfigManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.doh.DnsServer
import okhttp3.doh.PublicDohMultiply
import okhttp3.logging.HttpLoggingInterceptor

fun PublicDohMultiply.applyDnsServers(remoteConfigManager: RemoteConfigManager): PublicDohMultiply {
    // The provider lambda reads the cached config each time it runs, so a changed "dns_servers"
    // value applies without rebuilding.
    this.dnsServerProvider = {
        remoteConfigManager.getCachedString("dns_servers")?.let {
            runCatching {
                Gson().fromJson<List<String>>(
                    it,
                    object : TypeToken<List<String>>() {}.type
                )
            }.getOrDefault(emptyList())?.map { server -> DnsServer(server.toHttpUrl()) }
        } ?: emptyList()
    }
    return this
}

fun OkHttpClient.Builder.addLoggingInterceptors(
        chuckInterceptorWrapper: ConditionalLoggingInterceptor
): OkHttpClient.Builder {

    // Outside debug mode, nothing is added and the builder is returned unchanged.
    if (AppConfig.getInstance().isDebugMode) {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        this.addNetworkInterceptor(interceptor)
        this.addNetworkInterceptor(chuckInterceptorWrapper)
    }

    return this
}
