/*
 * Coroutine exception handler that only prints the stack trace of an uncaught failure; PushService
 * uses it when saving push messages through PushMessageRepository.
 */
package com.priravik.priravik.feature.services

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NotificationExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
