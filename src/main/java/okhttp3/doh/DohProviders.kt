/*
 * Each function wraps one fixed endpoint in a DnsServer and turns it into a resolver on the
 * caller's client; only the hostname-based endpoint with bootstrap addresses uses POST.
 */
package okhttp3.doh

import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

// The public resolvers PublicDoh tries in turn, each a DnsOverHttps on the caller's client.

fun buildGoogle8(client: OkHttpClient): Dns =
    DnsServer("https://8.8.8.8/dns-query".toHttpUrl()).toDns(client)

fun buildGoogle4(client: OkHttpClient): Dns =
    DnsServer("https://8.8.4.4/dns-query".toHttpUrl()).toDns(client)

/**
 * With an IP literal in the URL, the resolver never has to look up its own server's host.
 */
fun buildCloudflareIp(client: OkHttpClient): Dns =
    DnsServer("https://1.1.1.1/dns-query".toHttpUrl()).toDns(client)

/**
 * This URL names a host, so the fixed bootstrap addresses let the resolver reach its own server
 * without an ordinary DNS lookup.
 */
fun buildCloudflare(client: OkHttpClient): Dns =
    DnsServer(
        "https://cloudflare-dns.com/dns-query".toHttpUrl(),
        post = true,
        bootstrapDnsHosts = listOf(getByIp("1.1.1.1"), getByIp("1.0.0.1"))
    ).toDns(client)

fun buildChantra(client: OkHttpClient): Dns =
    DnsServer("https://dns.dnsoverhttps.net/dns-query".toHttpUrl()).toDns(client)

fun buildCryptoSx(client: OkHttpClient): Dns =
    DnsServer("https://doh.crypto.sx/dns-query".toHttpUrl()).toDns(client)
