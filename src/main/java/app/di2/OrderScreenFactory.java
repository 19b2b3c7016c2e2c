/*
 * Dagger factory whose product, typed RouteView, comes from
 * EditTripModule.createEditTripPresenter. On each call, get() resolves eleven dependencies from
 * their providers: context, auth, trip price, phones, trips, payment, tariff, country,
 * notification center, debug tag store and the OrderView. It passes them, with the held module, to
 * provideInstance. The module is stored as a plain object and reused, every other input is looked
 * up again on each call, and nothing is cached. checkNotNullFromProvides throws if the module
 * method returns null.
 */
package app.di2;

import android.content.Context;

import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.CountryInteractor;
import app.interactor.PaymentRepository;
import app.interactor.PhonesProvider;
import app.interactor.TariffInteractor;
import app.interactor.TripPriceInteractor;
import app.interactor.TripsInteractor;
import app.order3.OrderView;
import app.order3.RouteView;
import app.ui2.NotificationCenter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderScreenFactory implements Factory<RouteView> {
  /**
   * Module instance held directly and shared by every get().
   */
  private final EditTripModule editTripModule;

  /**
   * Android Context, passed first to createEditTripPresenter.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TripPriceInteractor> tripPriceInteractorProvider;

  private final Provider<PhonesProvider> phonesProviderProvider;

  private final Provider<TripsInteractor> tripsInteractorProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<TariffInteractor> tariffInteractorProvider;

  private final Provider<CountryInteractor> countryInteractorProvider;

  private final Provider<NotificationCenter> notificationCenterProvider;

  private final Provider<DebugTagStore> debugTagStoreProvider;

  /**
   * OrderView goes in last, as the final argument of createEditTripPresenter.
   */
  private final Provider<OrderView> orderViewProvider;

  public OrderScreenFactory(EditTripModule editTripModule, Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<TripPriceInteractor> tripPriceInteractorProvider,
      Provider<PhonesProvider> phonesProviderProvider,
      Provider<TripsInteractor> tripsInteractorProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<TariffInteractor> tariffInteractorProvider,
      Provider<CountryInteractor> countryInteractorProvider,
      Provider<NotificationCenter> notificationCenterProvider,
      Provider<DebugTagStore> debugTagStoreProvider, Provider<OrderView> orderViewProvider) {
    this.editTripModule = editTripModule;
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.tripPriceInteractorProvider = tripPriceInteractorProvider;
    this.phonesProviderProvider = phonesProviderProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.tariffInteractorProvider = tariffInteractorProvider;
    this.countryInteractorProvider = countryInteractorProvider;
    this.notificationCenterProvider = notificationCenterProvider;
    this.debugTagStoreProvider = debugTagStoreProvider;
    this.orderViewProvider = orderViewProvider;
  }

  @Override
  public RouteView get() {
    // The providers are called left to right, in the order the module method takes its parameters,
    // so the OrderView is resolved last.
    return provideInstance(editTripModule, contextProvider.get(), authRepositoryProvider.get(), tripPriceInteractorProvider.get(), phonesProviderProvider.get(), tripsInteractorProvider.get(), paymentRepositoryProvider.get(), tariffInteractorProvider.get(), countryInteractorProvider.get(), notificationCenterProvider.get(), debugTagStoreProvider.get(), orderViewProvider.get());
  }

  public static RouteView provideInstance(EditTripModule editTripModule,
      Context context, AuthRepository authRepository,
      TripPriceInteractor tripPriceInteractor,
      PhonesProvider phonesProvider,
      TripsInteractor tripsInteractor,
      PaymentRepository paymentRepository,
      TariffInteractor tariffInteractor,
      CountryInteractor countryInteractor,
      NotificationCenter notificationCenter,
      DebugTagStore debugTagStore, OrderView orderView) {
    // The arguments are positional. Every parameter here has its own type, so an order that does
    // not match the module method's signature fails to compile instead of binding the wrong value.
    return Preconditions.checkNotNullFromProvides(editTripModule.createEditTripPresenter(
        context, authRepository, tripPriceInteractor, phonesProvider, tripsInteractor, paymentRepository, tariffInteractor, countryInteractor, notificationCenter, debugTagStore, orderView));
  }

  /**
   * Its parameter order mirrors the constructor and get(). Adding a dependency means adding it to
   * the fields, constructor, create, get and provideInstance together.
   */
  public static OrderScreenFactory create(EditTripModule editTripModule,
      Provider<Context> contextProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<TripPriceInteractor> tripPriceInteractorProvider,
      Provider<PhonesProvider> phonesProviderProvider,
      Provider<TripsInteractor> tripsInteractorProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<TariffInteractor> tariffInteractorProvider,
      Provider<CountryInteractor> countryInteractorProvider,
      Provider<NotificationCenter> notificationCenterProvider,
      Provider<DebugTagStore> debugTagStoreProvider, Provider<OrderView> orderViewProvider) {
    return new OrderScreenFactory(editTripModule, contextProvider, authRepositoryProvider, tripPriceInteractorProvider, phonesProviderProvider, tripsInteractorProvider, paymentRepositoryProvider, tariffInteractorProvider, countryInteractorProvider, notificationCenterProvider, debugTagStoreProvider, orderViewProvider);
  }
}
