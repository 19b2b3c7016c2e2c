/*
 * Declares one suspending check that decides from an action's mutable headers, retry count, data
 * and error whether to retry it.
 */
package com.priravik.priravik.api

interface RetryPredicate {
    suspend fun shouldRetry(action: ApiAction, headers: MutableMap<String, String>, retryCount: Int?, data : Any?, error: Throwable?) : Boolean
}
