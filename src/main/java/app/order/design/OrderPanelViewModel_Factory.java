package app.order.design;

import android.content.Context;
import app.data.local.OrderStateStore;
import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.OrderInteractor;
import app.interactor.PaymentRepository;
import app.interactor.RouteSession;
import app.interactor.SessionLoader;
import app.interactor.TariffInteractor;
import app.interactor.TripPriceInteractor;

/**
 * Factory of OrderPanelViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new OrderPanelViewModel from the current values of its providers; create hands the providers in.
 */
public final class OrderPanelViewModel_Factory implements zb.c_2<OrderPanelViewModel> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<OrderInteractor> orderInteractorProvider;
  private final te.a_2<OrderStateStore> repositoryProvider;
  private final te.a_2<TripPriceInteractor> calculateInteractorProvider;
  private final te.a_2<SessionLoader> checkOrderInteractorProvider;
  private final te.a_2<TariffInteractor> tariffsInteractorProvider;
  private final te.a_2<PaymentRepository> paymentsInteractorProvider;
  private final te.a_2<RouteSession> suggestAddressInteractorProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;

  public OrderPanelViewModel_Factory(te.a_2<Context> contextProvider, te.a_2<AuthRepository> authInteractorProvider,
      te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<OrderStateStore> repositoryProvider,
      te.a_2<TripPriceInteractor> calculateInteractorProvider, te.a_2<SessionLoader> checkOrderInteractorProvider,
      te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider,
      te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
    this.contextProvider = contextProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.repositoryProvider = repositoryProvider;
    this.calculateInteractorProvider = calculateInteractorProvider;
    this.checkOrderInteractorProvider = checkOrderInteractorProvider;
    this.tariffsInteractorProvider = tariffsInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  @Override
  public OrderPanelViewModel get() {
    return new OrderPanelViewModel(contextProvider.get(), authInteractorProvider.get(), orderInteractorProvider.get(),
        repositoryProvider.get(), calculateInteractorProvider.get(), checkOrderInteractorProvider.get(),
        tariffsInteractorProvider.get(), paymentsInteractorProvider.get(), suggestAddressInteractorProvider.get(),
        memoryCacheProvider.get());
  }

  public static OrderPanelViewModel_Factory create(te.a_2<Context> contextProvider, te.a_2<AuthRepository> authInteractorProvider,
      te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<OrderStateStore> repositoryProvider,
      te.a_2<TripPriceInteractor> calculateInteractorProvider, te.a_2<SessionLoader> checkOrderInteractorProvider,
      te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider,
      te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
    return new OrderPanelViewModel_Factory(contextProvider, authInteractorProvider, orderInteractorProvider, repositoryProvider,
        calculateInteractorProvider, checkOrderInteractorProvider, tariffsInteractorProvider, paymentsInteractorProvider,
        suggestAddressInteractorProvider, memoryCacheProvider);
  }
}
