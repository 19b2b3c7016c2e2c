/*
 * Supplies a PaymentMethodProvider by passing a PaymentRepository and a PaymentView to
 * PaymentAccountModule.createPaymentAccountPresenter. get resolves the two providers, repository
 * first, and hands them to the static provide method. That method throws NullPointerException
 * instead of returning null, and nothing is kept between calls.
 */
package app.di2;

import app.interactor.PaymentRepository;
import payments.PaymentMethodProvider;
import payments.PaymentView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentMethodProviderFactory implements Factory<PaymentMethodProvider> {
  private final PaymentAccountModule module;

  private final Provider<PaymentRepository> session;

  private final Provider<PaymentView> events;

  public PaymentMethodProviderFactory(PaymentAccountModule module, Provider<PaymentRepository> session,
      Provider<PaymentView> events) {
    this.module = module;
    this.session = session;
    this.events = events;
  }

  public static PaymentMethodProviderFactory create(PaymentAccountModule module,
      Provider<PaymentRepository> session, Provider<PaymentView> events) {
    return new PaymentMethodProviderFactory(module, session, events);
  }

  public static PaymentMethodProvider provide(PaymentAccountModule module,
      PaymentRepository session, PaymentView events) {
    // Can be called directly with resolved instances, which skips the providers but keeps the null
    // check.
    return Preconditions.checkNotNullFromProvides(module.createPaymentAccountPresenter(session, events));
  }

  @Override
  public PaymentMethodProvider get() {
    return provide(module, session.get(), events.get());
  }
}
