/*
 * Builds the OrderScreen from the MainModule and eighteen providers. The constructor or create
 * only stores them. Each get() reads every provider once, in field order, and forwards the values
 * to the static createMainPresenter, which passes them on to the module's method of that name.
 * Because no provider is called while the factory is built, a dependency only has to be available
 * by the time get() first runs. The class stores no result, so two get() calls mean two module
 * calls and thirty-six provider reads.
 */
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
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class MainModule_CreateMainPresenterFactory implements dagger.internal.Factory<OrderScreen> {
  /**
   * All calls go through this module instance, which is held for the factory's whole life. Any
   * state the module keeps is therefore shared by every OrderScreen built here.
   */
  private final MainModule module;
  /**
   * Field names follow the module method's parameter names, not the types. For example,
   * appsUpdatesInteractorProvider holds a ScreenRouter and logoutInteractorProvider holds a
   * CalculateTrigger, so match fields by type when wiring.
   */
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<RouteSession> suggestAddressInteractorProvider;
  private final javax.inject.Provider<OrderInteractor> orderInteractorProvider;
  private final javax.inject.Provider<CityRepository> cityInteractorProvider;
  private final javax.inject.Provider<TripsInteractor> tripsInteractorProvider;
  private final javax.inject.Provider<NavigateInteractor> navigateInteractorProvider;
  private final javax.inject.Provider<PaymentRepository> paymentsInteractorProvider;
  private final javax.inject.Provider<TariffInteractor> tariffsInteractorProvider;
  private final javax.inject.Provider<ScreenRouter> appsUpdatesInteractorProvider;
  private final javax.inject.Provider<PushMessageInteractor> pushMessagesInteractorProvider;
  private final javax.inject.Provider<MenuInteractor> menuInteractorProvider;
  private final javax.inject.Provider<PushMessageRepository> notificationsInteractorProvider;
  private final javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider;
  private final javax.inject.Provider<CalculateTrigger> logoutInteractorProvider;
  private final javax.inject.Provider<FlagSource> newOrderControllerProvider;
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;
  /**
   * RequestCallback is the last argument here and in the module call. A new dependency has to go
   * in the same position in the field list, constructor, create, get() and createMainPresenter, or
   * the calls stop lining up.
   */
  private final javax.inject.Provider<RequestCallback> actionHandlerManagerProvider;

  /**
   * The constructor's parameter order is the order in which get() reads the providers and in which
   * the module method receives them. All eighteen provider types differ, so a misordered call
   * fails to compile rather than swapping two dependencies.
   */
  public MainModule_CreateMainPresenterFactory(MainModule module, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<CityRepository> cityInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<NavigateInteractor> navigateInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<ScreenRouter> appsUpdatesInteractorProvider, javax.inject.Provider<PushMessageInteractor> pushMessagesInteractorProvider, javax.inject.Provider<MenuInteractor> menuInteractorProvider, javax.inject.Provider<PushMessageRepository> notificationsInteractorProvider, javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider, javax.inject.Provider<CalculateTrigger> logoutInteractorProvider, javax.inject.Provider<FlagSource> newOrderControllerProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<RequestCallback> actionHandlerManagerProvider) {
    // Only assignments happen here. No provider is called or checked for null, so a null provider
    // surfaces only as a NullPointerException on the first get().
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

  /**
   * Every call runs all eighteen provider reads and one module call. If the providers are
   * unscoped, each OrderScreen can receive its own fresh interactors, and callers that need a
   * single instance must cache it themselves.
   */
  @Override
  public OrderScreen get() {
    // Arguments are evaluated left to right, so authInteractorProvider is read first and
    // actionHandlerManagerProvider last. An exception from the seventh provider,
    // paymentsInteractorProvider, stops the reads there, and createMainPresenter is never reached.
    return createMainPresenter(module, authInteractorProvider.get(), suggestAddressInteractorProvider.get(), orderInteractorProvider.get(), cityInteractorProvider.get(), tripsInteractorProvider.get(), navigateInteractorProvider.get(), paymentsInteractorProvider.get(), tariffsInteractorProvider.get(), appsUpdatesInteractorProvider.get(), pushMessagesInteractorProvider.get(), menuInteractorProvider.get(), notificationsInteractorProvider.get(), changeCityInteractorProvider.get(), logoutInteractorProvider.get(), newOrderControllerProvider.get(), remoteConfigManagerProvider.get(), debugManagerWrapperProvider.get(), actionHandlerManagerProvider.get());
  }

  /**
   * This static creator can be used in place of the constructor. It takes the same nineteen
   * arguments in the same order and returns a new factory on each call.
   */
  public static MainModule_CreateMainPresenterFactory create(MainModule module, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<CityRepository> cityInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<NavigateInteractor> navigateInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<ScreenRouter> appsUpdatesInteractorProvider, javax.inject.Provider<PushMessageInteractor> pushMessagesInteractorProvider, javax.inject.Provider<MenuInteractor> menuInteractorProvider, javax.inject.Provider<PushMessageRepository> notificationsInteractorProvider, javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider, javax.inject.Provider<CalculateTrigger> logoutInteractorProvider, javax.inject.Provider<FlagSource> newOrderControllerProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<RequestCallback> actionHandlerManagerProvider) {
    return new MainModule_CreateMainPresenterFactory(module, authInteractorProvider, suggestAddressInteractorProvider, orderInteractorProvider, cityInteractorProvider, tripsInteractorProvider, navigateInteractorProvider, paymentsInteractorProvider, tariffsInteractorProvider, appsUpdatesInteractorProvider, pushMessagesInteractorProvider, menuInteractorProvider, notificationsInteractorProvider, changeCityInteractorProvider, logoutInteractorProvider, newOrderControllerProvider, remoteConfigManagerProvider, debugManagerWrapperProvider, actionHandlerManagerProvider);
  }

  /**
   * This lets callers with ready values skip the providers entirely, for example a test passing
   * stubs. It does no wiring of its own beyond the null check on the module's result.
   */
  public static OrderScreen createMainPresenter(MainModule instance, AuthRepository authInteractor, RouteSession suggestAddressInteractor, OrderInteractor orderInteractor, CityRepository cityInteractor, TripsInteractor tripsInteractor, NavigateInteractor navigateInteractor, PaymentRepository paymentsInteractor, TariffInteractor tariffsInteractor, ScreenRouter appsUpdatesInteractor, PushMessageInteractor pushMessagesInteractor, MenuInteractor menuInteractor, PushMessageRepository notificationsInteractor, ChangeCityInteractor changeCityInteractor, CalculateTrigger logoutInteractor, FlagSource newOrderController, RemoteConfigManager remoteConfigManager, DebugPreferencesProvider debugManagerWrapper, RequestCallback actionHandlerManager) {
    // checkNotNullFromProvides returns the OrderScreen unchanged when it is non-null and throws a
    // NullPointerException otherwise, so get() never hands back null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMainPresenter(authInteractor, suggestAddressInteractor, orderInteractor, cityInteractor, tripsInteractor, navigateInteractor, paymentsInteractor, tariffsInteractor, appsUpdatesInteractor, pushMessagesInteractor, menuInteractor, notificationsInteractor, changeCityInteractor, logoutInteractor, newOrderController, remoteConfigManager, debugManagerWrapper, actionHandlerManager));
  }
}
