/*
 * Adds the location and time parameters to each request URL before it is sent, skipping any key
 * the query already has.
 */
package com.priravik.priravik.api

import okhttp3.Interceptor
import okhttp3.Response

/**
Интерцептор, добавляющий query параметры в каждый запрос.
Добавляет только в случае неналичия такого параметра.
 */
class QueryParamAppendInterceptor(private val paramsProvider: ParamsProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val urlBuilder = request.url.newBuilder()

        paramsProvider.getLocationParams().forEach { (key, value) ->
            if (!urlBuilder.toString().let { "?$key" in it || "&$key" in it }) {
                urlBuilder.setQueryParameter(key, value)
            }
        }

        return chain.proceed(builder.url(urlBuilder.build()).build())
    }
}
