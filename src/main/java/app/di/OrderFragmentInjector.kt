/*
 * Obtained from FragmentComponent.createOrderInjector, which takes an OrderModule; accepts an
 * OrderFragment.
 */
package app.di

import com.priravik.priravik.feature.main.order.OrderFragment

interface OrderFragmentInjector {

    fun inject(orderFragment: OrderFragment)
}
