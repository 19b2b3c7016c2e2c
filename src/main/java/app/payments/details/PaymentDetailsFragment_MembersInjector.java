package app.payments.details;

import analytics.events.PaymentsAnalytics;

/**
 * Members injector of PaymentDetailsFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PaymentDetailsFragment_MembersInjector {
  private PaymentDetailsFragment_MembersInjector() {
  }

  public static void injectPaymentDetailsPresenter(PaymentDetailsFragment instance, PaymentDetailsPresenter paymentDetailsPresenter) {
    instance.setPaymentDetailsPresenter(paymentDetailsPresenter);
  }

  public static void injectPaymentsAnalytics(PaymentDetailsFragment instance, PaymentsAnalytics paymentsAnalytics) {
    instance.setPaymentsAnalytics(paymentsAnalytics);
  }
}
