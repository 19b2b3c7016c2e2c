/*
 * Obtained from AppSubcomponent.createTripInjector, which takes a TripModule; accepts a
 * TripActivity.
 */
package app.di

import com.priravik.priravik.feature.trip.TripActivity

interface TripActivityInjector {

    fun inject(tripActivity: TripActivity)
}
