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
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class LoginPhoneModule_CreateLoginPhonePresenterFactory implements zb.c_2<CredentialsCallback> {
  private final LoginPhoneModule module;
  private final te.a_2<Context> contextProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;
  private final te.a_2<NetworkManager> networkManagerProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<PhonesProvider> phoneInteractorProvider;
  private final te.a_2<CountryInteractor> countryInteractorProvider;
  private final te.a_2<SettingsInteractor> settingsInteractorProvider;
  private final te.a_2<PhoneInputEvents> loginPhoneAnalyticsProvider;
  private final te.a_2<PhoneView> viewProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;

  public LoginPhoneModule_CreateLoginPhonePresenterFactory(LoginPhoneModule module, te.a_2<Context> contextProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<NetworkManager> networkManagerProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider, te.a_2<CountryInteractor> countryInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<PhoneInputEvents> loginPhoneAnalyticsProvider, te.a_2<PhoneView> viewProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider) {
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
    return createLoginPhonePresenter(module, contextProvider.get(), memoryCacheProvider.get(), networkManagerProvider.get(), authInteractorProvider.get(), phoneInteractorProvider.get(), countryInteractorProvider.get(), settingsInteractorProvider.get(), loginPhoneAnalyticsProvider.get(), viewProvider.get(), debugManagerWrapperProvider.get());
  }

  public static LoginPhoneModule_CreateLoginPhonePresenterFactory create(LoginPhoneModule module, te.a_2<Context> contextProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<NetworkManager> networkManagerProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider, te.a_2<CountryInteractor> countryInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<PhoneInputEvents> loginPhoneAnalyticsProvider, te.a_2<PhoneView> viewProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider) {
    return new LoginPhoneModule_CreateLoginPhonePresenterFactory(module, contextProvider, memoryCacheProvider, networkManagerProvider, authInteractorProvider, phoneInteractorProvider, countryInteractorProvider, settingsInteractorProvider, loginPhoneAnalyticsProvider, viewProvider, debugManagerWrapperProvider);
  }

  public static CredentialsCallback createLoginPhonePresenter(LoginPhoneModule instance, Context context, DebugTagStore memoryCache, NetworkManager networkManager, AuthRepository authInteractor, PhonesProvider phoneInteractor, CountryInteractor countryInteractor, SettingsInteractor settingsInteractor, PhoneInputEvents loginPhoneAnalytics, PhoneView view, DebugPreferencesProvider debugManagerWrapper) {
    return zb.e_2.d(instance.createLoginPhonePresenter(context, memoryCache, networkManager, authInteractor, phoneInteractor, countryInteractor, settingsInteractor, loginPhoneAnalytics, view, debugManagerWrapper));
  }
}
