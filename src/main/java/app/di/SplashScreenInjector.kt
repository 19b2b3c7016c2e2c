/*
 * Obtained from AppSubcomponent.createSplashScreenInjector, which takes a SplashModule; accepts a
 * SplashScreen.
 */
package app.di

import com.priravik.priravik.feature.splash.SplashScreen

interface SplashScreenInjector {

    fun inject(splashScreen: SplashScreen)
}
