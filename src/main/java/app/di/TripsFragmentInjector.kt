/*
 * Obtained from FragmentComponent.createTripsInjector, which takes a TripsModule; accepts a
 * TripsFragment.
 */
package app.di

import com.priravik.priravik.feature.main.trips.TripsFragment

interface TripsFragmentInjector {

    fun inject(fragment: TripsFragment)
}
