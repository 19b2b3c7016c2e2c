/*
 * Builds TripsViewModel instances for dependency injection. The seven providers passed to the
 * constructor or to create are stored as they are. Each get() asks every provider for its current
 * value, in the order of TripsViewModel's constructor, and passes the results to newInstance. No
 * instance is kept, so each get() builds a new view model from whatever the providers return at
 * that moment. newInstance also lets a caller build the view model straight from ready values.
 */
package trips;

import analytics.events.OrderStatusCallback;
import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.OrderInteractor;
import app.interactor.PaymentRepository;
import app.interactor.TariffInteractor;
import app.interactor.TripsInteractor;

/**
 * Factory of TripsViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new TripsViewModel from the current values of its providers; create hands the providers in.
 */
public final class TripsViewModel_Factory implements dagger.internal.Factory<TripsViewModel> {
  /**
   * The seven provider fields are set once in the constructor and never reassigned, and their
   * order matches the parameter order of TripsViewModel's constructor.
   */
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<PaymentRepository> paymentsInteractorProvider;
  private final javax.inject.Provider<TariffInteractor> tariffsInteractorProvider;
  private final javax.inject.Provider<TripsInteractor> tripsInteractorProvider;
  private final javax.inject.Provider<OrderInteractor> orderInteractorProvider;
  private final javax.inject.Provider<OrderStatusCallback> tripsAnalyticsProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;

  public TripsViewModel_Factory(javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<OrderStatusCallback> tripsAnalyticsProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    this.authInteractorProvider = authInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.tariffsInteractorProvider = tariffsInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.tripsAnalyticsProvider = tripsAnalyticsProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  /**
   * Each call asks all seven providers again, so what the view model receives depends on each
   * provider: a fresh object if it makes one per call, or the same object if it hands out a shared
   * one.
   */
  @Override
  public TripsViewModel get() {
    // The provider calls run left to right, so a provider that fails stops the build before any
    // later provider is asked.
    return newInstance(authInteractorProvider.get(), paymentsInteractorProvider.get(), tariffsInteractorProvider.get(), tripsInteractorProvider.get(), orderInteractorProvider.get(), tripsAnalyticsProvider.get(), memoryCacheProvider.get());
  }

  /**
   * Only wraps the providers; no provider is asked for a value until get() runs.
   */
  public static TripsViewModel_Factory create(javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<OrderStatusCallback> tripsAnalyticsProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    return new TripsViewModel_Factory(authInteractorProvider, paymentsInteractorProvider, tariffsInteractorProvider, tripsInteractorProvider, orderInteractorProvider, tripsAnalyticsProvider, memoryCacheProvider);
  }

  /**
   * Builds the view model from values already in hand, without any provider; get() goes through
   * here, so both routes construct it the same way.
   */
  public static TripsViewModel newInstance(AuthRepository authInteractor, PaymentRepository paymentsInteractor, TariffInteractor tariffsInteractor, TripsInteractor tripsInteractor, OrderInteractor orderInteractor, OrderStatusCallback tripsAnalytics, DebugTagStore memoryCache) {
    return new TripsViewModel(authInteractor, paymentsInteractor, tariffsInteractor, tripsInteractor, orderInteractor, tripsAnalytics, memoryCache);
  }
}
