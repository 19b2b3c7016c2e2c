package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of TripCancelReasonsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TripCancelReasonsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class TripCancelReasonsInteractorImpl_Factory implements zb.c_2<TripCancelReasonsInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;

  public TripCancelReasonsInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public TripCancelReasonsInteractorImpl get() {
    return newInstance(serverApiProvider.get());
  }

  public static TripCancelReasonsInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider) {
    return new TripCancelReasonsInteractorImpl_Factory(serverApiProvider);
  }

  public static TripCancelReasonsInteractorImpl newInstance(ApiService serverApi) {
    return new TripCancelReasonsInteractorImpl(serverApi);
  }
}
