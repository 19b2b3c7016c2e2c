/*
 * Shows the logo and fades the custom logo container in over 250 ms, ending with the logo end
 * action.
 */
package com.priravik.priravik.feature.splash

import viewutils.show

class FadeInLogoRunnable(
    private val screen: SplashScreen,
) : Runnable {
    override fun run() {
        screen.binding.logo.show()
        screen.binding.flCustomLogoContainer.animate().alpha(1f).setDuration(250L)
            .withEndAction(FadeInLogoEndRunnable(screen)).start()
    }
}
