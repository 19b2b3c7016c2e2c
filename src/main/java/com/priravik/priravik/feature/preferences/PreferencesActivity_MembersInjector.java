package com.priravik.priravik.feature.preferences;

import analytics.events.GeoEvents;

/**
 * Members injector of PreferencesActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PreferencesActivity_MembersInjector {
  private PreferencesActivity_MembersInjector() {
  }

  public static void injectPreferencesActivityAnalytics(PreferencesActivity instance, GeoEvents preferencesActivityAnalytics) {
    instance.setPreferencesActivityAnalytics(preferencesActivityAnalytics);
  }
}
