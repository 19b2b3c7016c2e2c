package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of TripCancelReasonsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TripCancelReasonsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class TripCancelReasonsInteractorImpl_Factory implements dagger.internal.Factory<TripCancelReasonsInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public TripCancelReasonsInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public TripCancelReasonsInteractorImpl get() {
    return newInstance(serverApiProvider.get());
  }

  public static TripCancelReasonsInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider) {
    return new TripCancelReasonsInteractorImpl_Factory(serverApiProvider);
  }

  public static TripCancelReasonsInteractorImpl newInstance(ApiService serverApi) {
    return new TripCancelReasonsInteractorImpl(serverApi);
  }
}
