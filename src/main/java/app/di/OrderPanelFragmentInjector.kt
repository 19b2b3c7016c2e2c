/*
 * Obtained from FragmentComponent.createOrderPanelInjector, which takes an OrderPanelModule;
 * accepts OrderPanelFragment.
 */
package app.di

import com.priravik.priravik.feature.order.OrderPanelFragment

interface OrderPanelFragmentInjector {

    fun inject(fragment: OrderPanelFragment)
}
