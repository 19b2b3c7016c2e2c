/*
 * Obtained from AppSubcomponent.createAddressSearchInjector, which takes an AddressSearchModule;
 * accepts AddressSearchActivity.
 */
package app.di

import com.priravik.priravik.feature.address_search.AddressSearchActivity

interface AddressSearchActivityInjector {

    fun inject(addressSearchActivity: AddressSearchActivity)
}
