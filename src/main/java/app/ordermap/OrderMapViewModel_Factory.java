/*
 * Builds OrderMapViewModel instances on demand from eleven injected providers, one for each
 * constructor argument of the view model. Building the factory, through its constructor or through
 * create, only stores these providers. Dependencies are resolved later, once per get() call, by
 * asking each provider in turn and handing the values by position to a new view model. Nothing is
 * cached here, so repeated get() calls yield separate view models whose dependencies are shared
 * only if the providers themselves return the same objects.
 */
package app.ordermap;

import app.data.local.OrderStateStore;
import app.data.local.SettingsStore;
import app.interactor.AddressesInteractor;
import app.interactor.AuthRepository;
import app.interactor.ChangeCityInteractor;
import app.interactor.CityRepository;
import app.interactor.CountryInteractor;
import app.interactor.OrderInteractor;
import app.interactor.RouteSession;
import app.interactor.SettingsInteractor;
import app.location.LocationSource;

/**
 * Factory of OrderMapViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new OrderMapViewModel from the current values of its providers; create hands the providers in.
 */
public final class OrderMapViewModel_Factory implements dagger.internal.Factory<OrderMapViewModel> {
  /**
   * These are eleven final provider fields, each assigned once in the constructor. The order in
   * which get() reads them is the order in which their values are passed to the view model's
   * constructor.
   */
  private final javax.inject.Provider<OrderStateStore> repositoryProvider;
  private final javax.inject.Provider<SettingsStore> calculateRepositoryProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;
  private final javax.inject.Provider<OrderInteractor> orderInteractorProvider;
  private final javax.inject.Provider<AddressesInteractor> addressesInteractorProvider;
  private final javax.inject.Provider<RouteSession> suggestAddressInteractorProvider;
  private final javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider;
  private final javax.inject.Provider<CityRepository> cityInteractorProvider;
  private final javax.inject.Provider<CountryInteractor> countryInteractorProvider;
  private final javax.inject.Provider<LocationSource> locationCenterProvider;

  /**
   * Copies each provider reference into its field without calling it or checking it for null, so a
   * null provider fails only when get() dereferences it, with a NullPointerException.
   */
  public OrderMapViewModel_Factory(javax.inject.Provider<OrderStateStore> repositoryProvider, javax.inject.Provider<SettingsStore> calculateRepositoryProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<AddressesInteractor> addressesInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider, javax.inject.Provider<CityRepository> cityInteractorProvider, javax.inject.Provider<CountryInteractor> countryInteractorProvider, javax.inject.Provider<LocationSource> locationCenterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.calculateRepositoryProvider = calculateRepositoryProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.addressesInteractorProvider = addressesInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
    this.changeCityInteractorProvider = changeCityInteractorProvider;
    this.cityInteractorProvider = cityInteractorProvider;
    this.countryInteractorProvider = countryInteractorProvider;
    this.locationCenterProvider = locationCenterProvider;
  }

  /**
   * Because dagger.internal.Factory extends javax.inject.Provider, this factory can itself be
   * handed to code that asks for a Provider of OrderMapViewModel.
   */
  @Override
  public OrderMapViewModel get() {
    // Arguments are evaluated left to right, so the eleven providers are called in field order. An
    // exception from any of them stops the call before the constructor runs, and the later
    // providers are not asked. Each successful call returns a new object.
    return new OrderMapViewModel(repositoryProvider.get(), calculateRepositoryProvider.get(), authInteractorProvider.get(), settingsInteractorProvider.get(), orderInteractorProvider.get(), addressesInteractorProvider.get(), suggestAddressInteractorProvider.get(), changeCityInteractorProvider.get(), cityInteractorProvider.get(), countryInteractorProvider.get(), locationCenterProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor: each call makes a fresh factory over the
   * given providers and keeps no reference to earlier ones.
   */
  public static OrderMapViewModel_Factory create(javax.inject.Provider<OrderStateStore> repositoryProvider, javax.inject.Provider<SettingsStore> calculateRepositoryProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<AddressesInteractor> addressesInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider, javax.inject.Provider<CityRepository> cityInteractorProvider, javax.inject.Provider<CountryInteractor> countryInteractorProvider, javax.inject.Provider<LocationSource> locationCenterProvider) {
    return new OrderMapViewModel_Factory(repositoryProvider, calculateRepositoryProvider, authInteractorProvider, settingsInteractorProvider, orderInteractorProvider, addressesInteractorProvider, suggestAddressInteractorProvider, changeCityInteractorProvider, cityInteractorProvider, countryInteractorProvider, locationCenterProvider);
  }
}
