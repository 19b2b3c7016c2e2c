package com.priravik.priravik.api

import kotlin.coroutines.CoroutineContext

interface RequestCallback {
    /**
     * Stores the predicate and the coroutine context it is evaluated in.
     */
    fun setPredicate(request: RetryPredicate, context: CoroutineContext)
    suspend fun handleError(action: ApiAction, headers: Map<String, String>, retryCount: Int?, data : Any?, error: Throwable?)
}
