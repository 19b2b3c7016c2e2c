package logging

import android.content.Context
import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Writes the app's HTTP calls and WebSocket traffic to the log, when network logging is on.
 */
class NetworkLogInterceptor(context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body?.let { Buffer().also(it::writeTo).readUtf8() }
        Log.d(TAG, "--> ${request.method} ${request.url}${body?.let { " $it" } ?: ""}")
        val response = chain.proceed(request)
        Log.d(TAG, "<-- ${response.code} ${request.url} ${response.peekBody(MAX_LOGGED_BYTES).string()}")
        return response
    }

    fun logSend(text: String) = Log.d(TAG, "ws --> $text")

    fun logMessage(text: String) = Log.d(TAG, "ws <-- $text")

    fun logResponse(response: Response) = Log.d(TAG, "ws open ${response.code} ${response.request.url}")

    fun logError(error: Throwable) = Log.d(TAG, "ws failure", error)

    private companion object {
        const val TAG = "Network"
        const val MAX_LOGGED_BYTES = 64L * 1024
    }
}
