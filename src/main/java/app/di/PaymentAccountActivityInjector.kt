/*
 * Obtained from AppSubcomponent.createPaymentAccountInjector, which takes a PaymentAccountModule;
 * accepts PaymentAccountActivity.
 */
package app.di

import com.priravik.priravik.feature.payments.account.PaymentAccountActivity

interface PaymentAccountActivityInjector {

    fun inject(paymentAccountActivity: PaymentAccountActivity)
}
