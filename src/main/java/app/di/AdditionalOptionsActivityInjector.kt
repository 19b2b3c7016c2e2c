/*
 * Obtained from AppSubcomponent.createAdditionalOptionsInjector, which takes a TripDetailsModule;
 * accepts AdditionalOptionsActivity.
 */
package app.di

import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity

interface AdditionalOptionsActivityInjector {

    fun inject(additionalOptionsActivity: AdditionalOptionsActivity)
}
