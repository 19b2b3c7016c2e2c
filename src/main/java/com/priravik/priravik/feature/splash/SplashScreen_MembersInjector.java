package com.priravik.priravik.feature.splash;

import analytics.events.SplashTracker;
import app.preferences.AppPreferences;
import app.splash.SplashPresenter;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Members injector of SplashScreen in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class SplashScreen_MembersInjector {
  private SplashScreen_MembersInjector() {
  }

  public static void injectPrefs(SplashScreen instance, AppPreferences prefs) {
    instance.setPrefs(prefs);
  }

  public static void injectRemoteConfig(SplashScreen instance, RemoteConfigManager remoteConfig) {
    instance.setRemoteConfig(remoteConfig);
  }

  public static void injectSplashPresenter(SplashScreen instance, SplashPresenter splashPresenter) {
    instance.setSplashPresenter(splashPresenter);
  }

  public static void injectSplashScreenAnalytics(SplashScreen instance, SplashTracker splashScreenAnalytics) {
    instance.setSplashScreenAnalytics(splashScreenAnalytics);
  }
}
