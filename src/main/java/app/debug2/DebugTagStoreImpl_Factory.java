package app.debug2;

import app.debug.DebugPreferencesProvider;

/**
 * Factory of DebugTagStoreImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new DebugTagStoreImpl from the current values of its providers; create hands the providers in.
 */
public final class DebugTagStoreImpl_Factory implements dagger.internal.Factory<DebugTagStoreImpl> {
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;

  public DebugTagStoreImpl_Factory(javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
  }

  @Override
  public DebugTagStoreImpl get() {
    return newInstance(debugManagerWrapperProvider.get());
  }

  public static DebugTagStoreImpl_Factory create(javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider) {
    return new DebugTagStoreImpl_Factory(debugManagerWrapperProvider);
  }

  public static DebugTagStoreImpl newInstance(DebugPreferencesProvider debugManagerWrapper) {
    return new DebugTagStoreImpl(debugManagerWrapper);
  }
}
