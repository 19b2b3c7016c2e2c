package com.priravik.priravik.api;

import android.content.Context;
import app.account.UserSession;
import app.debug.DebugPreferencesProvider;
import app.location.LocationSource;
import app.preferences.AppPreferences;

/**
 * Factory of ParamsProviderImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new ParamsProviderImpl from the current values of its providers; create hands the providers in.
 */
public final class ParamsProviderImpl_Factory implements zb.c_2<ParamsProviderImpl> {
  private final te.a_2<Context> appContextProvider;
  private final te.a_2<UserSession> userPreferencesCacheProvider;
  private final te.a_2<LocationSource> locationCenterProvider;
  private final te.a_2<DebugPreferencesProvider> profileProvider;
  private final te.a_2<AppPreferences> prefsProvider;

  public ParamsProviderImpl_Factory(te.a_2<Context> appContextProvider, te.a_2<UserSession> userPreferencesCacheProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<DebugPreferencesProvider> profileProvider, te.a_2<AppPreferences> prefsProvider) {
    this.appContextProvider = appContextProvider;
    this.userPreferencesCacheProvider = userPreferencesCacheProvider;
    this.locationCenterProvider = locationCenterProvider;
    this.profileProvider = profileProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ParamsProviderImpl get() {
    return newInstance(appContextProvider.get(), userPreferencesCacheProvider.get(), locationCenterProvider.get(), profileProvider.get(), prefsProvider.get());
  }

  public static ParamsProviderImpl_Factory create(te.a_2<Context> appContextProvider, te.a_2<UserSession> userPreferencesCacheProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<DebugPreferencesProvider> profileProvider, te.a_2<AppPreferences> prefsProvider) {
    return new ParamsProviderImpl_Factory(appContextProvider, userPreferencesCacheProvider, locationCenterProvider, profileProvider, prefsProvider);
  }

  public static ParamsProviderImpl newInstance(Context appContext, UserSession userPreferencesCache, LocationSource locationCenter, DebugPreferencesProvider profile, AppPreferences prefs) {
    return new ParamsProviderImpl(appContext, userPreferencesCache, locationCenter, profile, prefs);
  }
}
