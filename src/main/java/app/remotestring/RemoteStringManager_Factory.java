package app.remotestring;

import android.content.Context;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of RemoteStringManager in the form Dagger generates for an injectable constructor: get() builds
 * a new RemoteStringManager from the current values of its providers; create hands the providers in.
 */
public final class RemoteStringManager_Factory implements dagger.internal.Factory<RemoteStringManager> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public RemoteStringManager_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public RemoteStringManager get() {
    return newInstance(contextProvider.get(), serverApiProvider.get());
  }

  public static RemoteStringManager_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    return new RemoteStringManager_Factory(contextProvider, serverApiProvider);
  }

  public static RemoteStringManager newInstance(Context context, ApiService serverApi) {
    return new RemoteStringManager(context, serverApi);
  }
}
