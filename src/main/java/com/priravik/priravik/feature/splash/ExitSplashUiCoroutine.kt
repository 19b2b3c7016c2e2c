/*
 * Runs the exit callback now, or stores it as pendingCallback while the splash animation is
 * pending.
 */
package com.priravik.priravik.feature.splash

class ExitSplashUiCoroutine(
    private val screen: SplashScreen,
    private val callback: () -> Unit,
) {
    fun invoke() {
        if (!screen.isConnected) return
        if (screen.splashPending) {
            screen.pendingCallback = callback
        } else {
            callback()
        }
    }
}
