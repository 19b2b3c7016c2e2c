package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of TicketsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TicketsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class TicketsInteractorImpl_Factory implements dagger.internal.Factory<TicketsInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public TicketsInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public TicketsInteractorImpl get() {
    return newInstance(serverApiProvider.get());
  }

  public static TicketsInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider) {
    return new TicketsInteractorImpl_Factory(serverApiProvider);
  }

  public static TicketsInteractorImpl newInstance(ApiService serverApi) {
    return new TicketsInteractorImpl(serverApi);
  }
}
