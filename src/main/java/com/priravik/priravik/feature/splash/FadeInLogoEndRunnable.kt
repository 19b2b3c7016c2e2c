/*
 * Logo fade end action: clears splashPending, resets startTime and runs any callback parked during
 * the animation, then clears it.
 */
package com.priravik.priravik.feature.splash

class FadeInLogoEndRunnable(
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
