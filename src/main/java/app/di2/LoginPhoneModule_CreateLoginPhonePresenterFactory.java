/*
 * Builds the login phone screen's CredentialsCallback from the LoginPhoneModule and ten providers.
 * The constructor or create only stores them. Each get() reads one value from every provider and
 * passes the values, with the module, to the static createLoginPhonePresenter, which calls the
 * module's method of the same name. The class keeps no result, so two get() calls ask every
 * provider again and call the module twice. Only final fields are held, so nothing changes between
 * calls.
 */
package app.di2;

import analytics.events.PhoneInputEvents;
import android.content.Context;
import app.debug.DebugPreferencesProvider;
import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.CountryInteractor;
import app.interactor.PhonesProvider;
import app.interactor.SettingsInteractor;
import app.network.NetworkManager;
import login.CredentialsCallback;
import login.PhoneView;

/**
 * Factory of createLoginPhonePresenter of LoginPhoneModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class LoginPhoneModule_CreateLoginPhonePresenterFactory implements dagger.internal.Factory<CredentialsCallback> {
  /**
   * This module does the actual building. It is stored as given, never replaced, and every get()
   * goes through this same instance.
   */
  private final LoginPhoneModule module;
  /**
   * Each dependency is held as a Provider rather than a value, so nothing is resolved until get()
   * runs, and building the factory does not touch the graph.
   */
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;
  private final javax.inject.Provider<NetworkManager> networkManagerProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<PhonesProvider> phoneInteractorProvider;
  private final javax.inject.Provider<CountryInteractor> countryInteractorProvider;
  private final javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;
  private final javax.inject.Provider<PhoneInputEvents> loginPhoneAnalyticsProvider;
  private final javax.inject.Provider<PhoneView> viewProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;

  /**
   * The parameter order matches create and the module method's argument order after the module.
   * All ten provider types differ, so a misordered edit fails to compile instead of silently
   * swapping two dependencies.
   */
  public LoginPhoneModule_CreateLoginPhonePresenterFactory(LoginPhoneModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider, javax.inject.Provider<CountryInteractor> countryInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<PhoneInputEvents> loginPhoneAnalyticsProvider, javax.inject.Provider<PhoneView> viewProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    // Only assignments happen here. No provider is called or checked for null, so a null provider
    // shows up only as a NullPointerException on the first get().
    this.module = module;
    this.contextProvider = contextProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.phoneInteractorProvider = phoneInteractorProvider;
    this.countryInteractorProvider = countryInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.loginPhoneAnalyticsProvider = loginPhoneAnalyticsProvider;
    this.viewProvider = viewProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
  }

  @Override
  public CredentialsCallback get() {
    // Java evaluates these arguments left to right, so contextProvider is asked first and
    // debugManagerWrapperProvider last. If any provider throws, the later ones are not called and
    // the module method never runs.
    return createLoginPhonePresenter(module, contextProvider.get(), memoryCacheProvider.get(), networkManagerProvider.get(), authInteractorProvider.get(), phoneInteractorProvider.get(), countryInteractorProvider.get(), settingsInteractorProvider.get(), loginPhoneAnalyticsProvider.get(), viewProvider.get(), debugManagerWrapperProvider.get());
  }

  /**
   * This static entry point can be used in place of the constructor. It takes the same eleven
   * arguments in the same order and returns a new factory on each call.
   */
  public static LoginPhoneModule_CreateLoginPhonePresenterFactory create(LoginPhoneModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider, javax.inject.Provider<CountryInteractor> countryInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<PhoneInputEvents> loginPhoneAnalyticsProvider, javax.inject.Provider<PhoneView> viewProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    return new LoginPhoneModule_CreateLoginPhonePresenterFactory(module, contextProvider, memoryCacheProvider, networkManagerProvider, authInteractorProvider, phoneInteractorProvider, countryInteractorProvider, settingsInteractorProvider, loginPhoneAnalyticsProvider, viewProvider, debugManagerWrapperProvider);
  }

  /**
   * This can be called with ready values instead of providers, for example from a test passing
   * stubs. A null from the module makes checkNotNullFromProvides throw a NullPointerException
   * instead of returning it.
   */
  public static CredentialsCallback createLoginPhonePresenter(LoginPhoneModule instance, Context context, DebugTagStore memoryCache, NetworkManager networkManager, AuthRepository authInteractor, PhonesProvider phoneInteractor, CountryInteractor countryInteractor, SettingsInteractor settingsInteractor, PhoneInputEvents loginPhoneAnalytics, PhoneView view, DebugPreferencesProvider debugManagerWrapper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createLoginPhonePresenter(context, memoryCache, networkManager, authInteractor, phoneInteractor, countryInteractor, settingsInteractor, loginPhoneAnalytics, view, debugManagerWrapper));
  }
}
