/*
 * Builds OrderPanelViewModel instances on demand from ten injected providers, one for each
 * constructor argument. The constructor and the static create only store the providers, so nothing
 * is resolved until get() runs. Each get() then asks every provider once, in argument order, and
 * passes the results straight to a new view model. The factory keeps no other state and caches
 * nothing, so whether two view models share a dependency is decided by what each provider returns,
 * not here.
 */
package app.order.design;

import android.content.Context;
import app.data.local.OrderStateStore;
import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.OrderInteractor;
import app.interactor.PaymentRepository;
import app.interactor.RouteSession;
import app.interactor.SessionLoader;
import app.interactor.TariffInteractor;
import app.interactor.TripPriceInteractor;

/**
 * Factory of OrderPanelViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new OrderPanelViewModel from the current values of its providers; create hands the providers in.
 */
public final class OrderPanelViewModel_Factory implements dagger.internal.Factory<OrderPanelViewModel> {
  /**
   * The ten provider fields are final and are set once by the constructor; none of them is read
   * until get() is called.
   */
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<OrderInteractor> orderInteractorProvider;
  private final javax.inject.Provider<OrderStateStore> repositoryProvider;
  private final javax.inject.Provider<TripPriceInteractor> calculateInteractorProvider;
  private final javax.inject.Provider<SessionLoader> checkOrderInteractorProvider;
  private final javax.inject.Provider<TariffInteractor> tariffsInteractorProvider;
  private final javax.inject.Provider<PaymentRepository> paymentsInteractorProvider;
  private final javax.inject.Provider<RouteSession> suggestAddressInteractorProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;

  /**
   * Stores the providers as given, with no null check, so a null provider shows up only later, as
   * a NullPointerException when get() calls it.
   */
  public OrderPanelViewModel_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AuthRepository> authInteractorProvider,
      javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<OrderStateStore> repositoryProvider,
      javax.inject.Provider<TripPriceInteractor> calculateInteractorProvider, javax.inject.Provider<SessionLoader> checkOrderInteractorProvider,
      javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider,
      javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    this.contextProvider = contextProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.repositoryProvider = repositoryProvider;
    this.calculateInteractorProvider = calculateInteractorProvider;
    this.checkOrderInteractorProvider = checkOrderInteractorProvider;
    this.tariffsInteractorProvider = tariffsInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  /**
   * Because dagger.internal.Factory extends javax.inject.Provider, this factory can itself be
   * passed wherever a Provider of OrderPanelViewModel is expected.
   */
  @Override
  public OrderPanelViewModel get() {
    // Java evaluates these arguments left to right, so the providers are called in field order. If
    // one of them throws, the later ones are not asked and no view model is built. Each successful
    // call returns a distinct OrderPanelViewModel object.
    return new OrderPanelViewModel(contextProvider.get(), authInteractorProvider.get(), orderInteractorProvider.get(),
        repositoryProvider.get(), calculateInteractorProvider.get(), checkOrderInteractorProvider.get(),
        tariffsInteractorProvider.get(), paymentsInteractorProvider.get(), suggestAddressInteractorProvider.get(),
        memoryCacheProvider.get());
  }

  /**
   * Works the same as the constructor: every call returns a new factory around the given
   * providers, and nothing is cached between calls.
   */
  public static OrderPanelViewModel_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AuthRepository> authInteractorProvider,
      javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<OrderStateStore> repositoryProvider,
      javax.inject.Provider<TripPriceInteractor> calculateInteractorProvider, javax.inject.Provider<SessionLoader> checkOrderInteractorProvider,
      javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider,
      javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    return new OrderPanelViewModel_Factory(contextProvider, authInteractorProvider, orderInteractorProvider, repositoryProvider,
        calculateInteractorProvider, checkOrderInteractorProvider, tariffsInteractorProvider, paymentsInteractorProvider,
        suggestAddressInteractorProvider, memoryCacheProvider);
  }
}
