/*
 * Obtained from FragmentComponent.createServiceDataInjector, which takes a PaymentHistoryModule;
 * accepts PaymentHistoryFragment.
 */
package app.di

import payment.history.PaymentHistoryFragment

interface ServiceDataInjector {

    fun inject(paymentHistoryFragment: PaymentHistoryFragment)
}
