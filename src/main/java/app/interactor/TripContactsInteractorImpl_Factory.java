package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of TripContactsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TripContactsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class TripContactsInteractorImpl_Factory implements dagger.internal.Factory<TripContactsInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public TripContactsInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public TripContactsInteractorImpl get() {
    return newInstance(serverApiProvider.get());
  }

  public static TripContactsInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider) {
    return new TripContactsInteractorImpl_Factory(serverApiProvider);
  }

  public static TripContactsInteractorImpl newInstance(ApiService serverApi) {
    return new TripContactsInteractorImpl(serverApi);
  }
}
