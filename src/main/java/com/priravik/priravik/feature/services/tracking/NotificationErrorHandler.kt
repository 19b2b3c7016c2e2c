/*
 * Coroutine exception handler that ignores the exception, drops expiryJobs entry 4 from the
 * service and reapplies the service's current settings mode, where the cleanup handler drops 2 and
 * 9.
 */
package com.priravik.priravik.feature.services.tracking

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NotificationErrorHandler(
    private val service: TrackingService,
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        service.expiryJobs.remove(4)
        service.applyMode(service.settings.mode)
    }
}
