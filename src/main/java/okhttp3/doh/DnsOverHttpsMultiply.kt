/*
 * Resolves host names by trying DNS-over-HTTPS resolvers in order. The server list comes from a
 * provider function, and each server becomes a resolver on the same client.
 */
package okhttp3.doh

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient

/**
 * Asks the DoH servers one after another, in the provider's order, and answers with the first
 * non-empty result.
 */
class DnsOverHttpsMultiply private constructor(
    private val client: OkHttpClient,
    private val serverProvider: () -> List<DnsServer>
) : Dns {

    /**
     * Built lazily, so the provider runs on the first lookup and its result is kept for the life
     * of the instance.
     */
    private val resolvers: List<Dns> by lazy {
        serverProvider().map { it.toDns(client) }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        for (resolver in resolvers) {
            try {
                val addresses = resolver.lookup(hostname)
                // An empty answer or an UnknownHostException moves on to the next resolver; any
                // other exception propagates at once.
                if (addresses.isNotEmpty()) return addresses
            } catch (_: UnknownHostException) {
            }
        }
        // Reached when every resolver failed, or when there are none, as with the builder's
        // default empty provider.
        throw UnknownHostException(hostname)
    }

    class Builder {
        private var client: OkHttpClient? = null
        private var serverProvider: () -> List<DnsServer> = { emptyList() }

        fun client(client: OkHttpClient) = apply { this.client = client }

        fun serverProvider(provider: () -> List<DnsServer>) = apply { serverProvider = provider }

        fun build() = DnsOverHttpsMultiply(requireNotNull(client) { "client not set" }, serverProvider)
    }
}
