/*
 * Produces an AuthView by calling createAddressPresenter on a BaseServiceFactory object held by
 * this factory, with nine dependencies drawn from providers. The NetworkModule and AnalyticsModule
 * factories go through a static instance field, but this one keeps the module object it was given.
 * The presenter is therefore built by that object, with any state it holds. The constructor and
 * create() only store their arguments; each get() resolves the nine providers in parameter order
 * and calls the module once.
 */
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
 * Factory of createAddressPresenter of BaseServiceFactory in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class BaseServiceFactory_CreateAddressPresenterFactory implements dagger.internal.Factory<AuthView> {
  /**
   * Held directly rather than through a provider, so the same module object serves every get(); a
   * null here surfaces only as a NullPointerException when createAddressPresenter calls a method
   * on it.
   */
  private final BaseServiceFactory module;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;
  private final javax.inject.Provider<RouteSession> suggestAddressInteractorProvider;
  private final javax.inject.Provider<OrderInteractor> orderInteractorProvider;
  private final javax.inject.Provider<NavigateInteractor> navigateInteractorProvider;
  private final javax.inject.Provider<AddressInteractor> addressInteractorProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final javax.inject.Provider<FlagSource> newOrderControllerProvider;
  /**
   * The CityView comes from a provider like the other dependencies;
   * BaseServiceFactory_GetBaseViewFactory in this package is a factory that yields that type from
   * a BaseServiceFactory.
   */
  private final javax.inject.Provider<CityView> viewProvider;

  /**
   * Stores the module and the nine providers as given; none of them is called or null-checked
   * here.
   */
  public BaseServiceFactory_CreateAddressPresenterFactory(BaseServiceFactory module, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<NavigateInteractor> navigateInteractorProvider, javax.inject.Provider<AddressInteractor> addressInteractorProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<FlagSource> newOrderControllerProvider, javax.inject.Provider<CityView> viewProvider) {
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
    // The module goes first, then the providers are asked left to right from
    // authInteractorProvider to viewProvider; an exception from one stops the rest, and the
    // presenter is not built.
    return createAddressPresenter(module, authInteractorProvider.get(), settingsInteractorProvider.get(), suggestAddressInteractorProvider.get(), orderInteractorProvider.get(), navigateInteractorProvider.get(), addressInteractorProvider.get(), debugManagerWrapperProvider.get(), newOrderControllerProvider.get(), viewProvider.get());
  }

  public static BaseServiceFactory_CreateAddressPresenterFactory create(BaseServiceFactory module, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<NavigateInteractor> navigateInteractorProvider, javax.inject.Provider<AddressInteractor> addressInteractorProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<FlagSource> newOrderControllerProvider, javax.inject.Provider<CityView> viewProvider) {
    return new BaseServiceFactory_CreateAddressPresenterFactory(module, authInteractorProvider, settingsInteractorProvider, suggestAddressInteractorProvider, orderInteractorProvider, navigateInteractorProvider, addressInteractorProvider, debugManagerWrapperProvider, newOrderControllerProvider, viewProvider);
  }

  /**
   * Takes the module as an explicit argument named instance, so callers holding plain values can
   * build the presenter without a factory object; the module's return value is only checked for
   * null, not stored.
   */
  public static AuthView createAddressPresenter(BaseServiceFactory instance, AuthRepository authInteractor, SettingsInteractor settingsInteractor, RouteSession suggestAddressInteractor, OrderInteractor orderInteractor, NavigateInteractor navigateInteractor, AddressInteractor addressInteractor, DebugPreferencesProvider debugManagerWrapper, FlagSource newOrderController, CityView view) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAddressPresenter(authInteractor, settingsInteractor, suggestAddressInteractor, orderInteractor, navigateInteractor, addressInteractor, debugManagerWrapper, newOrderController, view));
  }
}
