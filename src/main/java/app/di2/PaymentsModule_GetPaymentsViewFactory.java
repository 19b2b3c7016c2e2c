package app.di2;

import app.payments.panel.PaymentsPanelView;

/**
 * Factory of getPaymentsView of PaymentsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class PaymentsModule_GetPaymentsViewFactory implements dagger.internal.Factory<PaymentsPanelView> {
  private final PaymentsModule module;

  public PaymentsModule_GetPaymentsViewFactory(PaymentsModule module) {
    this.module = module;
  }

  @Override
  public PaymentsPanelView get() {
    return getPaymentsView(module);
  }

  public static PaymentsModule_GetPaymentsViewFactory create(PaymentsModule module) {
    return new PaymentsModule_GetPaymentsViewFactory(module);
  }

  public static PaymentsPanelView getPaymentsView(PaymentsModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getPaymentsView());
  }
}
