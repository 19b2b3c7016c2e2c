/*
 * Resolves hostnames by trying a chain of resolvers in order and returning the first non-empty
 * answer. Each resolver is created lazily from the shared client, and the system resolver sits
 * last as the final fallback.
 */
package okhttp3.doh

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient

class PublicDoh constructor(client: OkHttpClient) : Dns {

    /**
     * An entry is built only when search first reaches it, so later resolvers are never created
     * while an earlier one answers.
     */
    private val dnsResolvers = mutableListOf<Lazy<Dns>>(
            lazy { buildGoogle8(client) },
            lazy { buildGoogle4(client) },
            lazy { buildCloudflareIp(client) },
            lazy { buildCloudflare(client) },
            lazy { buildChantra(client) },
            lazy { buildCryptoSx(client) },
            lazy { Dns.SYSTEM } // always at the end
    )

    override fun lookup(hostname: String): List<InetAddress> {
        return search {
            lookup(hostname)
        }
    }

    // Tries each resolver in order and returns the first non-empty result.
    private inline fun <T> search(action: Dns.() -> List<T>): List<T> {
        for (resolver in dnsResolvers) {
            try {
                // Only UnknownHostException is caught, so any other exception escapes lookup and
                // ends the chain.
                val list = resolver.value.action()
                if (list.isNotEmpty()) {
                    return list
                }
            } catch (_: UnknownHostException) {
            }
        }
        // The result is empty when every resolver either threw UnknownHostException or returned no
        // addresses.
        return emptyList()
    }

    constructor(client: OkHttpClient, priorityDns: Dns) : this(client) {
        // This runs after the primary constructor has filled the list, so index 0 puts priorityDns
        // ahead of every built-in resolver.
        dnsResolvers.add(0, lazy { priorityDns })
    }

}
