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
public final class TripsViewModel_Factory implements zb.c_2<TripsViewModel> {
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<PaymentRepository> paymentsInteractorProvider;
  private final te.a_2<TariffInteractor> tariffsInteractorProvider;
  private final te.a_2<TripsInteractor> tripsInteractorProvider;
  private final te.a_2<OrderInteractor> orderInteractorProvider;
  private final te.a_2<OrderStatusCallback> tripsAnalyticsProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;

  public TripsViewModel_Factory(te.a_2<AuthRepository> authInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<OrderStatusCallback> tripsAnalyticsProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
    this.authInteractorProvider = authInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.tariffsInteractorProvider = tariffsInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.tripsAnalyticsProvider = tripsAnalyticsProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  @Override
  public TripsViewModel get() {
    return newInstance(authInteractorProvider.get(), paymentsInteractorProvider.get(), tariffsInteractorProvider.get(), tripsInteractorProvider.get(), orderInteractorProvider.get(), tripsAnalyticsProvider.get(), memoryCacheProvider.get());
  }

  public static TripsViewModel_Factory create(te.a_2<AuthRepository> authInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<OrderStatusCallback> tripsAnalyticsProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
    return new TripsViewModel_Factory(authInteractorProvider, paymentsInteractorProvider, tariffsInteractorProvider, tripsInteractorProvider, orderInteractorProvider, tripsAnalyticsProvider, memoryCacheProvider);
  }

  public static TripsViewModel newInstance(AuthRepository authInteractor, PaymentRepository paymentsInteractor, TariffInteractor tariffsInteractor, TripsInteractor tripsInteractor, OrderInteractor orderInteractor, OrderStatusCallback tripsAnalytics, DebugTagStore memoryCache) {
    return new TripsViewModel(authInteractor, paymentsInteractor, tariffsInteractor, tripsInteractor, orderInteractor, tripsAnalytics, memoryCache);
  }
}
