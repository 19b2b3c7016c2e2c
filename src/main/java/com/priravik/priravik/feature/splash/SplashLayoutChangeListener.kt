/*
 * Layout listener that, once views are measured, starts the splash entry animation chosen by the
 * custom splash mode. Each case sets splashPending and chains end runnables that clear it and run
 * any parked exit callback: DEFAULT fades the logo out and the container in, TRANSLATE_TOP resizes
 * the logo container and slides the logo up.
 */
package com.priravik.priravik.feature.splash

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.priravik.priravik.struct.CustomSplashSettings
import contextutils.dpToPx
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class SplashLayoutChangeListener(
    private val pair: Pair<*, CustomSplashSettings?>,
    private val screen: SplashScreen,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removed first so later layouts, including the one requested below, don't rerun the
        // animation.
        view.removeOnLayoutChangeListener(this)
        val splashSettings = pair.second
        val mode = splashSettings?.splashMode
        // Modes other than DEFAULT and TRANSLATE_TOP, including null settings, start no animation.
        val switchResult = when (mode) {
            CustomSplashSettings.SplashMode.DEFAULT -> 1
            CustomSplashSettings.SplashMode.TRANSLATE_TOP -> 2
            else -> -1
        }
        when (switchResult) {
            1 -> {
                // Makes the exit step park its callback until the end runnable runs.
                screen.splashPending = true
                screen.binding.logo.animate()
                    .alpha(0f)
                    .setDuration(250L)
                    .withEndAction(FadeInLogoRunnable(screen))
                    .start()
            }
            2 -> {
                screen.splashPending = true
                val binding = screen.binding
                val windowInsets = ViewCompat.getRootWindowInsets(binding.logo)
                val topInset = windowInsets?.systemWindowInsetTop ?: 0
                val layoutParams = binding.flCustomLogoContainer.layoutParams
                val containerHeight = binding.container.measuredHeight
                val logoHeight = containerHeight - binding.logo.measuredHeight
                val statusHeight = binding.statusLayout.measuredHeight
                val offset = topInset + screen.dpToPx(32)
                // E.g. container 1800, logo 200, status 100, inset 60, 32 dp = 96: 1600 - 100 -
                // 156 = 1344.
                layoutParams.height = logoHeight - statusHeight - offset
                binding.flCustomLogoContainer.requestLayout()
                // E.g. top 600, 16 dp = 48, inset 60: -(600 - 48 - 60) = -492, sliding the logo
                // up.
                val delta = -1f * (binding.logo.top - screen.dpToPx(16) - topInset)
                // A non-negative delta becomes 0, so the logo never moves down.
                val translationY = if (delta < 0f) delta else 0f
                binding.logo.animate()
                    .translationY(translationY)
                    .setStartDelay(200L)
                    .setDuration(450L)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .withEndAction(FadeInTitleRunnable(screen))
                    .start()
            }
        }
    }
}
