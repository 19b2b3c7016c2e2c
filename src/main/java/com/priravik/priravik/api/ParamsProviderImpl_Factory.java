/*
 * Hands ParamsProviderImpl to the dependency graph from five providers: the app Context, the
 * UserSession, the LocationSource, the DebugPreferencesProvider and the AppPreferences. The
 * constructor and create only keep the providers, so none is asked for its value until get(). Each
 * get() asks all five for their values, then hands them to newInstance, which passes them to the
 * ParamsProviderImpl constructor in the same order. Callers that already hold the five values can
 * call newInstance directly and skip the providers.
 */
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
public final class ParamsProviderImpl_Factory implements dagger.internal.Factory<ParamsProviderImpl> {
  /**
   * The providers stay unresolved in these fields, so a provider that hands out new objects gives
   * each ParamsProviderImpl its own value.
   */
  private final javax.inject.Provider<Context> appContextProvider;
  private final javax.inject.Provider<UserSession> userPreferencesCacheProvider;
  private final javax.inject.Provider<LocationSource> locationCenterProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> profileProvider;
  private final javax.inject.Provider<AppPreferences> prefsProvider;

  public ParamsProviderImpl_Factory(javax.inject.Provider<Context> appContextProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<DebugPreferencesProvider> profileProvider, javax.inject.Provider<AppPreferences> prefsProvider) {
    this.appContextProvider = appContextProvider;
    this.userPreferencesCacheProvider = userPreferencesCacheProvider;
    this.locationCenterProvider = locationCenterProvider;
    this.profileProvider = profileProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ParamsProviderImpl get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order; a
    // provider that throws ends get() before any ParamsProviderImpl is built.
    return newInstance(appContextProvider.get(), userPreferencesCacheProvider.get(), locationCenterProvider.get(), profileProvider.get(), prefsProvider.get());
  }

  public static ParamsProviderImpl_Factory create(javax.inject.Provider<Context> appContextProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<DebugPreferencesProvider> profileProvider, javax.inject.Provider<AppPreferences> prefsProvider) {
    return new ParamsProviderImpl_Factory(appContextProvider, userPreferencesCacheProvider, locationCenterProvider, profileProvider, prefsProvider);
  }

  public static ParamsProviderImpl newInstance(Context appContext, UserSession userPreferencesCache, LocationSource locationCenter, DebugPreferencesProvider profile, AppPreferences prefs) {
    return new ParamsProviderImpl(appContext, userPreferencesCache, locationCenter, profile, prefs);
  }
}
