/*
 * Animator listener that clears the splash screen's animatingIn flag when an animation either ends
 * or is cancelled.
 */
package com.priravik.priravik.feature.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationResetListener(
    private val screen: SplashScreen,
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        screen.animatingIn = false
    }

    override fun onAnimationEnd(animation: Animator) {
        screen.animatingIn = false
    }
}
