/*
 * Builds OrderInteractorImpl for Dagger from ten providers. The constructor or create stores them
 * in final fields. get() reads each provider once in parameter order and passes the ten results to
 * newInstance, which calls the OrderInteractorImpl constructor with them in the same order.
 * Nothing else is kept, so every get() yields a separate object with newly requested dependencies.
 */
package app.interactor;

import app.data.local.AuthDataRepository;
import app.data.local.OrderStateStore;
import app.data.local.SettingsStore;
import app.data.local.TemplateRepository;
import app.location.LocationSource;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of OrderInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new OrderInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class OrderInteractorImpl_Factory implements dagger.internal.Factory<OrderInteractorImpl> {
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  /**
   * Several fields carry names that differ from their types, such as this SettingsStore one and
   * the TemplateRepository and PaymentRepository ones below. Dagger binds by type, so the type
   * argument, not the name, decides what each field receives.
   */
  private final javax.inject.Provider<SettingsStore> calculateRepositoryProvider;
  private final javax.inject.Provider<LocationSource> locationCenterProvider;
  private final javax.inject.Provider<PhonesProvider> phoneInteractorProvider;
  private final javax.inject.Provider<OrderStateStore> orderRepositoryProvider;
  /**
   * get() calls this provider while building, so the TripsInteractor is obtained before the
   * OrderInteractorImpl exists. The same holds for the TariffInteractor below.
   */
  private final javax.inject.Provider<TripsInteractor> tripsInteractorProvider;
  private final javax.inject.Provider<TemplateRepository> favoritesRepositoryProvider;
  private final javax.inject.Provider<TariffInteractor> tariffsInteractorProvider;
  private final javax.inject.Provider<PaymentRepository> paymentsInteractorProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;

  /**
   * The arguments must line up with the fields one for one. All ten types here differ, so passing
   * a provider in the wrong position is rejected by the compiler.
   */
  public OrderInteractorImpl_Factory(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<SettingsStore> calculateRepositoryProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider, javax.inject.Provider<OrderStateStore> orderRepositoryProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<TemplateRepository> favoritesRepositoryProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.calculateRepositoryProvider = calculateRepositoryProvider;
    this.locationCenterProvider = locationCenterProvider;
    this.phoneInteractorProvider = phoneInteractorProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.tariffsInteractorProvider = tariffsInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public OrderInteractorImpl get() {
    // Java evaluates these ten calls left to right, so the auth data provider is asked first and
    // the server API provider last. If the fifth call, for the order state store, throws, the
    // remaining five providers are never asked.
    return newInstance(authDataRepositoryProvider.get(), calculateRepositoryProvider.get(), locationCenterProvider.get(), phoneInteractorProvider.get(), orderRepositoryProvider.get(), tripsInteractorProvider.get(), favoritesRepositoryProvider.get(), tariffsInteractorProvider.get(), paymentsInteractorProvider.get(), serverApiProvider.get());
  }

  public static OrderInteractorImpl_Factory create(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<SettingsStore> calculateRepositoryProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider, javax.inject.Provider<OrderStateStore> orderRepositoryProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<TemplateRepository> favoritesRepositoryProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    return new OrderInteractorImpl_Factory(authDataRepositoryProvider, calculateRepositoryProvider, locationCenterProvider, phoneInteractorProvider, orderRepositoryProvider, tripsInteractorProvider, favoritesRepositoryProvider, tariffsInteractorProvider, paymentsInteractorProvider, serverApiProvider);
  }

  public static OrderInteractorImpl newInstance(AuthDataRepository authDataRepository, SettingsStore calculateRepository, LocationSource locationCenter, PhonesProvider phoneInteractor, OrderStateStore orderRepository, TripsInteractor tripsInteractor, TemplateRepository favoritesRepository, TariffInteractor tariffsInteractor, PaymentRepository paymentsInteractor, ApiService serverApi) {
    // Passing ready objects skips the providers, so no provider is consulted and the result
    // depends only on the arguments given.
    return new OrderInteractorImpl(authDataRepository, calculateRepository, locationCenter, phoneInteractor, orderRepository, tripsInteractor, favoritesRepository, tariffsInteractor, paymentsInteractor, serverApi);
  }
}
