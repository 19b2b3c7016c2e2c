/*
 * Supplies an AuthView by calling OrderPresenterModule.providesNewOrderPresenter with nine
 * dependencies; the last one is a CityView. Construction stores one Provider per dependency. get()
 * resolves them all and passes the values to the static proxyProvide, which makes the module call
 * and throws a NullPointerException if it returns null. CityViewFactory in this package builds a
 * CityView from the same module type through baseView.
 */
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
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no result of its own, so each get() rebuilds the full argument list and calls the module
 * again.
 */
public final class AuthViewFactory implements Factory<AuthView> {
  /**
   * This module's providesNewOrderPresenter produces the AuthView. It is only dereferenced inside
   * proxyProvide, so a null module surfaces there and not at construction.
   */
  private final OrderPresenterModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<RouteSession> routeSessionProvider;

  private final Provider<OrderInteractor> orderInteractorProvider;

  private final Provider<NavigateInteractor> navigateInteractorProvider;

  private final Provider<AddressInteractor> addressInteractorProvider;

  private final Provider<DebugPreferencesProvider> debugPreferencesProvider;

  private final Provider<FlagSource> flagSourceProvider;

  /**
   * The CityView Provider is resolved last, after all eight repository, interactor, preference and
   * flag Providers.
   */
  private final Provider<CityView> cityViewProvider;

  /**
   * Keeps every argument as given, with no null checks. A null Provider only shows up as a
   * NullPointerException when get() reaches it.
   */
  public AuthViewFactory(OrderPresenterModule module,
                         Provider<AuthRepository> authRepositoryProvider,
                         Provider<SettingsInteractor> settingsInteractorProvider,
                         Provider<RouteSession> routeSessionProvider,
                         Provider<OrderInteractor> orderInteractorProvider,
                         Provider<NavigateInteractor> navigateInteractorProvider,
                         Provider<AddressInteractor> addressInteractorProvider,
                         Provider<DebugPreferencesProvider> debugPreferencesProvider,
                         Provider<FlagSource> flagSourceProvider,
                         Provider<CityView> cityViewProvider) {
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
   * Static form of the constructor with the same parameter order. It exists so callers can build
   * the factory without naming the constructor.
   */
  public static AuthViewFactory create(OrderPresenterModule module,
                                       Provider<AuthRepository> authRepositoryProvider,
                                       Provider<SettingsInteractor> settingsInteractorProvider,
                                       Provider<RouteSession> routeSessionProvider,
                                       Provider<OrderInteractor> orderInteractorProvider,
                                       Provider<NavigateInteractor> navigateInteractorProvider,
                                       Provider<AddressInteractor> addressInteractorProvider,
                                       Provider<DebugPreferencesProvider> debugPreferencesProvider,
                                       Provider<FlagSource> flagSourceProvider,
                                       Provider<CityView> cityViewProvider) {
    return new AuthViewFactory(module, authRepositoryProvider, settingsInteractorProvider, routeSessionProvider, orderInteractorProvider, navigateInteractorProvider, addressInteractorProvider, debugPreferencesProvider, flagSourceProvider, cityViewProvider);
  }

  /**
   * The module method's result must be assignable to AuthView. checkNotNullFromProvides then turns
   * a null into a NullPointerException. The arguments reach providesNewOrderPresenter in exactly
   * this parameter order.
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
    return Preconditions.checkNotNullFromProvides(instance.providesNewOrderPresenter(authRepository, settingsInteractor, routeSession, orderInteractor, navigateInteractor, addressInteractor, debugPreferences, flagSource, cityView));
  }

  @Override
  public AuthView get() {
    // Arguments are evaluated left to right, so authRepositoryProvider is asked first and
    // cityViewProvider last. If any Provider throws, the rest are skipped and no AuthView is
    // built.
    return proxyProvide(module, authRepositoryProvider.get(), settingsInteractorProvider.get(), routeSessionProvider.get(), orderInteractorProvider.get(), navigateInteractorProvider.get(), addressInteractorProvider.get(), debugPreferencesProvider.get(), flagSourceProvider.get(), cityViewProvider.get());
  }
}
