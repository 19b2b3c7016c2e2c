package app.di2;

import auth.AuthView;
import auth.CityView;
import app.address.AddressInteractor;
import app.debug.DebugPreferencesProvider;
import app.interactor.AuthRepository;
import app.interactor.NavigateInteractor;
import app.interactor.OrderInteractor;
import app.interactor.RouteSession;
import app.interactor.SettingsInteractor;
import app.order.design.FlagSource;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Produces an AuthView through OrderPresenterModule.createNewOrderPresenter from nine
 * dependencies. Nothing is cached, so each get() calls the module again.
 */
public final class AuthViewFactory implements c_2<AuthView> {
  private final OrderPresenterModule module;

  private final a_2<AuthRepository> authRepositoryProvider;

  private final a_2<SettingsInteractor> settingsInteractorProvider;

  private final a_2<RouteSession> routeSessionProvider;

  private final a_2<OrderInteractor> orderInteractorProvider;

  private final a_2<NavigateInteractor> navigateInteractorProvider;

  private final a_2<AddressInteractor> addressInteractorProvider;

  private final a_2<DebugPreferencesProvider> debugPreferencesProvider;

  private final a_2<FlagSource> flagSourceProvider;

  private final a_2<CityView> cityViewProvider;

  public AuthViewFactory(OrderPresenterModule module,
                         a_2<AuthRepository> authRepositoryProvider,
                         a_2<SettingsInteractor> settingsInteractorProvider,
                         a_2<RouteSession> routeSessionProvider,
                         a_2<OrderInteractor> orderInteractorProvider,
                         a_2<NavigateInteractor> navigateInteractorProvider,
                         a_2<AddressInteractor> addressInteractorProvider,
                         a_2<DebugPreferencesProvider> debugPreferencesProvider,
                         a_2<FlagSource> flagSourceProvider,
                         a_2<CityView> cityViewProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.routeSessionProvider = routeSessionProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.navigateInteractorProvider = navigateInteractorProvider;
    this.addressInteractorProvider = addressInteractorProvider;
    this.debugPreferencesProvider = debugPreferencesProvider;
    this.flagSourceProvider = flagSourceProvider;
    this.cityViewProvider = cityViewProvider;
  }

  /**
   * Same as the constructor, with the same nine arguments in the same order.
   */
  public static AuthViewFactory create(OrderPresenterModule module,
                                       a_2<AuthRepository> authRepositoryProvider,
                                       a_2<SettingsInteractor> settingsInteractorProvider,
                                       a_2<RouteSession> routeSessionProvider,
                                       a_2<OrderInteractor> orderInteractorProvider,
                                       a_2<NavigateInteractor> navigateInteractorProvider,
                                       a_2<AddressInteractor> addressInteractorProvider,
                                       a_2<DebugPreferencesProvider> debugPreferencesProvider,
                                       a_2<FlagSource> flagSourceProvider,
                                       a_2<CityView> cityViewProvider) {
    return new AuthViewFactory(module, authRepositoryProvider, settingsInteractorProvider, routeSessionProvider, orderInteractorProvider, navigateInteractorProvider, addressInteractorProvider, debugPreferencesProvider, flagSourceProvider, cityViewProvider);
  }

  /**
   * Static entry for callers that already hold the values. All nine parameter types differ, so a
   * reordered argument list fails to compile instead of binding the wrong object.
   */
  public static AuthView proxyProvide(OrderPresenterModule instance,
                                      AuthRepository authRepository,
                                      SettingsInteractor settingsInteractor,
                                      RouteSession routeSession,
                                      OrderInteractor orderInteractor,
                                      NavigateInteractor navigateInteractor,
                                      AddressInteractor addressInteractor,
                                      DebugPreferencesProvider debugPreferences,
                                      FlagSource flagSource,
                                      CityView cityView) {
    // The module result passes through e_2.d before it is returned, as in every factory in this
    // package.
    return e_2.d(instance.providesNewOrderPresenter(authRepository, settingsInteractor, routeSession, orderInteractor, navigateInteractor, addressInteractor, debugPreferences, flagSource, cityView));
  }

  /**
   * Arguments are evaluated left to right, so the fields are read in declaration order. If one
   * get() throws, the later reads and the module call are skipped.
   */
  @Override
  public AuthView get() {
    return proxyProvide(module, authRepositoryProvider.get(), settingsInteractorProvider.get(), routeSessionProvider.get(), orderInteractorProvider.get(), navigateInteractorProvider.get(), addressInteractorProvider.get(), debugPreferencesProvider.get(), flagSourceProvider.get(), cityViewProvider.get());
  }
}
