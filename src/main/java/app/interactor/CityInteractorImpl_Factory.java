package app.interactor;

import app.data.local.AuthDataRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CityInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CityInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class CityInteractorImpl_Factory implements zb.c_2<CityInteractorImpl> {
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<ApiService> serverApiProvider;

  public CityInteractorImpl_Factory(te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<ApiService> serverApiProvider) {
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public CityInteractorImpl get() {
    return newInstance(authDataRepositoryProvider.get(), serverApiProvider.get());
  }

  public static CityInteractorImpl_Factory create(te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<ApiService> serverApiProvider) {
    return new CityInteractorImpl_Factory(authDataRepositoryProvider, serverApiProvider);
  }

  public static CityInteractorImpl newInstance(AuthDataRepository authDataRepository, ApiService serverApi) {
    return new CityInteractorImpl(authDataRepository, serverApi);
  }
}
