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
public final class OrderServiceViewModel_Factory implements zb.c_2<OrderServiceViewModel> {
  private final te.a_2<AppPreferences> prefsProvider;
  private final te.a_2<LocationReceiver> firstLocationReceiverProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<OrderStateStore> repositoryProvider;
  private final te.a_2<OrderInteractor> orderInteractorProvider;
  private final te.a_2<SessionLoader> checkOrderInteractorProvider;
  private final te.a_2<TripPriceInteractor> calculateInteractorProvider;
  private final te.a_2<SettingsStore> calculateRepositoryProvider;
  private final te.a_2<PaymentRepository> paymentsInteractorProvider;
  private final te.a_2<TripsInteractor> tripsInteractorProvider;
  private final te.a_2<TariffInteractor> tariffsInteractorProvider;
  private final te.a_2<RouteSession> suggestAddressInteractorProvider;
  private final te.a_2<CityInteractor> cityInteractorProvider;
  private final te.a_2<ChangeCityInteractor> changeCityInteractorProvider;
  private final te.a_2<PhonesProvider> phoneInteractorProvider;

  public OrderServiceViewModel_Factory(te.a_2<AppPreferences> prefsProvider, te.a_2<LocationReceiver> firstLocationReceiverProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<OrderStateStore> repositoryProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<SessionLoader> checkOrderInteractorProvider, te.a_2<TripPriceInteractor> calculateInteractorProvider, te.a_2<SettingsStore> calculateRepositoryProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<CityInteractor> cityInteractorProvider, te.a_2<ChangeCityInteractor> changeCityInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider) {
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

  @Override
  public OrderServiceViewModel get() {
    return new OrderServiceViewModel(prefsProvider.get(), firstLocationReceiverProvider.get(), authInteractorProvider.get(), repositoryProvider.get(), orderInteractorProvider.get(), checkOrderInteractorProvider.get(), calculateInteractorProvider.get(), calculateRepositoryProvider.get(), paymentsInteractorProvider.get(), tripsInteractorProvider.get(), tariffsInteractorProvider.get(), suggestAddressInteractorProvider.get(), cityInteractorProvider.get(), changeCityInteractorProvider.get(), phoneInteractorProvider.get());
  }

  public static OrderServiceViewModel_Factory create(te.a_2<AppPreferences> prefsProvider, te.a_2<LocationReceiver> firstLocationReceiverProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<OrderStateStore> repositoryProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<SessionLoader> checkOrderInteractorProvider, te.a_2<TripPriceInteractor> calculateInteractorProvider, te.a_2<SettingsStore> calculateRepositoryProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<CityInteractor> cityInteractorProvider, te.a_2<ChangeCityInteractor> changeCityInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider) {
    return new OrderServiceViewModel_Factory(prefsProvider, firstLocationReceiverProvider, authInteractorProvider, repositoryProvider, orderInteractorProvider, checkOrderInteractorProvider, calculateInteractorProvider, calculateRepositoryProvider, paymentsInteractorProvider, tripsInteractorProvider, tariffsInteractorProvider, suggestAddressInteractorProvider, cityInteractorProvider, changeCityInteractorProvider, phoneInteractorProvider);
  }
}
