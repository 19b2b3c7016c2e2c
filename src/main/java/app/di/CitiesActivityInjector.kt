/*
 * Obtained from AppSubcomponent.createCitiesInjector, which takes a CitiesModule; accepts a
 * CitiesActivity.
 */
package app.di

import com.priravik.priravik.feature.cities.CitiesActivity

interface CitiesActivityInjector {

    fun inject(citiesActivity: CitiesActivity)
}
