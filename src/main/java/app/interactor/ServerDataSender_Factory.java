package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of ServerDataSender in the form Dagger generates for an injectable constructor: get() builds
 * a new ServerDataSender from the current values of its providers; create hands the providers in.
 */
public final class ServerDataSender_Factory implements dagger.internal.Factory<ServerDataSender> {
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public ServerDataSender_Factory(javax.inject.Provider<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public ServerDataSender get() {
    return newInstance(serverApiProvider.get());
  }

  public static ServerDataSender_Factory create(javax.inject.Provider<ApiService> serverApiProvider) {
    return new ServerDataSender_Factory(serverApiProvider);
  }

  public static ServerDataSender newInstance(ApiService serverApi) {
    return new ServerDataSender(serverApi);
  }
}
