/*
 * Declares a callback that receives a retry predicate with its coroutine context and a suspending
 * hook for each action's headers, response code, body or error.
 */
package com.priravik.priravik.api

import kotlin.coroutines.CoroutineContext

interface RequestCallback {
    fun setPredicate(request: RetryPredicate, context: CoroutineContext)
    suspend fun nextAction(action: ApiAction?, headers: Map<String, String>?, responseCode: Int?, responseBody: Any?, throwable: Throwable?)
}
