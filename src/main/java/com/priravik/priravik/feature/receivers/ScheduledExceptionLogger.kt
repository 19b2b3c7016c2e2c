/*
 * Coroutine exception handler for ScheduledNotificationReceiver that prints each uncaught
 * exception's stack trace, registered under the CoroutineExceptionHandler key.
 */
package com.priravik.priravik.feature.receivers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ScheduledExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
