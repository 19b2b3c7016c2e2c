/*
 * Builds an OrderServiceViewModel from fifteen injected dependencies, each reached through its own
 * provider. The constructor and create only store the providers and resolve none of them. Each
 * call to get asks every provider once, in constructor-parameter order, and passes the results
 * straight to the view model's constructor. Nothing is cached, so every get returns a fresh view
 * model. Whether its dependencies are shared with other objects depends on the scope of the
 * provider behind each one.
 */
package app.orderservice;

import app.data.local.OrderStateStore;
import app.data.local.SettingsStore;
import app.interactor.AuthRepository;
import app.interactor.ChangeCityInteractor;
import app.interactor.CityInteractor;
import app.interactor.OrderInteractor;
import app.interactor.PaymentRepository;
import app.interactor.PhonesProvider;
import app.interactor.RouteSession;
import app.interactor.SessionLoader;
import app.interactor.TariffInteractor;
import app.interactor.TripPriceInteractor;
import app.interactor.TripsInteractor;
import app.location.LocationReceiver;
import app.preferences.AppPreferences;

/**
 * Factory of OrderServiceViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new OrderServiceViewModel from the current values of its providers; create hands the providers in.
 */
public final class OrderServiceViewModel_Factory implements dagger.internal.Factory<OrderServiceViewModel> {
  /**
   * These fields hold providers rather than values, so each dependency is resolved anew on every
   * get. Their names follow the constructor's parameters, not the types they supply: for example,
   * checkOrderInteractorProvider supplies a SessionLoader and calculateRepositoryProvider supplies
   * a SettingsStore.
   */
  private final javax.inject.Provider<AppPreferences> prefsProvider;
  private final javax.inject.Provider<LocationReceiver> firstLocationReceiverProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<OrderStateStore> repositoryProvider;
  private final javax.inject.Provider<OrderInteractor> orderInteractorProvider;
  private final javax.inject.Provider<SessionLoader> checkOrderInteractorProvider;
  private final javax.inject.Provider<TripPriceInteractor> calculateInteractorProvider;
  private final javax.inject.Provider<SettingsStore> calculateRepositoryProvider;
  private final javax.inject.Provider<PaymentRepository> paymentsInteractorProvider;
  private final javax.inject.Provider<TripsInteractor> tripsInteractorProvider;
  private final javax.inject.Provider<TariffInteractor> tariffsInteractorProvider;
  private final javax.inject.Provider<RouteSession> suggestAddressInteractorProvider;
  private final javax.inject.Provider<CityInteractor> cityInteractorProvider;
  private final javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider;
  private final javax.inject.Provider<PhonesProvider> phoneInteractorProvider;

  /**
   * The providers are only stored here and none of them is asked yet. A provider that cannot
   * supply its value therefore fails only when get runs, not when the factory is built.
   */
  public OrderServiceViewModel_Factory(javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<LocationReceiver> firstLocationReceiverProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<OrderStateStore> repositoryProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<SessionLoader> checkOrderInteractorProvider, javax.inject.Provider<TripPriceInteractor> calculateInteractorProvider, javax.inject.Provider<SettingsStore> calculateRepositoryProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<CityInteractor> cityInteractorProvider, javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider) {
    this.prefsProvider = prefsProvider;
    this.firstLocationReceiverProvider = firstLocationReceiverProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.repositoryProvider = repositoryProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.checkOrderInteractorProvider = checkOrderInteractorProvider;
    this.calculateInteractorProvider = calculateInteractorProvider;
    this.calculateRepositoryProvider = calculateRepositoryProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.tariffsInteractorProvider = tariffsInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
    this.cityInteractorProvider = cityInteractorProvider;
    this.changeCityInteractorProvider = changeCityInteractorProvider;
    this.phoneInteractorProvider = phoneInteractorProvider;
  }

  /**
   * Factory is a Provider of the view model, so this object can be handed wherever a
   * Provider<OrderServiceViewModel> is expected. Each call builds a new instance.
   */
  @Override
  public OrderServiceViewModel get() {
    // Java evaluates arguments left to right, so prefsProvider is asked first and
    // phoneInteractorProvider last. If one provider throws, the later ones are never asked and no
    // view model is built. Each of the fifteen parameters has a distinct type, so passing
    // providers in the wrong order fails to compile rather than mixing up dependencies. The
    // constructor is called directly here because this factory has no static newInstance method.
    return new OrderServiceViewModel(prefsProvider.get(), firstLocationReceiverProvider.get(), authInteractorProvider.get(), repositoryProvider.get(), orderInteractorProvider.get(), checkOrderInteractorProvider.get(), calculateInteractorProvider.get(), calculateRepositoryProvider.get(), paymentsInteractorProvider.get(), tripsInteractorProvider.get(), tariffsInteractorProvider.get(), suggestAddressInteractorProvider.get(), cityInteractorProvider.get(), changeCityInteractorProvider.get(), phoneInteractorProvider.get());
  }

  /**
   * Does the same as the constructor. Its parameter order has to match the constructor's, and the
   * view model's, whenever a dependency is added or removed.
   */
  public static OrderServiceViewModel_Factory create(javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<LocationReceiver> firstLocationReceiverProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<OrderStateStore> repositoryProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<SessionLoader> checkOrderInteractorProvider, javax.inject.Provider<TripPriceInteractor> calculateInteractorProvider, javax.inject.Provider<SettingsStore> calculateRepositoryProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<CityInteractor> cityInteractorProvider, javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider) {
    return new OrderServiceViewModel_Factory(prefsProvider, firstLocationReceiverProvider, authInteractorProvider, repositoryProvider, orderInteractorProvider, checkOrderInteractorProvider, calculateInteractorProvider, calculateRepositoryProvider, paymentsInteractorProvider, tripsInteractorProvider, tariffsInteractorProvider, suggestAddressInteractorProvider, cityInteractorProvider, changeCityInteractorProvider, phoneInteractorProvider);
  }
}
