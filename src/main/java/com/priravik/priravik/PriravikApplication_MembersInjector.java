/*
 * Each method hands its value straight to the matching setter of the given application instance,
 * with no checks of its own, so a null argument reaches the setter as it is. The class keeps no
 * state, and the order in which the methods are called is up to the caller.
 */
package com.priravik.priravik;

import analytics.events.CommonAnalytics;
import app.debug.DebugPreferencesProvider;
import app.preferences.AppPreferences;
import app.ui2.NotificationCenter;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Members injector of PriravikApplication in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PriravikApplication_MembersInjector {
  /**
   * A private constructor with nothing else in it means the class is never instantiated; it is
   * used only through its static methods.
   */
  private PriravikApplication_MembersInjector() {
  }

  public static void injectDebugManagerWrapper(PriravikApplication instance, DebugPreferencesProvider debugManagerWrapper) {
    instance.setDebugManagerWrapper(debugManagerWrapper);
  }

  public static void injectCommonAnalytics(PriravikApplication instance, CommonAnalytics commonAnalytics) {
    instance.setCommonAnalytics(commonAnalytics);
  }

  public static void injectRemoteConfigManager(PriravikApplication instance, RemoteConfigManager remoteConfigManager) {
    instance.setRemoteConfigManager(remoteConfigManager);
  }

  public static void injectNotificationCenter(PriravikApplication instance, NotificationCenter notificationCenter) {
    instance.setNotificationCenter(notificationCenter);
  }

  public static void injectPrefs(PriravikApplication instance, AppPreferences prefs) {
    instance.setPrefs(prefs);
  }
}
