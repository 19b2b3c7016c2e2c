package app.di2;

import payments.PaymentView;

/**
 * Factory of getPaymentAccountView of PaymentAccountModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class PaymentAccountModule_GetPaymentAccountViewFactory implements dagger.internal.Factory<PaymentView> {
  private final PaymentAccountModule module;

  public PaymentAccountModule_GetPaymentAccountViewFactory(PaymentAccountModule module) {
    this.module = module;
  }

  @Override
  public PaymentView get() {
    return getPaymentAccountView(module);
  }

  public static PaymentAccountModule_GetPaymentAccountViewFactory create(PaymentAccountModule module) {
    return new PaymentAccountModule_GetPaymentAccountViewFactory(module);
  }

  public static PaymentView getPaymentAccountView(PaymentAccountModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getPaymentAccountView());
  }
}
