package app.preferences;

import android.content.Context;

/**
 * Factory of AppPreferences in the form Dagger generates for an injectable constructor: get() builds
 * a new AppPreferences from the current values of its providers; create hands the providers in.
 */
public final class AppPreferences_Factory implements dagger.internal.Factory<AppPreferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public AppPreferences_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static AppPreferences_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new AppPreferences_Factory(contextProvider);
  }

  public static AppPreferences newInstance(Context context) {
    return new AppPreferences(context);
  }
}
