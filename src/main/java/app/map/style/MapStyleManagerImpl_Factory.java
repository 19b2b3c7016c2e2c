package app.map.style;

import android.content.Context;

/**
 * Factory of MapStyleManagerImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new MapStyleManagerImpl from the current values of its providers; create hands the providers in.
 */
public final class MapStyleManagerImpl_Factory implements dagger.internal.Factory<MapStyleManagerImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  public MapStyleManagerImpl_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MapStyleManagerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static MapStyleManagerImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new MapStyleManagerImpl_Factory(contextProvider);
  }

  public static MapStyleManagerImpl newInstance(Context context) {
    return new MapStyleManagerImpl(context);
  }
}
