package okhttp3.doh

import java.net.InetAddress
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * One DNS-over-HTTPS endpoint: its URL, whether queries go by POST, and the addresses of its own
 * host when those must not be looked up.
 */
data class DnsServer(
    val url: HttpUrl,
    val post: Boolean = false,
    val bootstrapDnsHosts: List<InetAddress>? = null
)

/**
 * An address from its literal IP; no lookup is made.
 */
fun getByIp(ip: String): InetAddress = InetAddress.getByName(ip)

/**
 * A resolver that asks this server over the given client.
 */
internal fun DnsServer.toDns(client: OkHttpClient): Dns =
    DnsOverHttps.Builder()
        .client(client)
        .url(url)
        .post(post)
        .apply { bootstrapDnsHosts?.let { bootstrapDnsHosts(it) } }
        .build()
