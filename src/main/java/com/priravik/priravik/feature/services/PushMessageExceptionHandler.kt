/*
 * Coroutine exception handler that only prints the stack trace of a failure; PushService uses it
 * when passing pushes to NotificationCenter.
 */
package com.priravik.priravik.feature.services

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PushMessageExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
