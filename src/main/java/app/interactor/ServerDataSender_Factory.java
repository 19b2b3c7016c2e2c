package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of ServerDataSender in the form Dagger generates for an injectable constructor: get() builds
 * a new ServerDataSender from the current values of its providers; create hands the providers in.
 */
public final class ServerDataSender_Factory implements zb.c_2<ServerDataSender> {
  private final te.a_2<ApiService> serverApiProvider;

  public ServerDataSender_Factory(te.a_2<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public ServerDataSender get() {
    return newInstance(serverApiProvider.get());
  }

  public static ServerDataSender_Factory create(te.a_2<ApiService> serverApiProvider) {
    return new ServerDataSender_Factory(serverApiProvider);
  }

  public static ServerDataSender newInstance(ApiService serverApi) {
    return new ServerDataSender(serverApi);
  }
}
