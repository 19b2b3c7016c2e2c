package app.interactor;

import app.data.local.CalsavoAccountRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CalsavoInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CalsavoInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class CalsavoInteractorImpl_Factory implements zb.c_2<CalsavoInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider;

  public CalsavoInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider, te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.calsavoRepositoryProvider = calsavoRepositoryProvider;
  }

  @Override
  public CalsavoInteractorImpl get() {
    return newInstance(serverApiProvider.get(), calsavoRepositoryProvider.get());
  }

  public static CalsavoInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider, te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider) {
    return new CalsavoInteractorImpl_Factory(serverApiProvider, calsavoRepositoryProvider);
  }

  public static CalsavoInteractorImpl newInstance(ApiService serverApi, CalsavoAccountRepository calsavoRepository) {
    return new CalsavoInteractorImpl(serverApi, calsavoRepository);
  }
}
