/*
 * Obtained from FragmentComponent.createPriceInjector, which takes a LoginCodeModule; accepts a
 * LoginCodeFragment.
 */
package app.di

import login.LoginCodeFragment

interface PriceInjector {

    fun inject(loginCodeFragment: LoginCodeFragment)
}
