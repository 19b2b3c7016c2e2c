package app.network;

import android.content.Context;

/**
 * Factory of NetworkManager in the form Dagger generates for an injectable constructor: get() builds
 * a new NetworkManager from the current values of its providers; create hands the providers in.
 */
public final class NetworkManager_Factory implements dagger.internal.Factory<NetworkManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public NetworkManager_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkManager get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkManager_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new NetworkManager_Factory(contextProvider);
  }

  public static NetworkManager newInstance(Context context) {
    return new NetworkManager(context);
  }
}
