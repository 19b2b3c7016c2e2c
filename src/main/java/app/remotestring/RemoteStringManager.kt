/*
 * Fetches server strings per locale and platform prefix, caches the responses and keeps concurrent
 * loads for the same key to one job. Each public call builds a StringKey from the override
 * language's server code, the platform resource string and the caller's code. If any of the three
 * is missing, the call gives its fallback without a lookup. getString suspends until one of three
 * things happens: a running job for the key finishes, the cache already holds a response, or a
 * newly launched IO job stores the result of serverApi.requestPaymentUrl. The cache and jobs maps
 * are shared by all callers.
 */
package app.remotestring

import android.content.Context
import app.ui2.LanguageHandler
import com.priravik.base.R
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.StringResponse
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RemoteStringManager(
    private val context: Context,
    private val serverApi: ApiService
) : RemoteStringSource {

    /**
     * Data class, so keys with equal locale, prefix and code reach the same cache and jobs
     * entries.
     */
    private data class StringKey(
        val locale: String,
        val prefix: String,
        val code: String?
    )

    /**
     * Logs load failures. The failed job still reports a non-null cause to invokeOnCompletion, so
     * waiting callers resume with false.
     */
    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    private val cache = ConcurrentHashMap<StringKey, StringResponse?>()
    private val jobs = ConcurrentHashMap<StringKey, Job>()

    /**
     * SupervisorJob keeps one failed load from cancelling other loads running in this scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + LoggingExceptionHandler()
    )

    private fun buildKey(code: String?) : StringKey? {
        val locale = LanguageHandler.getInstance().getOverrideInfo()?.serverCode
        val prefix = context.getString(R.string.platform)
        // Null and empty values both count as missing. For example, a locale of "" yields null
        // here, and getString then returns def.
        return if (locale.isNullOrEmpty() || prefix.isNullOrEmpty() || code.isNullOrEmpty()) {
            null
        } else {
            StringKey(locale, prefix, code)
        }
    }

    override fun hasCachedString(code: String?) : Boolean {
        val key = buildKey(code) ?: return false
        // A null response stored for the key counts as not cached.
        return cache[key] != null
    }

    override suspend fun getString(code: String?, def: String?): String? {
        val key = buildKey(code) ?: return def

        // Waits for a running request, reuses the cache or starts a new request
        val isLoaded = suspendCoroutine<Boolean> { continuation ->
            val activeJob = jobs[key]
            // A second caller for a key that is already loading waits on that job instead of
            // sending another request.
            if (activeJob?.isActive == true) {
                activeJob.invokeOnCompletion {
                    continuation.resume(it == null)
                }
            } else if (cache[key] != null) {
                continuation.resume(true)
            } else {
                val loadingJob = scope.launch {
                    cache[key] = serverApi.requestPaymentUrl(key.locale, key.prefix, key.code)
                }
                // Stored so later callers for the same key find this job while it is active.
                jobs[key] = loadingJob
                loadingJob.invokeOnCompletion {
                    continuation.resume(it == null)
                }
            }
        }

        val response = cache[key]
        // A failed job, a null response or a response with success false all give def.
        return if (isLoaded && response != null && response.success) response.value else def
    }

    override fun getCachedString(code: String?) : String? {
        val key = buildKey(code) ?: return null
        return cache[key]?.value
    }
}
