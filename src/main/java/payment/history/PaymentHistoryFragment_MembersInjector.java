package payment.history;



/**
 * Members injector of PaymentHistoryFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PaymentHistoryFragment_MembersInjector {
  private PaymentHistoryFragment_MembersInjector() {
  }

  public static void injectPaymentHistoryPresenter(PaymentHistoryFragment instance, PaymentHistoryPresenter paymentHistoryPresenter) {
    instance.setPaymentHistoryPresenter(paymentHistoryPresenter);
  }
}
