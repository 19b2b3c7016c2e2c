/*
 * Resolves hostnames first through an optional priorityDns, then through a DnsOverHttpsMultiply
 * client. That client is built lazily over a server list that puts caller-supplied servers ahead
 * of built-in DNS-over-HTTPS endpoints. Both the client and the list are created on the first
 * lookup that reaches the fallback. Because of that, dnsServerProvider must be set before that
 * lookup, and later assignments have no effect.
 */
package okhttp3.doh

import java.net.InetAddress
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

class PublicDohMultiply constructor(
    client: OkHttpClient,
    private val priorityDns: Dns? = null
) : Dns {

    /**
     * This is called only once, when fullServerList is first evaluated. The default adds no
     * servers.
     */
    var dnsServerProvider: () -> List<DnsServer> = { emptyList() }

    private val dnsServers = listOf(
        DnsServer(
            "https://8.8.8.8/dns-query".toHttpUrl()
        ),
        DnsServer(
            "https://8.8.4.4/dns-query".toHttpUrl()
        ),
        DnsServer(
            "https://1.1.1.1/dns-query".toHttpUrl()
        ),
        DnsServer(
            "https://1.1.1.1/dns-query".toHttpUrl(),
            bootstrapDnsHosts = listOf(
                getByIp("1.1.1.1"),
                getByIp("1.0.0.1")
            )
        ),
        DnsServer(
            "https://cloudflare-dns.com/dns-query".toHttpUrl(),
            post = true, bootstrapDnsHosts = listOf(
                getByIp("1.1.1.1"),
                getByIp("1.0.0.1")
            )
        ),
        DnsServer(
            "https://doh.cleanbrowsing.org/doh/family-filter/".toHttpUrl()
        ),
        DnsServer(
            "https://dns.dnsoverhttps.net/dns-query".toHttpUrl()
        ),
        DnsServer(
            "https://doh.crypto.sx/dns-query".toHttpUrl()
        ),
        DnsServer(
            "https://dns.quad9.net/dns-query".toHttpUrl(),
            bootstrapDnsHosts = listOf(
                getByIp("9.9.9.9"),
                getByIp("149.112.112.112")
            )
        ),
        DnsServer(
            "https://74.82.42.42/dns-query".toHttpUrl()
        ),
        DnsServer(
            "https://doh.opendns.com/dns-query".toHttpUrl(),
            bootstrapDnsHosts = listOf(
                getByIp("208.67.222.222"),
                getByIp("208.67.220.220")
            )
        ),
        DnsServer(
            "https://dns.google/dns-query".toHttpUrl(),
            bootstrapDnsHosts = listOf(
                getByIp("8.8.8.8"),
                getByIp("8.8.4.4")
            )
        )
    )

    private val fullServerList by lazy {
        dnsServerProvider() + dnsServers
    }

    /**
     * The client is built on the first lookup that falls through, not during construction.
     */
    private val customDns by lazy { createDnsClient(client) }

    private fun createDnsClient(client: OkHttpClient): DnsOverHttpsMultiply {
        return DnsOverHttpsMultiply.Builder()
            .client(client)
            .serverProvider { fullServerList }
            .build()
    }

    override fun lookup(hostname: String): List<InetAddress> {
        // This is null when no priorityDns was given. An exception thrown here propagates out, and
        // the DoH fallback is skipped.
        val systemDns = priorityDns?.lookup(hostname)

        // Both a null and an empty result fall through to customDns.
        if (!systemDns.isNullOrEmpty()) {
            return systemDns
        }

        return customDns.lookup(hostname)
    }
}
