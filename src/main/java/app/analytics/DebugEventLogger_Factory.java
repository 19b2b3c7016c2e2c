package app.analytics;

import android.content.Context;
import app.debug.DebugPreferencesProvider;

/**
 * Factory of DebugEventLogger in the form Dagger generates for an injectable constructor: get() builds
 * a new DebugEventLogger from the current values of its providers; create hands the providers in.
 */
public final class DebugEventLogger_Factory implements dagger.internal.Factory<DebugEventLogger> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;

  public DebugEventLogger_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
  }

  @Override
  public DebugEventLogger get() {
    return newInstance(contextProvider.get(), debugManagerWrapperProvider.get());
  }

  public static DebugEventLogger_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    return new DebugEventLogger_Factory(contextProvider, debugManagerWrapperProvider);
  }

  public static DebugEventLogger newInstance(Context context, DebugPreferencesProvider debugManagerWrapper) {
    return new DebugEventLogger(context, debugManagerWrapper);
  }
}
