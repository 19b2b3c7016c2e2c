/*
 * Obtained from ServiceComponent.createPaymentInjector, which takes a CallMethodsModule; accepts a
 * CallMethodsFragment.
 */
package app.di

import app.call.CallMethodsFragment

interface PaymentInjector {

    fun inject(callMethodsFragment: CallMethodsFragment)
}
