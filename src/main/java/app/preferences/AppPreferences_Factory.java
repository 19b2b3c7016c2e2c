package app.preferences;

import android.content.Context;

/**
 * Factory of AppPreferences in the form Dagger generates for an injectable constructor: get() builds
 * a new AppPreferences from the current values of its providers; create hands the providers in.
 */
public final class AppPreferences_Factory implements zb.c_2<AppPreferences> {
  private final te.a_2<Context> contextProvider;

  public AppPreferences_Factory(te.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static AppPreferences_Factory create(te.a_2<Context> contextProvider) {
    return new AppPreferences_Factory(contextProvider);
  }

  public static AppPreferences newInstance(Context context) {
    return new AppPreferences(context);
  }
}
