package app.remotestring;

import android.content.Context;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of RemoteStringManager in the form Dagger generates for an injectable constructor: get() builds
 * a new RemoteStringManager from the current values of its providers; create hands the providers in.
 */
public final class RemoteStringManager_Factory implements zb.c_2<RemoteStringManager> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<ApiService> serverApiProvider;

  public RemoteStringManager_Factory(te.a_2<Context> contextProvider, te.a_2<ApiService> serverApiProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public RemoteStringManager get() {
    return newInstance(contextProvider.get(), serverApiProvider.get());
  }

  public static RemoteStringManager_Factory create(te.a_2<Context> contextProvider, te.a_2<ApiService> serverApiProvider) {
    return new RemoteStringManager_Factory(contextProvider, serverApiProvider);
  }

  public static RemoteStringManager newInstance(Context context, ApiService serverApi) {
    return new RemoteStringManager(context, serverApi);
  }
}
