/*
 * Obtained from AppSubcomponent.createAboutInjector, which takes a PasscodeModule; accepts an
 * AboutActivity.
 */
package app.di

import com.priravik.priravik.feature.about.AboutActivity

interface AboutActivityInjector {

    fun inject(aboutActivity: AboutActivity)
}
