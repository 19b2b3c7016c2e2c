package app.di2;

import app.address.AddressInteractor;
import app.debug.DebugPreferencesProvider;
import app.interactor.AuthRepository;
import app.interactor.NavigateInteractor;
import app.interactor.OrderInteractor;
import app.interactor.RouteSession;
import app.interactor.SettingsInteractor;
import app.order.design.FlagSource;
import auth.AuthView;
import auth.CityView;

/**
 * Factory of createOrderAddressPresenter of OrderAddressModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class OrderAddressModule_CreateOrderAddressPresenterFactory implements zb.c_2<AuthView> {
  private final OrderAddressModule module;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<SettingsInteractor> settingsInteractorProvider;
  private final te.a_2<RouteSession> suggestAddressInteractorProvider;
  private final te.a_2<OrderInteractor> orderInteractorProvider;
  private final te.a_2<NavigateInteractor> navigateInteractorProvider;
  private final te.a_2<AddressInteractor> addressInteractorProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final te.a_2<FlagSource> newOrderControllerProvider;
  private final te.a_2<CityView> viewProvider;

  public OrderAddressModule_CreateOrderAddressPresenterFactory(OrderAddressModule module, te.a_2<AuthRepository> authInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<NavigateInteractor> navigateInteractorProvider, te.a_2<AddressInteractor> addressInteractorProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<FlagSource> newOrderControllerProvider, te.a_2<CityView> viewProvider) {
    this.module = module;
    this.authInteractorProvider = authInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.navigateInteractorProvider = navigateInteractorProvider;
    this.addressInteractorProvider = addressInteractorProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
    this.newOrderControllerProvider = newOrderControllerProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AuthView get() {
    return createOrderAddressPresenter(module, authInteractorProvider.get(), settingsInteractorProvider.get(), suggestAddressInteractorProvider.get(), orderInteractorProvider.get(), navigateInteractorProvider.get(), addressInteractorProvider.get(), debugManagerWrapperProvider.get(), newOrderControllerProvider.get(), viewProvider.get());
  }

  public static OrderAddressModule_CreateOrderAddressPresenterFactory create(OrderAddressModule module, te.a_2<AuthRepository> authInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<NavigateInteractor> navigateInteractorProvider, te.a_2<AddressInteractor> addressInteractorProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<FlagSource> newOrderControllerProvider, te.a_2<CityView> viewProvider) {
    return new OrderAddressModule_CreateOrderAddressPresenterFactory(module, authInteractorProvider, settingsInteractorProvider, suggestAddressInteractorProvider, orderInteractorProvider, navigateInteractorProvider, addressInteractorProvider, debugManagerWrapperProvider, newOrderControllerProvider, viewProvider);
  }

  public static AuthView createOrderAddressPresenter(OrderAddressModule instance, AuthRepository authInteractor, SettingsInteractor settingsInteractor, RouteSession suggestAddressInteractor, OrderInteractor orderInteractor, NavigateInteractor navigateInteractor, AddressInteractor addressInteractor, DebugPreferencesProvider debugManagerWrapper, FlagSource newOrderController, CityView view) {
    return zb.e_2.d(instance.createOrderAddressPresenter(authInteractor, settingsInteractor, suggestAddressInteractor, orderInteractor, navigateInteractor, addressInteractor, debugManagerWrapper, newOrderController, view));
  }
}
