/*
 * Changes the URL scheme of ping requests to a scheme set at runtime through setScheme. Other
 * requests, and all requests while the scheme is empty, pass through unchanged.
 */
package com.priravik.priravik.api

import okhttp3.Interceptor
import okhttp3.Response

/**
Интерцептор, подменяющий схему URL у запросов PING.
 */
class SchemeOverrideInterceptor : Interceptor {

    @Volatile
    private var scheme: String = ""

    fun setScheme(value: String) {
        synchronized(scheme) { scheme = value }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        synchronized(scheme) {
            // A request counts as a ping only when its URL has a host and its last path segment
            // equals ApiAction.PING.action.
            if (
                scheme.isNotEmpty() &&
                request.url.host.isNotEmpty() &&
                ApiAction.PING.action == request.url.pathSegments.lastOrNull()
            ) {
                val builder = request.newBuilder()
                // If the URL builder rejects the scheme, the original URL is kept and the request
                // still proceeds.
                val url = runCatching {
                    request.url.newBuilder().scheme(scheme).build()
                }.getOrElse { request.url }
                return chain.proceed(builder.url(url).build())
            }
        }

        return chain.proceed(request)
    }
}
