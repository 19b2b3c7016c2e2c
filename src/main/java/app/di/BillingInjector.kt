/*
 * Obtained from FragmentComponent.createBillingInjector, which takes a LoginPhoneModule; accepts a
 * LoginPhoneFragment.
 */
package app.di

import login.LoginPhoneFragment

interface BillingInjector {

    fun inject(loginPhoneFragment: LoginPhoneFragment)
}
