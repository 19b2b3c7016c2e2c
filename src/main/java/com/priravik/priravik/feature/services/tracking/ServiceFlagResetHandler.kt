/*
 * Coroutine exception handler that sets the service's runningFlag back to false on an uncaught
 * failure; the exception itself is not logged or rethrown.
 */
package com.priravik.priravik.feature.services.tracking

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ServiceFlagResetHandler(private val service: TrackingService) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        service.runningFlag.set(false)
    }
}
