/*
 * Obtained from FragmentComponent.createRouteInjector, which takes an EmergencyPhonesModule;
 * accepts EmergencyContactsFragment.
 */
package app.di

import app.contacts.EmergencyContactsFragment

interface RouteInjector {

    fun inject(emergencyContactsFragment: EmergencyContactsFragment)
}
