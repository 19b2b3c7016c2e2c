package app.debug2;

import app.debug.DebugPreferencesProvider;

/**
 * Factory of DebugTagStoreImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new DebugTagStoreImpl from the current values of its providers; create hands the providers in.
 */
public final class DebugTagStoreImpl_Factory implements zb.c_2<DebugTagStoreImpl> {
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;

  public DebugTagStoreImpl_Factory(te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider) {
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
  }

  @Override
  public DebugTagStoreImpl get() {
    return newInstance(debugManagerWrapperProvider.get());
  }

  public static DebugTagStoreImpl_Factory create(te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider) {
    return new DebugTagStoreImpl_Factory(debugManagerWrapperProvider);
  }

  public static DebugTagStoreImpl newInstance(DebugPreferencesProvider debugManagerWrapper) {
    return new DebugTagStoreImpl(debugManagerWrapper);
  }
}
