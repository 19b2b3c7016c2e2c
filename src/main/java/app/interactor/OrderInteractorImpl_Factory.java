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
public final class OrderInteractorImpl_Factory implements zb.c_2<OrderInteractorImpl> {
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<SettingsStore> calculateRepositoryProvider;
  private final te.a_2<LocationSource> locationCenterProvider;
  private final te.a_2<PhonesProvider> phoneInteractorProvider;
  private final te.a_2<OrderStateStore> orderRepositoryProvider;
  private final te.a_2<TripsInteractor> tripsInteractorProvider;
  private final te.a_2<TemplateRepository> favoritesRepositoryProvider;
  private final te.a_2<TariffInteractor> tariffsInteractorProvider;
  private final te.a_2<PaymentRepository> paymentsInteractorProvider;
  private final te.a_2<ApiService> serverApiProvider;

  public OrderInteractorImpl_Factory(te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<SettingsStore> calculateRepositoryProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<PhonesProvider> phoneInteractorProvider, te.a_2<OrderStateStore> orderRepositoryProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<TemplateRepository> favoritesRepositoryProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<ApiService> serverApiProvider) {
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
    return newInstance(authDataRepositoryProvider.get(), calculateRepositoryProvider.get(), locationCenterProvider.get(), phoneInteractorProvider.get(), orderRepositoryProvider.get(), tripsInteractorProvider.get(), favoritesRepositoryProvider.get(), tariffsInteractorProvider.get(), paymentsInteractorProvider.get(), serverApiProvider.get());
  }

  public static OrderInteractorImpl_Factory create(te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<SettingsStore> calculateRepositoryProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<PhonesProvider> phoneInteractorProvider, te.a_2<OrderStateStore> orderRepositoryProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<TemplateRepository> favoritesRepositoryProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<ApiService> serverApiProvider) {
    return new OrderInteractorImpl_Factory(authDataRepositoryProvider, calculateRepositoryProvider, locationCenterProvider, phoneInteractorProvider, orderRepositoryProvider, tripsInteractorProvider, favoritesRepositoryProvider, tariffsInteractorProvider, paymentsInteractorProvider, serverApiProvider);
  }

  public static OrderInteractorImpl newInstance(AuthDataRepository authDataRepository, SettingsStore calculateRepository, LocationSource locationCenter, PhonesProvider phoneInteractor, OrderStateStore orderRepository, TripsInteractor tripsInteractor, TemplateRepository favoritesRepository, TariffInteractor tariffsInteractor, PaymentRepository paymentsInteractor, ApiService serverApi) {
    return new OrderInteractorImpl(authDataRepository, calculateRepository, locationCenter, phoneInteractor, orderRepository, tripsInteractor, favoritesRepository, tariffsInteractor, paymentsInteractor, serverApi);
  }
}
