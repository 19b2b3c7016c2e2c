package app.di2;

import app.payments.details.PaymentDetailsView;

/**
 * Factory of getPaymentDetailsFragment of PaymentDetailsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class PaymentDetailsModule_GetPaymentDetailsFragmentFactory implements dagger.internal.Factory<PaymentDetailsView> {
  private final PaymentDetailsModule module;

  public PaymentDetailsModule_GetPaymentDetailsFragmentFactory(PaymentDetailsModule module) {
    this.module = module;
  }

  @Override
  public PaymentDetailsView get() {
    return getPaymentDetailsFragment(module);
  }

  public static PaymentDetailsModule_GetPaymentDetailsFragmentFactory create(PaymentDetailsModule module) {
    return new PaymentDetailsModule_GetPaymentDetailsFragmentFactory(module);
  }

  public static PaymentDetailsView getPaymentDetailsFragment(PaymentDetailsModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getPaymentDetailsFragment());
  }
}
