package ir.dorravo.api

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each of the SDK's calls to the server the app set, keeping the call's path and query.
 */
internal class ServerAddressInterceptor(serverUrl: String) : Interceptor {
    private val server = serverUrl.toHttpUrl()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
