package app.network;

import android.content.Context;

/**
 * Factory of NetworkManager in the form Dagger generates for an injectable constructor: get() builds
 * a new NetworkManager from the current values of its providers; create hands the providers in.
 */
public final class NetworkManager_Factory implements zb.c_2<NetworkManager> {
  private final te.a_2<Context> contextProvider;

  public NetworkManager_Factory(te.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkManager get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkManager_Factory create(te.a_2<Context> contextProvider) {
    return new NetworkManager_Factory(contextProvider);
  }

  public static NetworkManager newInstance(Context context) {
    return new NetworkManager(context);
  }
}
