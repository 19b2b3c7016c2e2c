/*
 * Adds a sig query parameter to each outgoing OkHttp request and passes the rewritten request down
 * the chain. The value is computed natively from the request's decoded query before sig is
 * appended.
 */
package com.priravik.priravik.api

import android.content.Context
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(private val context: Context) : Interceptor {

    /**
     * Any Throwable from the native call, including a link error, yields null so the request still
     * proceeds.
     */
    private fun createSignature(context: Context, query: String?): String? =
        try {
            getSignature(context, query)
        } catch (e: Throwable) {
            null
        }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()

        val urlBuilder: HttpUrl.Builder = original.url.newBuilder()
        urlBuilder.encodedQuery(original.url.encodedQuery)
        // A null signature still appends the sig name, with no value.
        urlBuilder.addQueryParameter("sig", createSignature(context, original.url.query))

        requestBuilder.url(urlBuilder.build())
        return chain.proceed(requestBuilder.build())

    }

    /**
     * Implemented in native code through JNI.
     */
    private external fun getSignature(context: Context, query: String?) : String?
}
