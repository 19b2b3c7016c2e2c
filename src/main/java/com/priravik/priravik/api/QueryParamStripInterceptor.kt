/*
 * Lets the request run, then swaps the request recorded on the response for a copy whose URL lacks
 * the provider's parameter keys and "sig". Anyone reading response.request then sees the URL
 * without those parameters.
 */
package com.priravik.priravik.api

import okhttp3.Interceptor
import okhttp3.Response

/**
Интерцептор, удаляющий из запроса полученного ответа добавленные query параметры.
 */
class QueryParamStripInterceptor(private val paramsProvider: ParamsProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val resultRequest = response.request.newBuilder()
        val urlBuilder = response.request.url.newBuilder()

        // Keys come from a fresh getLocationParams call. Only the key names are used and the
        // values are ignored.
        paramsProvider.getLocationParams().forEach { (key, _) -> urlBuilder.removeAllQueryParameters(key) }
        urlBuilder.removeAllQueryParameters("sig")

        return response.newBuilder()
            .request(resultRequest.url(urlBuilder.build()).build())
            .build()
    }
}
