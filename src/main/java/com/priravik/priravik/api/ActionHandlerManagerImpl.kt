/*
 * Passes each reported request outcome to the registered RetryPredicates one at a time, each
 * inside the coroutine context it was registered with; setPredicate fills the map that nextAction
 * walks.
 */
package com.priravik.priravik.api

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class ActionHandlerManagerImpl : RequestCallback {
    private val handlers = ConcurrentHashMap<RetryPredicate, CoroutineContext>()

    override suspend fun nextAction(action: ApiAction?, headers: Map<String, String>?, responseCode: Int?, responseBody: Any?, throwable: Throwable?) {
        runCatching {
            for (entry in handlers) {
                // A failing handler must not stop the remaining ones
                runCatching {
                    withContext(entry.value) {
                        // A null action becomes ApiAction.EMPTY and null headers an empty map;
                        // toMutableMap gives each handler its own copy, so one handler's edits
                        // never reach the next.
                        entry.key.shouldRetry(action ?: ApiAction.EMPTY, headers.orEmpty().toMutableMap(), responseCode, responseBody, throwable)
                    }
                }
            }
        }
    }

    override fun setPredicate(handler: RetryPredicate, coroutineContext: CoroutineContext) {
        runCatching {
            synchronized(handlers) { handlers.put(handler, coroutineContext) }
        }
    }
}
