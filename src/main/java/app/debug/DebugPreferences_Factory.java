package app.debug;

import android.content.Context;

/**
 * Factory of DebugPreferences in the form Dagger generates for an injectable constructor: get() builds
 * a new DebugPreferences from the current values of its providers; create hands the providers in.
 */
public final class DebugPreferences_Factory implements dagger.internal.Factory<DebugPreferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public DebugPreferences_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static DebugPreferences_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new DebugPreferences_Factory(contextProvider);
  }

  public static DebugPreferences newInstance(Context context) {
    return new DebugPreferences(context);
  }
}
