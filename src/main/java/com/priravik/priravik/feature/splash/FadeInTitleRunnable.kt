/*
 * Fades the custom logo container in over 350 ms, then runs the title end action.
 */
package com.priravik.priravik.feature.splash

class FadeInTitleRunnable(
    private val screen: SplashScreen,
) : Runnable {
    override fun run() {
        screen.binding.flCustomLogoContainer.animate().alpha(1f).setDuration(350L)
            .withEndAction(FadeInTitleEndRunnable(screen)).start()
    }
}
