package app.interactor;

import app.data.local.AuthDataRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CityInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CityInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class CityInteractorImpl_Factory implements dagger.internal.Factory<CityInteractorImpl> {
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public CityInteractorImpl_Factory(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public CityInteractorImpl get() {
    return newInstance(authDataRepositoryProvider.get(), serverApiProvider.get());
  }

  public static CityInteractorImpl_Factory create(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    return new CityInteractorImpl_Factory(authDataRepositoryProvider, serverApiProvider);
  }

  public static CityInteractorImpl newInstance(AuthDataRepository authDataRepository, ApiService serverApi) {
    return new CityInteractorImpl(authDataRepository, serverApi);
  }
}
