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
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Builds a SplashPresenter through SplashModule.createSplashPresenter from ten dependencies.
 * Nothing is cached here, so every get() runs the module method again.
 */
public final class SplashPresenterFactory implements c_2<SplashPresenter> {
  private final SplashModule module;

  private final a_2<Context> contextProvider;

  /**
   * Field names here do not follow their types. The parameter order in the constructor, create and
   * proxyProvide is what ties each value to its slot.
   */
  private final a_2<AuthRepository> settingsProvider;

  private final a_2<PushNotifier> dataProvider;

  private final a_2<NavigateInteractor> accountProvider;

  private final a_2<PictureCache> authProvider;

  private final a_2<LocationSource> cacheProvider;

  private final a_2<LocationReceiver> storeProvider;

  private final a_2<RemoteConfigManager> remoteConfigProvider;

  private final a_2<WearTripSource> prefsProvider;

  private final a_2<SplashView> apiProvider;

  public SplashPresenterFactory(SplashModule module,
                                a_2<Context> contextProvider,
                                a_2<AuthRepository> settingsProvider,
                                a_2<PushNotifier> dataProvider,
                                a_2<NavigateInteractor> accountProvider,
                                a_2<PictureCache> authProvider,
                                a_2<LocationSource> cacheProvider,
                                a_2<LocationReceiver> storeProvider,
                                a_2<RemoteConfigManager> remoteConfigProvider,
                                a_2<WearTripSource> prefsProvider,
                                a_2<SplashView> apiProvider) {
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

  /**
   * Same as the constructor, taking the same arguments in the same order.
   */
  public static SplashPresenterFactory create(SplashModule module,
                                              a_2<Context> contextProvider,
                                              a_2<AuthRepository> settingsProvider,
                                              a_2<PushNotifier> dataProvider,
                                              a_2<NavigateInteractor> accountProvider,
                                              a_2<PictureCache> authProvider,
                                              a_2<LocationSource> cacheProvider,
                                              a_2<LocationReceiver> storeProvider,
                                              a_2<RemoteConfigManager> remoteConfigProvider,
                                              a_2<WearTripSource> prefsProvider,
                                              a_2<SplashView> apiProvider) {
    return new SplashPresenterFactory(module, contextProvider, settingsProvider, dataProvider, accountProvider, authProvider, cacheProvider, storeProvider, remoteConfigProvider, prefsProvider, apiProvider);
  }

  /**
   * Static, so a caller that already holds the values can build the presenter without a factory
   * instance. Every parameter has a different type, so a swapped argument fails to compile.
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
    // The module result always goes through e_2.d before it is returned. Keep that call if the
    // module method changes.
    return e_2.d(instance.createSplashPresenter(context, settings, data, account, auth, cache, store, remoteConfig, prefs, api));
  }

  /**
   * Java evaluates arguments left to right, so the fields are read in declaration order. If one
   * get() throws, the later ones are not read and the module method is not called.
   */
  @Override
  public SplashPresenter get() {
    return proxyProvide(module, contextProvider.get(), settingsProvider.get(), dataProvider.get(), accountProvider.get(), authProvider.get(), cacheProvider.get(), storeProvider.get(), remoteConfigProvider.get(), prefsProvider.get(), apiProvider.get());
  }
}
