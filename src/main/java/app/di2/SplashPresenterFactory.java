/*
 * Supplies a SplashPresenter by passing an Android Context and nine further dependencies to
 * SplashModule.createSplashPresenter. The constructor, or create, stores one Provider per
 * dependency. get() resolves them all and forwards the values to the static proxyProvide, which
 * makes the module call and throws a NullPointerException on a null result. SplashViewFactory is a
 * Factory of SplashView over the same module type, so it can fill the last Provider.
 */
package app.di2;

import android.content.Context;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

import app.account.PictureCache;
import app.interactor.AuthRepository;
import app.interactor.NavigateInteractor;
import app.interactor.PushNotifier;
import app.location.LocationReceiver;
import app.location.LocationSource;
import app.splash.SplashPresenter;
import app.splash.SplashView;
import app.wear.WearTripSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashPresenterFactory implements Factory<SplashPresenter> {
  private final SplashModule module;

  private final Provider<Context> contextProvider;

  /**
   * Field names here do not follow their types: this one holds the AuthRepository Provider. The
   * other fields likewise pair by position, not by name, so match them by type when editing.
   */
  private final Provider<AuthRepository> settingsProvider;

  private final Provider<PushNotifier> dataProvider;

  private final Provider<NavigateInteractor> accountProvider;

  private final Provider<PictureCache> authProvider;

  private final Provider<LocationSource> cacheProvider;

  private final Provider<LocationReceiver> storeProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  private final Provider<WearTripSource> prefsProvider;

  /**
   * Holds the SplashView Provider; it is the last argument to createSplashPresenter.
   */
  private final Provider<SplashView> apiProvider;

  /**
   * Assigns each Provider to the field in the same position. A null is only noticed when get()
   * dereferences it.
   */
  public SplashPresenterFactory(SplashModule module,
                                Provider<Context> contextProvider,
                                Provider<AuthRepository> settingsProvider,
                                Provider<PushNotifier> dataProvider,
                                Provider<NavigateInteractor> accountProvider,
                                Provider<PictureCache> authProvider,
                                Provider<LocationSource> cacheProvider,
                                Provider<LocationReceiver> storeProvider,
                                Provider<RemoteConfigManager> remoteConfigProvider,
                                Provider<WearTripSource> prefsProvider,
                                Provider<SplashView> apiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.dataProvider = dataProvider;
    this.accountProvider = accountProvider;
    this.authProvider = authProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.prefsProvider = prefsProvider;
    this.apiProvider = apiProvider;
  }

  public static SplashPresenterFactory create(SplashModule module,
                                              Provider<Context> contextProvider,
                                              Provider<AuthRepository> settingsProvider,
                                              Provider<PushNotifier> dataProvider,
                                              Provider<NavigateInteractor> accountProvider,
                                              Provider<PictureCache> authProvider,
                                              Provider<LocationSource> cacheProvider,
                                              Provider<LocationReceiver> storeProvider,
                                              Provider<RemoteConfigManager> remoteConfigProvider,
                                              Provider<WearTripSource> prefsProvider,
                                              Provider<SplashView> apiProvider) {
    return new SplashPresenterFactory(module, contextProvider, settingsProvider, dataProvider, accountProvider, authProvider, cacheProvider, storeProvider, remoteConfigProvider, prefsProvider, apiProvider);
  }

  /**
   * Parameter names mirror the field names, not the types: settings is the AuthRepository and api
   * is the SplashView. The values reach createSplashPresenter in this order.
   */
  public static SplashPresenter proxyProvide(SplashModule instance,
                                             Context context,
                                             AuthRepository settings,
                                             PushNotifier data,
                                             NavigateInteractor account,
                                             PictureCache auth,
                                             LocationSource cache,
                                             LocationReceiver store,
                                             RemoteConfigManager remoteConfig,
                                             WearTripSource prefs,
                                             SplashView api) {
    return Preconditions.checkNotNullFromProvides(instance.createSplashPresenter(context, settings, data, account, auth, cache, store, remoteConfig, prefs, api));
  }

  @Override
  public SplashPresenter get() {
    // Resolution runs left to right, from Context to SplashView. A throw stops the remaining
    // Providers and the module call. Every call repeats the resolution.
    return proxyProvide(module, contextProvider.get(), settingsProvider.get(), dataProvider.get(), accountProvider.get(), authProvider.get(), cacheProvider.get(), storeProvider.get(), remoteConfigProvider.get(), prefsProvider.get(), apiProvider.get());
  }
}
