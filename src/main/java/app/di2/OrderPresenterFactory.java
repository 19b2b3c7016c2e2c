package app.di2;

import analytics.events.OrderScreenListener;
import app.debug2.DebugTagStore;
import app.interactor.AddressesInteractor;
import app.interactor.AuthRepository;
import app.interactor.ChangeCityInteractor;
import app.interactor.CityRepository;
import app.interactor.CountryInteractor;
import app.interactor.DorteNexInteractor;
import app.interactor.OrderInteractor;
import app.interactor.PaymentRepository;
import app.interactor.PhonesProvider;
import app.interactor.RouteSession;
import app.interactor.TariffInteractor;
import app.interactor.TripPriceInteractor;
import app.interactor.TripsInteractor;
import app.location.LocationReceiver;
import app.order.OrderPresenter;
import app.order.TaxiOrderView;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Builds the OrderPresenter through OrderModule.createOrderPresenter from seventeen dependencies.
 * No instance is cached here, so each get() reads all seventeen fields and runs the module method
 * again.
 */
public final class OrderPresenterFactory implements c_2<OrderPresenter> {
  private final OrderModule module;

  /**
   * There is one field per parameter of proxyProvide. Adding a dependency means changing the field
   * list, the constructor, create, proxyProvide and get together.
   */
  private final a_2<AuthRepository> authRepositoryProvider;

  private final a_2<TripPriceInteractor> tripPriceProvider;

  private final a_2<PhonesProvider> phonesProvider;

  private final a_2<OrderInteractor> orderInteractorProvider;

  private final a_2<AddressesInteractor> addressesProvider;

  private final a_2<RouteSession> routeSessionProvider;

  private final a_2<CityRepository> cityRepositoryProvider;

  private final a_2<CountryInteractor> countryProvider;

  private final a_2<TripsInteractor> tripsProvider;

  private final a_2<DorteNexInteractor> dorteNexProvider;

  private final a_2<PaymentRepository> paymentProvider;

  private final a_2<OrderScreenListener> orderScreenListenerProvider;

  private final a_2<DebugTagStore> debugTagStoreProvider;

  private final a_2<LocationReceiver> locationReceiverProvider;

  private final a_2<TariffInteractor> tariffInteractorProvider;

  private final a_2<ChangeCityInteractor> changeCityProvider;

  private final a_2<TaxiOrderView> taxiOrderViewProvider;

  /**
   * The constructor only stores its arguments. Any problem with a provider shows up later, in
   * get().
   */
  public OrderPresenterFactory(OrderModule module,
                               a_2<AuthRepository> authRepositoryProvider, a_2<TripPriceInteractor> tripPriceProvider,
                               a_2<PhonesProvider> phonesProvider, a_2<OrderInteractor> orderInteractorProvider,
                               a_2<AddressesInteractor> addressesProvider,
                               a_2<RouteSession> routeSessionProvider,
                               a_2<CityRepository> cityRepositoryProvider,
                               a_2<CountryInteractor> countryProvider,
                               a_2<TripsInteractor> tripsProvider,
                               a_2<DorteNexInteractor> dorteNexProvider,
                               a_2<PaymentRepository> paymentProvider,
                               a_2<OrderScreenListener> orderScreenListenerProvider,
                               a_2<DebugTagStore> debugTagStoreProvider,
                               a_2<LocationReceiver> locationReceiverProvider,
                               a_2<TariffInteractor> tariffInteractorProvider,
                               a_2<ChangeCityInteractor> changeCityProvider,
                               a_2<TaxiOrderView> taxiOrderViewProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.tripPriceProvider = tripPriceProvider;
    this.phonesProvider = phonesProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.addressesProvider = addressesProvider;
    this.routeSessionProvider = routeSessionProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.countryProvider = countryProvider;
    this.tripsProvider = tripsProvider;
    this.dorteNexProvider = dorteNexProvider;
    this.paymentProvider = paymentProvider;
    this.orderScreenListenerProvider = orderScreenListenerProvider;
    this.debugTagStoreProvider = debugTagStoreProvider;
    this.locationReceiverProvider = locationReceiverProvider;
    this.tariffInteractorProvider = tariffInteractorProvider;
    this.changeCityProvider = changeCityProvider;
    this.taxiOrderViewProvider = taxiOrderViewProvider;
  }

  /**
   * Same as the constructor, taking the seventeen providers in the same order.
   */
  public static OrderPresenterFactory create(OrderModule module,
                                             a_2<AuthRepository> authRepositoryProvider,
                                             a_2<TripPriceInteractor> tripPriceProvider,
                                             a_2<PhonesProvider> phonesProvider,
                                             a_2<OrderInteractor> orderInteractorProvider,
                                             a_2<AddressesInteractor> addressesProvider,
                                             a_2<RouteSession> routeSessionProvider,
                                             a_2<CityRepository> cityRepositoryProvider,
                                             a_2<CountryInteractor> countryProvider,
                                             a_2<TripsInteractor> tripsProvider,
                                             a_2<DorteNexInteractor> dorteNexProvider,
                                             a_2<PaymentRepository> paymentProvider,
                                             a_2<OrderScreenListener> orderScreenListenerProvider,
                                             a_2<DebugTagStore> debugTagStoreProvider,
                                             a_2<LocationReceiver> locationReceiverProvider,
                                             a_2<TariffInteractor> tariffInteractorProvider,
                                             a_2<ChangeCityInteractor> changeCityProvider,
                                             a_2<TaxiOrderView> taxiOrderViewProvider) {
    return new OrderPresenterFactory(module, authRepositoryProvider, tripPriceProvider, phonesProvider, orderInteractorProvider, addressesProvider, routeSessionProvider, cityRepositoryProvider, countryProvider, tripsProvider, dorteNexProvider, paymentProvider, orderScreenListenerProvider, debugTagStoreProvider, locationReceiverProvider, tariffInteractorProvider, changeCityProvider, taxiOrderViewProvider);
  }

  /**
   * Static entry for callers that already hold the values. All seventeen parameter types differ,
   * so a reordered argument list fails to compile instead of silently binding the wrong object.
   */
  public static OrderPresenter proxyProvide(OrderModule instance, AuthRepository authRepository,
                                            TripPriceInteractor tripPrice, PhonesProvider phones,
                                            OrderInteractor orderInteractor, AddressesInteractor addresses,
                                            RouteSession routeSession, CityRepository cityRepository,
                                            CountryInteractor country, TripsInteractor trips,
                                            DorteNexInteractor dorteNex, PaymentRepository payment,
                                            OrderScreenListener orderScreenListener,
                                            DebugTagStore debugTagStore, LocationReceiver locationReceiver,
                                            TariffInteractor tariffInteractor, ChangeCityInteractor changeCity,
                                            TaxiOrderView taxiOrderView) {
    // The module result goes through e_2.d before it is returned, as in every other factory in
    // this package.
    return e_2.d(instance.createOrderPresenter(authRepository, tripPrice, phones, orderInteractor, addresses, routeSession, cityRepository, country, trips, dorteNex, payment, orderScreenListener, debugTagStore, locationReceiver, tariffInteractor, changeCity, taxiOrderView));
  }

  /**
   * Java evaluates arguments left to right, so the fields are read in declaration order, from
   * authRepositoryProvider to taxiOrderViewProvider. If one get() throws, the fields after it are
   * not read and createOrderPresenter is never called.
   */
  @Override
  public OrderPresenter get() {
    return proxyProvide(module, authRepositoryProvider.get(), tripPriceProvider.get(), phonesProvider.get(), orderInteractorProvider.get(), addressesProvider.get(), routeSessionProvider.get(), cityRepositoryProvider.get(), countryProvider.get(), tripsProvider.get(), dorteNexProvider.get(), paymentProvider.get(), orderScreenListenerProvider.get(), debugTagStoreProvider.get(), locationReceiverProvider.get(), tariffInteractorProvider.get(), changeCityProvider.get(), taxiOrderViewProvider.get());
  }
}
