package app.di2;

import app.interactor.AuthRepository;
import app.interactor.PaymentRepository;
import app.payments.details.PaymentDetailsPresenter;
import app.payments.details.PaymentDetailsView;

/**
 * Factory of createPaymentDetailsPresenter of PaymentDetailsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class PaymentDetailsModule_CreatePaymentDetailsPresenterFactory implements zb.c_2<PaymentDetailsPresenter> {
  private final PaymentDetailsModule module;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<PaymentRepository> paymentsInteractorProvider;
  private final te.a_2<PaymentDetailsView> viewProvider;

  public PaymentDetailsModule_CreatePaymentDetailsPresenterFactory(PaymentDetailsModule module, te.a_2<AuthRepository> authInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<PaymentDetailsView> viewProvider) {
    this.module = module;
    this.authInteractorProvider = authInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public PaymentDetailsPresenter get() {
    return createPaymentDetailsPresenter(module, authInteractorProvider.get(), paymentsInteractorProvider.get(), viewProvider.get());
  }

  public static PaymentDetailsModule_CreatePaymentDetailsPresenterFactory create(PaymentDetailsModule module, te.a_2<AuthRepository> authInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<PaymentDetailsView> viewProvider) {
    return new PaymentDetailsModule_CreatePaymentDetailsPresenterFactory(module, authInteractorProvider, paymentsInteractorProvider, viewProvider);
  }

  public static PaymentDetailsPresenter createPaymentDetailsPresenter(PaymentDetailsModule instance, AuthRepository authInteractor, PaymentRepository paymentsInteractor, PaymentDetailsView view) {
    return zb.e_2.d(instance.createPaymentDetailsPresenter(authInteractor, paymentsInteractor, view));
  }
}
