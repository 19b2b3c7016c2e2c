/*
 * Title end action with the logo one's steps: clears splashPending, resets startTime, then runs
 * and clears any parked callback.
 */
package com.priravik.priravik.feature.splash

class FadeInTitleEndRunnable(
    private val screen: SplashScreen,
) : Runnable {
    override fun run() {
        screen.splashPending = false
        screen.startTime = System.currentTimeMillis()
        screen.pendingCallback?.let {
            it.invoke()
            screen.pendingCallback = null
        }
    }
}
