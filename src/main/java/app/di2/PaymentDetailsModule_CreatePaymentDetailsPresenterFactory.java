/*
 * Builds a PaymentDetailsPresenter from the PaymentDetailsModule and three providers. Each get()
 * reads the AuthRepository, PaymentRepository and PaymentDetailsView providers in that order. It
 * then passes the values through the static createPaymentDetailsPresenter to the module's method
 * of the same name. Nothing is cached, so each get() repeats the three reads and the module call.
 */
package app.di2;

import app.interactor.AuthRepository;
import app.interactor.PaymentRepository;
import app.payments.details.PaymentDetailsPresenter;
import app.payments.details.PaymentDetailsView;

/**
 * Factory of createPaymentDetailsPresenter of PaymentDetailsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class PaymentDetailsModule_CreatePaymentDetailsPresenterFactory implements dagger.internal.Factory<PaymentDetailsPresenter> {
  private final PaymentDetailsModule module;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<PaymentRepository> paymentsInteractorProvider;
  private final javax.inject.Provider<PaymentDetailsView> viewProvider;

  public PaymentDetailsModule_CreatePaymentDetailsPresenterFactory(PaymentDetailsModule module, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<PaymentDetailsView> viewProvider) {
    this.module = module;
    this.authInteractorProvider = authInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public PaymentDetailsPresenter get() {
    // Arguments are evaluated left to right, so the view provider is read last. If an earlier
    // provider throws, the view provider is never called and no presenter is built.
    return createPaymentDetailsPresenter(module, authInteractorProvider.get(), paymentsInteractorProvider.get(), viewProvider.get());
  }

  public static PaymentDetailsModule_CreatePaymentDetailsPresenterFactory create(PaymentDetailsModule module, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<PaymentDetailsView> viewProvider) {
    return new PaymentDetailsModule_CreatePaymentDetailsPresenterFactory(module, authInteractorProvider, paymentsInteractorProvider, viewProvider);
  }

  /**
   * This takes ready values instead of providers. A null from the module makes
   * checkNotNullFromProvides throw a NullPointerException.
   */
  public static PaymentDetailsPresenter createPaymentDetailsPresenter(PaymentDetailsModule instance, AuthRepository authInteractor, PaymentRepository paymentsInteractor, PaymentDetailsView view) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPaymentDetailsPresenter(authInteractor, paymentsInteractor, view));
  }
}
