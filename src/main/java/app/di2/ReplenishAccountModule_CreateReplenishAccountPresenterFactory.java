package app.di2;

import app.interactor.PaymentRepository;
import payments.replenish.ReplenishAccountPresenter;
import payments.replenish.ReplenishAccountView;

/**
 * Factory of createReplenishAccountPresenter of ReplenishAccountModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ReplenishAccountModule_CreateReplenishAccountPresenterFactory implements zb.c_2<ReplenishAccountPresenter> {
  private final ReplenishAccountModule module;
  private final te.a_2<PaymentRepository> paymentsInteractorProvider;
  private final te.a_2<ReplenishAccountView> viewProvider;

  public ReplenishAccountModule_CreateReplenishAccountPresenterFactory(ReplenishAccountModule module, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<ReplenishAccountView> viewProvider) {
    this.module = module;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ReplenishAccountPresenter get() {
    return createReplenishAccountPresenter(module, paymentsInteractorProvider.get(), viewProvider.get());
  }

  public static ReplenishAccountModule_CreateReplenishAccountPresenterFactory create(ReplenishAccountModule module, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<ReplenishAccountView> viewProvider) {
    return new ReplenishAccountModule_CreateReplenishAccountPresenterFactory(module, paymentsInteractorProvider, viewProvider);
  }

  public static ReplenishAccountPresenter createReplenishAccountPresenter(ReplenishAccountModule instance, PaymentRepository paymentsInteractor, ReplenishAccountView view) {
    return zb.e_2.d(instance.createReplenishAccountPresenter(paymentsInteractor, view));
  }
}
