package com.priravik.priravik.api

import android.content.Context
import logging.NetworkLogInterceptor
import okhttp3.Interceptor
import okhttp3.Response

/**
Интерцептор, позволяющий в runtime включать/выключать логгирование запросов.
 */
class ConditionalLoggingInterceptor(context: Context, private val collector: () -> Boolean) : Interceptor {

    private val _loggingInterceptor: NetworkLogInterceptor = NetworkLogInterceptor(context)

    val loggingInterceptor: NetworkLogInterceptor
        get() = _loggingInterceptor

    override fun intercept(chain: Interceptor.Chain): Response {
        // collector is checked on every request, so toggling it takes effect on the next call
        // without rebuilding the client.
        return if (collector()) _loggingInterceptor.intercept(chain) else chain.proceed(chain.request())
    }
}
