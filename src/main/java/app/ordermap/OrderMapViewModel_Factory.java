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
public final class OrderMapViewModel_Factory implements zb.c_2<OrderMapViewModel> {
  private final te.a_2<OrderStateStore> repositoryProvider;
  private final te.a_2<SettingsStore> calculateRepositoryProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<SettingsInteractor> settingsInteractorProvider;
  private final te.a_2<OrderInteractor> orderInteractorProvider;
  private final te.a_2<AddressesInteractor> addressesInteractorProvider;
  private final te.a_2<RouteSession> suggestAddressInteractorProvider;
  private final te.a_2<ChangeCityInteractor> changeCityInteractorProvider;
  private final te.a_2<CityRepository> cityInteractorProvider;
  private final te.a_2<CountryInteractor> countryInteractorProvider;
  private final te.a_2<LocationSource> locationCenterProvider;

  public OrderMapViewModel_Factory(te.a_2<OrderStateStore> repositoryProvider, te.a_2<SettingsStore> calculateRepositoryProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<AddressesInteractor> addressesInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<ChangeCityInteractor> changeCityInteractorProvider, te.a_2<CityRepository> cityInteractorProvider, te.a_2<CountryInteractor> countryInteractorProvider, te.a_2<LocationSource> locationCenterProvider) {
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

  @Override
  public OrderMapViewModel get() {
    return new OrderMapViewModel(repositoryProvider.get(), calculateRepositoryProvider.get(), authInteractorProvider.get(), settingsInteractorProvider.get(), orderInteractorProvider.get(), addressesInteractorProvider.get(), suggestAddressInteractorProvider.get(), changeCityInteractorProvider.get(), cityInteractorProvider.get(), countryInteractorProvider.get(), locationCenterProvider.get());
  }

  public static OrderMapViewModel_Factory create(te.a_2<OrderStateStore> repositoryProvider, te.a_2<SettingsStore> calculateRepositoryProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<AddressesInteractor> addressesInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<ChangeCityInteractor> changeCityInteractorProvider, te.a_2<CityRepository> cityInteractorProvider, te.a_2<CountryInteractor> countryInteractorProvider, te.a_2<LocationSource> locationCenterProvider) {
    return new OrderMapViewModel_Factory(repositoryProvider, calculateRepositoryProvider, authInteractorProvider, settingsInteractorProvider, orderInteractorProvider, addressesInteractorProvider, suggestAddressInteractorProvider, changeCityInteractorProvider, cityInteractorProvider, countryInteractorProvider, locationCenterProvider);
  }
}
