/*
 * Waits requiredTime minus elapsedTime, then runs the splash exit step on the main thread.
 */
package com.priravik.priravik.feature.splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ExitSplashDelayCoroutine(
    private val requiredTime: Long,
    private val elapsedTime: Long,
    private val screen: SplashScreen,
    private val callback: () -> Unit,
) {
    suspend fun invoke() {
        // E.g. 2000 - 1500 waits 500 ms; a zero or negative difference returns at once.
        delay(requiredTime - elapsedTime)
        withContext(Dispatchers.Main) {
            ExitSplashUiCoroutine(screen, callback).invoke()
        }
    }
}
