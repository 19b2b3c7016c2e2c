package app.interactor;

import app.data.local.CalsavoAccountRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CalsavoInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CalsavoInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class CalsavoInteractorImpl_Factory implements dagger.internal.Factory<CalsavoInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider;

  public CalsavoInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.calsavoRepositoryProvider = calsavoRepositoryProvider;
  }

  @Override
  public CalsavoInteractorImpl get() {
    return newInstance(serverApiProvider.get(), calsavoRepositoryProvider.get());
  }

  public static CalsavoInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider) {
    return new CalsavoInteractorImpl_Factory(serverApiProvider, calsavoRepositoryProvider);
  }

  public static CalsavoInteractorImpl newInstance(ApiService serverApi, CalsavoAccountRepository calsavoRepository) {
    return new CalsavoInteractorImpl(serverApi, calsavoRepository);
  }
}
