package app.payments.panel;

import analytics.events.PaymentsAnalytics;

/**
 * Members injector of PaymentMethodsPanel in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PaymentMethodsPanel_MembersInjector {
  private PaymentMethodsPanel_MembersInjector() {
  }

  public static void injectPaymentsPanelPresenter(PaymentMethodsPanel instance, PaymentsPanelPresenter paymentsPanelPresenter) {
    instance.setPaymentsPanelPresenter(paymentsPanelPresenter);
  }

  public static void injectPaymentsAnalytics(PaymentMethodsPanel instance, PaymentsAnalytics paymentsAnalytics) {
    instance.setPaymentsAnalytics(paymentsAnalytics);
  }
}
