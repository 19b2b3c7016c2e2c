/*
 * Coroutine exception handler: on an uncaught failure it ignores the exception, drops expiryJobs
 * entries 2 and 9 from the service and reapplies its current settings mode.
 */
package com.priravik.priravik.feature.services.tracking

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CleanupErrorHandler(
    private val service: TrackingService,
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        service.expiryJobs.remove(2)
        service.expiryJobs.remove(9)
        service.applyMode(service.settings.mode)
    }
}
