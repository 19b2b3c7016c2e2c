package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of TicketsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TicketsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class TicketsInteractorImpl_Factory implements zb.c_2<TicketsInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;

  public TicketsInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public TicketsInteractorImpl get() {
    return newInstance(serverApiProvider.get());
  }

  public static TicketsInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider) {
    return new TicketsInteractorImpl_Factory(serverApiProvider);
  }

  public static TicketsInteractorImpl newInstance(ApiService serverApi) {
    return new TicketsInteractorImpl(serverApi);
  }
}
