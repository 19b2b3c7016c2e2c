package app.map.style;

import android.content.Context;

/**
 * Factory of MapStyleManagerImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new MapStyleManagerImpl from the current values of its providers; create hands the providers in.
 */
public final class MapStyleManagerImpl_Factory implements zb.c_2<MapStyleManagerImpl> {
  private final te.a_2<Context> contextProvider;

  public MapStyleManagerImpl_Factory(te.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MapStyleManagerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static MapStyleManagerImpl_Factory create(te.a_2<Context> contextProvider) {
    return new MapStyleManagerImpl_Factory(contextProvider);
  }

  public static MapStyleManagerImpl newInstance(Context context) {
    return new MapStyleManagerImpl(context);
  }
}
