package app.di2;

import app.debug.DebugPreferencesProvider;
import app.interactor.AuthRepository;
import app.interactor.CalculateTrigger;
import app.interactor.ChangeCityInteractor;
import app.interactor.CityRepository;
import app.interactor.MenuInteractor;
import app.interactor.NavigateInteractor;
import app.interactor.OrderInteractor;
import app.interactor.PaymentRepository;
import app.interactor.PushMessageInteractor;
import app.interactor.PushMessageRepository;
import app.interactor.RouteSession;
import app.interactor.ScreenRouter;
import app.interactor.TariffInteractor;
import app.interactor.TripsInteractor;
import app.main.OrderScreen;
import app.order.design.FlagSource;
import com.priravik.priravik.api.RequestCallback;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Factory of createMainPresenter of MainModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class MainModule_CreateMainPresenterFactory implements zb.c_2<OrderScreen> {
  private final MainModule module;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<RouteSession> suggestAddressInteractorProvider;
  private final te.a_2<OrderInteractor> orderInteractorProvider;
  private final te.a_2<CityRepository> cityInteractorProvider;
  private final te.a_2<TripsInteractor> tripsInteractorProvider;
  private final te.a_2<NavigateInteractor> navigateInteractorProvider;
  private final te.a_2<PaymentRepository> paymentsInteractorProvider;
  private final te.a_2<TariffInteractor> tariffsInteractorProvider;
  private final te.a_2<ScreenRouter> appsUpdatesInteractorProvider;
  private final te.a_2<PushMessageInteractor> pushMessagesInteractorProvider;
  private final te.a_2<MenuInteractor> menuInteractorProvider;
  private final te.a_2<PushMessageRepository> notificationsInteractorProvider;
  private final te.a_2<ChangeCityInteractor> changeCityInteractorProvider;
  private final te.a_2<CalculateTrigger> logoutInteractorProvider;
  private final te.a_2<FlagSource> newOrderControllerProvider;
  private final te.a_2<RemoteConfigManager> remoteConfigManagerProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final te.a_2<RequestCallback> actionHandlerManagerProvider;

  public MainModule_CreateMainPresenterFactory(MainModule module, te.a_2<AuthRepository> authInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<CityRepository> cityInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<NavigateInteractor> navigateInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<ScreenRouter> appsUpdatesInteractorProvider, te.a_2<PushMessageInteractor> pushMessagesInteractorProvider, te.a_2<MenuInteractor> menuInteractorProvider, te.a_2<PushMessageRepository> notificationsInteractorProvider, te.a_2<ChangeCityInteractor> changeCityInteractorProvider, te.a_2<CalculateTrigger> logoutInteractorProvider, te.a_2<FlagSource> newOrderControllerProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<RequestCallback> actionHandlerManagerProvider) {
    this.module = module;
    this.authInteractorProvider = authInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.cityInteractorProvider = cityInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.navigateInteractorProvider = navigateInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.tariffsInteractorProvider = tariffsInteractorProvider;
    this.appsUpdatesInteractorProvider = appsUpdatesInteractorProvider;
    this.pushMessagesInteractorProvider = pushMessagesInteractorProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.changeCityInteractorProvider = changeCityInteractorProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.newOrderControllerProvider = newOrderControllerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
    this.actionHandlerManagerProvider = actionHandlerManagerProvider;
  }

  @Override
  public OrderScreen get() {
    return createMainPresenter(module, authInteractorProvider.get(), suggestAddressInteractorProvider.get(), orderInteractorProvider.get(), cityInteractorProvider.get(), tripsInteractorProvider.get(), navigateInteractorProvider.get(), paymentsInteractorProvider.get(), tariffsInteractorProvider.get(), appsUpdatesInteractorProvider.get(), pushMessagesInteractorProvider.get(), menuInteractorProvider.get(), notificationsInteractorProvider.get(), changeCityInteractorProvider.get(), logoutInteractorProvider.get(), newOrderControllerProvider.get(), remoteConfigManagerProvider.get(), debugManagerWrapperProvider.get(), actionHandlerManagerProvider.get());
  }

  public static MainModule_CreateMainPresenterFactory create(MainModule module, te.a_2<AuthRepository> authInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<CityRepository> cityInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<NavigateInteractor> navigateInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<ScreenRouter> appsUpdatesInteractorProvider, te.a_2<PushMessageInteractor> pushMessagesInteractorProvider, te.a_2<MenuInteractor> menuInteractorProvider, te.a_2<PushMessageRepository> notificationsInteractorProvider, te.a_2<ChangeCityInteractor> changeCityInteractorProvider, te.a_2<CalculateTrigger> logoutInteractorProvider, te.a_2<FlagSource> newOrderControllerProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<RequestCallback> actionHandlerManagerProvider) {
    return new MainModule_CreateMainPresenterFactory(module, authInteractorProvider, suggestAddressInteractorProvider, orderInteractorProvider, cityInteractorProvider, tripsInteractorProvider, navigateInteractorProvider, paymentsInteractorProvider, tariffsInteractorProvider, appsUpdatesInteractorProvider, pushMessagesInteractorProvider, menuInteractorProvider, notificationsInteractorProvider, changeCityInteractorProvider, logoutInteractorProvider, newOrderControllerProvider, remoteConfigManagerProvider, debugManagerWrapperProvider, actionHandlerManagerProvider);
  }

  public static OrderScreen createMainPresenter(MainModule instance, AuthRepository authInteractor, RouteSession suggestAddressInteractor, OrderInteractor orderInteractor, CityRepository cityInteractor, TripsInteractor tripsInteractor, NavigateInteractor navigateInteractor, PaymentRepository paymentsInteractor, TariffInteractor tariffsInteractor, ScreenRouter appsUpdatesInteractor, PushMessageInteractor pushMessagesInteractor, MenuInteractor menuInteractor, PushMessageRepository notificationsInteractor, ChangeCityInteractor changeCityInteractor, CalculateTrigger logoutInteractor, FlagSource newOrderController, RemoteConfigManager remoteConfigManager, DebugPreferencesProvider debugManagerWrapper, RequestCallback actionHandlerManager) {
    return zb.e_2.d(instance.createMainPresenter(authInteractor, suggestAddressInteractor, orderInteractor, cityInteractor, tripsInteractor, navigateInteractor, paymentsInteractor, tariffsInteractor, appsUpdatesInteractor, pushMessagesInteractor, menuInteractor, notificationsInteractor, changeCityInteractor, logoutInteractor, newOrderController, remoteConfigManager, debugManagerWrapper, actionHandlerManager));
  }
}
