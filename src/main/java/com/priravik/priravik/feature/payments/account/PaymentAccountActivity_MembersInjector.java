package com.priravik.priravik.feature.payments.account;

import analytics.events.PaymentsAnalytics;
import payments.PaymentMethodProvider;

/**
 * Members injector of PaymentAccountActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PaymentAccountActivity_MembersInjector {
  private PaymentAccountActivity_MembersInjector() {
  }

  public static void injectPaymentAccountPresenter(PaymentAccountActivity instance, PaymentMethodProvider paymentAccountPresenter) {
    instance.setPaymentAccountPresenter(paymentAccountPresenter);
  }

  public static void injectPaymentsAnalytics(PaymentAccountActivity instance, PaymentsAnalytics paymentsAnalytics) {
    instance.setPaymentsAnalytics(paymentsAnalytics);
  }
}
