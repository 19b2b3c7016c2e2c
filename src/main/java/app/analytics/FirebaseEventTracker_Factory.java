/*
 * Supplies FirebaseEventTracker with a context, the debug preferences and the user session, read
 * from three providers. Each get() call reads all three providers again and returns a new tracker,
 * and nothing is kept between calls.
 */
package app.analytics;

import android.content.Context;
import app.account.UserSession;
import app.debug.DebugPreferencesProvider;

/**
 * Factory of FirebaseEventTracker in the form Dagger generates for an injectable constructor: get() builds
 * a new FirebaseEventTracker from the current values of its providers; create hands the providers in.
 */
public final class FirebaseEventTracker_Factory implements dagger.internal.Factory<FirebaseEventTracker> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final javax.inject.Provider<UserSession> userPreferencesCacheProvider;

  public FirebaseEventTracker_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
    this.userPreferencesCacheProvider = userPreferencesCacheProvider;
  }

  @Override
  public FirebaseEventTracker get() {
    // The providers are read in constructor order, so newInstance's parameters must match the
    // tracker's constructor order: context, debug preferences, session.
    return newInstance(contextProvider.get(), debugManagerWrapperProvider.get(), userPreferencesCacheProvider.get());
  }

  /**
   * Does the same as the public constructor, as a static entry point.
   */
  public static FirebaseEventTracker_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider) {
    return new FirebaseEventTracker_Factory(contextProvider, debugManagerWrapperProvider, userPreferencesCacheProvider);
  }

  /**
   * Builds the tracker directly from ready values with no providers, and get() routes through it.
   */
  public static FirebaseEventTracker newInstance(Context context, DebugPreferencesProvider debugManagerWrapper, UserSession userPreferencesCache) {
    return new FirebaseEventTracker(context, debugManagerWrapper, userPreferencesCache);
  }
}
