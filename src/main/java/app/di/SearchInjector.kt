/*
 * Obtained from FragmentComponent.createSearchInjector, which takes a PaymentDetailsModule;
 * accepts PaymentDetailsFragment.
 */
package app.di

import app.payments.details.PaymentDetailsFragment

interface SearchInjector {

    fun inject(paymentDetailsFragment: PaymentDetailsFragment)
}
