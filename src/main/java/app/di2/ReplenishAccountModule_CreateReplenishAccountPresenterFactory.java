/*
 * Builds a ReplenishAccountPresenter from a ReplenishAccountModule, a PaymentRepository and a
 * ReplenishAccountView. The factory keeps only the module and two providers, all final. Each get()
 * asks both providers afresh, then hands the values to the static createReplenishAccountPresenter.
 * That method forwards them to the module and guards the result.
 */
package app.di2;

import app.interactor.PaymentRepository;
import payments.replenish.ReplenishAccountPresenter;
import payments.replenish.ReplenishAccountView;

/**
 * Factory of createReplenishAccountPresenter of ReplenishAccountModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ReplenishAccountModule_CreateReplenishAccountPresenterFactory implements dagger.internal.Factory<ReplenishAccountPresenter> {
  /**
   * The module instance whose createReplenishAccountPresenter builds the presenter; every get()
   * call on this factory reuses the same instance.
   */
  private final ReplenishAccountModule module;
  private final javax.inject.Provider<PaymentRepository> paymentsInteractorProvider;
  private final javax.inject.Provider<ReplenishAccountView> viewProvider;

  public ReplenishAccountModule_CreateReplenishAccountPresenterFactory(ReplenishAccountModule module, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<ReplenishAccountView> viewProvider) {
    this.module = module;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ReplenishAccountPresenter get() {
    // Arguments are evaluated left to right, so the repository provider is asked before the view
    // provider; if it throws, the view is never requested and the module is never called.
    return createReplenishAccountPresenter(module, paymentsInteractorProvider.get(), viewProvider.get());
  }

  public static ReplenishAccountModule_CreateReplenishAccountPresenterFactory create(ReplenishAccountModule module, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<ReplenishAccountView> viewProvider) {
    return new ReplenishAccountModule_CreateReplenishAccountPresenterFactory(module, paymentsInteractorProvider, viewProvider);
  }

  public static ReplenishAccountPresenter createReplenishAccountPresenter(ReplenishAccountModule instance, PaymentRepository paymentsInteractor, ReplenishAccountView view) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createReplenishAccountPresenter(paymentsInteractor, view));
  }
}
