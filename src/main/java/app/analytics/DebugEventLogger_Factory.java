package app.analytics;

import android.content.Context;
import app.debug.DebugPreferencesProvider;

/**
 * Factory of DebugEventLogger in the form Dagger generates for an injectable constructor: get() builds
 * a new DebugEventLogger from the current values of its providers; create hands the providers in.
 */
public final class DebugEventLogger_Factory implements zb.c_2<DebugEventLogger> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;

  public DebugEventLogger_Factory(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
  }

  @Override
  public DebugEventLogger get() {
    return newInstance(contextProvider.get(), debugManagerWrapperProvider.get());
  }

  public static DebugEventLogger_Factory create(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider) {
    return new DebugEventLogger_Factory(contextProvider, debugManagerWrapperProvider);
  }

  public static DebugEventLogger newInstance(Context context, DebugPreferencesProvider debugManagerWrapper) {
    return new DebugEventLogger(context, debugManagerWrapper);
  }
}
