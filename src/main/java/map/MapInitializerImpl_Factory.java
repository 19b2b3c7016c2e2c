package map;

import android.content.Context;
import app.debug.DebugPreferencesProvider;
import app.map.style.MapStyleSource;

/**
 * Factory of MapInitializerImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new MapInitializerImpl from the current values of its providers; create hands the providers in.
 */
public final class MapInitializerImpl_Factory implements dagger.internal.Factory<MapInitializerImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<MapStyleSource> mapStyleManagerProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> settingsProvider;

  public MapInitializerImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<MapStyleSource> mapStyleManagerProvider, javax.inject.Provider<DebugPreferencesProvider> settingsProvider) {
    this.contextProvider = contextProvider;
    this.mapStyleManagerProvider = mapStyleManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MapInitializerImpl get() {
    return newInstance(contextProvider.get(), mapStyleManagerProvider.get(), settingsProvider.get());
  }

  public static MapInitializerImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<MapStyleSource> mapStyleManagerProvider, javax.inject.Provider<DebugPreferencesProvider> settingsProvider) {
    return new MapInitializerImpl_Factory(contextProvider, mapStyleManagerProvider, settingsProvider);
  }

  public static MapInitializerImpl newInstance(Context context, MapStyleSource mapStyleManager, DebugPreferencesProvider settings) {
    return new MapInitializerImpl(context, mapStyleManager, settings);
  }
}
