/*
 * Obtained from FragmentComponent.createOrderMapInjector, which takes an OrderMapModule; accepts
 * an OrderMapFragment.
 */
package app.di

import com.priravik.priravik.feature.map.OrderMapFragment

interface OrderMapFragmentInjector {

    fun inject(orderMapFragment: OrderMapFragment)
}
