/*
 * Supplies an OrderPresenter by passing seventeen dependencies to
 * OrderModule.createOrderPresenter. The constructor, or create, stores one Provider per dependency
 * without resolving anything. get() resolves every Provider and forwards the values to the static
 * proxyProvide, which makes the module call and throws a NullPointerException on a null result.
 * Some inputs can come from other factories here: OrderScreenListenerFactory is a Factory of
 * OrderScreenListener. No part of the result is kept, so each get() repeats the full resolution.
 */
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
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Acts as a Provider<OrderPresenter> for the object graph. The largest argument list in this
 * package goes through here, so field, constructor, create and proxyProvide must all keep the same
 * order.
 */
public final class OrderPresenterFactory implements Factory<OrderPresenter> {
  /**
   * The OrderModule whose createOrderPresenter builds the presenter. It is dereferenced only
   * inside proxyProvide, so a null module fails there.
   */
  private final OrderModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TripPriceInteractor> tripPriceProvider;

  private final Provider<PhonesProvider> phonesProvider;

  private final Provider<OrderInteractor> orderInteractorProvider;

  private final Provider<AddressesInteractor> addressesProvider;

  private final Provider<RouteSession> routeSessionProvider;

  private final Provider<CityRepository> cityRepositoryProvider;

  private final Provider<CountryInteractor> countryProvider;

  private final Provider<TripsInteractor> tripsProvider;

  /**
   * Holds the DorteNexInteractor Provider, resolved tenth in get(), right after tripsProvider.
   */
  private final Provider<DorteNexInteractor> dorteNexProvider;

  private final Provider<PaymentRepository> paymentProvider;

  /**
   * An OrderScreenListenerFactory can fill this, since that class implements
   * Factory<OrderScreenListener>. In that case each get() here also runs
   * AnalyticsModule.instance.provideOrderScreenListener.
   */
  private final Provider<OrderScreenListener> orderScreenListenerProvider;

  private final Provider<DebugTagStore> debugTagStoreProvider;

  private final Provider<LocationReceiver> locationReceiverProvider;

  private final Provider<TariffInteractor> tariffInteractorProvider;

  private final Provider<ChangeCityInteractor> changeCityProvider;

  /**
   * The TaxiOrderView Provider is resolved last, after all sixteen other Providers have returned.
   */
  private final Provider<TaxiOrderView> taxiOrderViewProvider;

  /**
   * Assigns all eighteen arguments to fields as given. A null Provider is not detected until get()
   * calls it and throws a NullPointerException.
   */
  public OrderPresenterFactory(OrderModule module,
                               Provider<AuthRepository> authRepositoryProvider, Provider<TripPriceInteractor> tripPriceProvider,
                               Provider<PhonesProvider> phonesProvider, Provider<OrderInteractor> orderInteractorProvider,
                               Provider<AddressesInteractor> addressesProvider,
                               Provider<RouteSession> routeSessionProvider,
                               Provider<CityRepository> cityRepositoryProvider,
                               Provider<CountryInteractor> countryProvider,
                               Provider<TripsInteractor> tripsProvider,
                               Provider<DorteNexInteractor> dorteNexProvider,
                               Provider<PaymentRepository> paymentProvider,
                               Provider<OrderScreenListener> orderScreenListenerProvider,
                               Provider<DebugTagStore> debugTagStoreProvider,
                               Provider<LocationReceiver> locationReceiverProvider,
                               Provider<TariffInteractor> tariffInteractorProvider,
                               Provider<ChangeCityInteractor> changeCityProvider,
                               Provider<TaxiOrderView> taxiOrderViewProvider) {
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
   * Static form of the constructor with the identical parameter list. It simply forwards every
   * argument.
   */
  public static OrderPresenterFactory create(OrderModule module,
                                             Provider<AuthRepository> authRepositoryProvider,
                                             Provider<TripPriceInteractor> tripPriceProvider,
                                             Provider<PhonesProvider> phonesProvider,
                                             Provider<OrderInteractor> orderInteractorProvider,
                                             Provider<AddressesInteractor> addressesProvider,
                                             Provider<RouteSession> routeSessionProvider,
                                             Provider<CityRepository> cityRepositoryProvider,
                                             Provider<CountryInteractor> countryProvider,
                                             Provider<TripsInteractor> tripsProvider,
                                             Provider<DorteNexInteractor> dorteNexProvider,
                                             Provider<PaymentRepository> paymentProvider,
                                             Provider<OrderScreenListener> orderScreenListenerProvider,
                                             Provider<DebugTagStore> debugTagStoreProvider,
                                             Provider<LocationReceiver> locationReceiverProvider,
                                             Provider<TariffInteractor> tariffInteractorProvider,
                                             Provider<ChangeCityInteractor> changeCityProvider,
                                             Provider<TaxiOrderView> taxiOrderViewProvider) {
    return new OrderPresenterFactory(module, authRepositoryProvider, tripPriceProvider, phonesProvider, orderInteractorProvider, addressesProvider, routeSessionProvider, cityRepositoryProvider, countryProvider, tripsProvider, dorteNexProvider, paymentProvider, orderScreenListenerProvider, debugTagStoreProvider, locationReceiverProvider, tariffInteractorProvider, changeCityProvider, taxiOrderViewProvider);
  }

  /**
   * Passes the seventeen dependencies to createOrderPresenter in this exact order. Several have
   * distinct types, so the compiler rejects most reorderings, but any change to the module
   * method's signature must be mirrored here. checkNotNullFromProvides throws if the module
   * returns null.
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
    return Preconditions.checkNotNullFromProvides(instance.createOrderPresenter(authRepository, tripPrice, phones, orderInteractor, addresses, routeSession, cityRepository, country, trips, dorteNex, payment, orderScreenListener, debugTagStore, locationReceiver, tariffInteractor, changeCity, taxiOrderView));
  }

  @Override
  public OrderPresenter get() {
    // Java evaluates these arguments left to right. authRepositoryProvider is asked first and
    // taxiOrderViewProvider last. If any Provider throws, the later ones are never called and
    // createOrderPresenter does not run. Whether two calls return the same presenter depends on
    // the module and the Providers, not on this class.
    return proxyProvide(module, authRepositoryProvider.get(), tripPriceProvider.get(), phonesProvider.get(), orderInteractorProvider.get(), addressesProvider.get(), routeSessionProvider.get(), cityRepositoryProvider.get(), countryProvider.get(), tripsProvider.get(), dorteNexProvider.get(), paymentProvider.get(), orderScreenListenerProvider.get(), debugTagStoreProvider.get(), locationReceiverProvider.get(), tariffInteractorProvider.get(), changeCityProvider.get(), taxiOrderViewProvider.get());
  }
}
