/*
 * Obtained from FragmentComponent.createOrderServiceInjector, which takes an OrderServiceModule;
 * accepts OrderServiceFragment.
 */
package app.di

import com.priravik.priravik.feature.order_service.OrderServiceFragment

interface OrderServiceFragmentInjector {

    fun inject(fragment: OrderServiceFragment)
}
