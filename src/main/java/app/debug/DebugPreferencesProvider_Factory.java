package app.debug;

/**
 * Factory of DebugPreferencesProvider in the form Dagger generates for an injectable constructor: get() builds
 * a new DebugPreferencesProvider from the current values of its providers; create hands the providers in.
 */
public final class DebugPreferencesProvider_Factory implements dagger.internal.Factory<DebugPreferencesProvider> {
  private final javax.inject.Provider<DebugPreferences> debugPreferencesProvider;

  public DebugPreferencesProvider_Factory(javax.inject.Provider<DebugPreferences> debugPreferencesProvider) {
    this.debugPreferencesProvider = debugPreferencesProvider;
  }

  @Override
  public DebugPreferencesProvider get() {
    return newInstance(debugPreferencesProvider.get());
  }

  public static DebugPreferencesProvider_Factory create(javax.inject.Provider<DebugPreferences> debugPreferencesProvider) {
    return new DebugPreferencesProvider_Factory(debugPreferencesProvider);
  }

  public static DebugPreferencesProvider newInstance(DebugPreferences debugPreferences) {
    return new DebugPreferencesProvider(debugPreferences);
  }
}
