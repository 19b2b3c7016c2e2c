package app.analytics;

import android.content.Context;
import app.account.UserSession;
import app.debug.DebugPreferencesProvider;

/**
 * Factory of FirebaseEventTracker in the form Dagger generates for an injectable constructor: get() builds
 * a new FirebaseEventTracker from the current values of its providers; create hands the providers in.
 */
public final class FirebaseEventTracker_Factory implements zb.c_2<FirebaseEventTracker> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final te.a_2<UserSession> userPreferencesCacheProvider;

  public FirebaseEventTracker_Factory(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<UserSession> userPreferencesCacheProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
    this.userPreferencesCacheProvider = userPreferencesCacheProvider;
  }

  @Override
  public FirebaseEventTracker get() {
    return newInstance(contextProvider.get(), debugManagerWrapperProvider.get(), userPreferencesCacheProvider.get());
  }

  public static FirebaseEventTracker_Factory create(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<UserSession> userPreferencesCacheProvider) {
    return new FirebaseEventTracker_Factory(contextProvider, debugManagerWrapperProvider, userPreferencesCacheProvider);
  }

  public static FirebaseEventTracker newInstance(Context context, DebugPreferencesProvider debugManagerWrapper, UserSession userPreferencesCache) {
    return new FirebaseEventTracker(context, debugManagerWrapper, userPreferencesCache);
  }
}
