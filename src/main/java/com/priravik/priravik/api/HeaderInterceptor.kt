/*
 * Rewrites four headers on each outgoing request. Any existing values are removed first, then each
 * header is set again from app state, and two of them are set only when the matching constructor
 * flag is on.
 */
package com.priravik.priravik.api

import android.content.Context
import app.config2.AppConfig
import okhttp3.Interceptor
import okhttp3.Response
import app.ui2.AppUtils
import app.ui2.ThemeHandler

class HeaderInterceptor(
    context: Context,
    private val withCheckForCancelRe: Boolean,
    private val withCheckSignature: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        builder.removeHeader("User-Agent")
        builder.removeHeader("X-Client-RequestTimeout")
        builder.removeHeader("Dark-Theme")
        builder.removeHeader("Url-Scheme")

        // Each header is set inside its own runCatching. If reading one source fails, only that
        // header is skipped and the request still proceeds.
        runCatching {
            if (withCheckForCancelRe) {
                builder.header("User-Agent", AppUtils.getUserAgent())
            }
        }

        runCatching {
            if (withCheckSignature) {
                // Sends the chain's read timeout in whole seconds, so 15500 ms becomes "15".
                builder.header(
                    "X-Client-RequestTimeout",
                    (chain.readTimeoutMillis() / 1_000).toString()
                )
            }
        }

        runCatching {
            builder.header("Dark-Theme", ThemeHandler.getInstance().isDarkTheme.toString())
        }

        runCatching {
            builder.header("Url-Scheme", AppConfig.getInstance().languageCode)
        }

        return chain.proceed(builder.build())
    }
}
