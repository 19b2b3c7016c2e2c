/*
 * Sets every request's User-Agent to the system "http.agent" property with non-ASCII characters
 * stripped.
 */
package ir.dorravo.api

import metrix.core.stripNonAscii
import okhttp3.Interceptor
import okhttp3.Response

internal object UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestWithAgent = originalRequest.newBuilder()
        var agent = System.getProperty("http.agent")?.let(::stripNonAscii)
        // Falls back to a fixed agent when the property is missing or when stripping leaves it
        // empty.
        if (agent.isNullOrEmpty()) {
            agent = "Android-Agent"
        }
        return chain.proceed(requestWithAgent.header("User-Agent", agent).build())
    }
}
