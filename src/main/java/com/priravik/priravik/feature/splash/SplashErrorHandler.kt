/*
 * Coroutine exception handler for the splash screen that prints the uncaught exception's stack
 * trace to standard error and changes no other state.
 */
package com.priravik.priravik.feature.splash

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SplashErrorHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
