package logging

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes the app's network traffic to the log under the tag "Network": HTTP requests and
 * responses with their bodies (OkHttp's HttpLoggingInterceptor), and the web socket's frames
 * through the log calls.
 */
class NetworkLogInterceptor(context: Context) : Interceptor {
    private val log = Logger.tag("Network")
    private val http = HttpLoggingInterceptor { message -> log.log(message) }
        .setLevel(HttpLoggingInterceptor.Level.BODY)

    override fun intercept(chain: Interceptor.Chain): Response = http.intercept(chain)

    /** A frame the app sent on the web socket. */
    fun logSend(text: String?) = log.log("--> WS ${text.orEmpty()}")

    /** The response that opened the web socket. */
    fun logResponse(response: Response?) = log.log("<-- WS ${response?.code} ${response?.request?.url}")

    /** A frame the server sent on the web socket. */
    fun logMessage(text: String?) = log.log("<-- WS ${text.orEmpty()}")

    fun logError(throwable: Throwable?) = log.error("WS failure", throwable)
}
