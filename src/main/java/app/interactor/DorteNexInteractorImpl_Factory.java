package app.interactor;

import app.data.local.AuthDataRepository;
import app.data.local.DorteNexRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of DorteNexInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new DorteNexInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class DorteNexInteractorImpl_Factory implements zb.c_2<DorteNexInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<DorteNexRepository> jointTripsRepositoryProvider;
  private final te.a_2<SettingsInteractor> settingsInteractorProvider;

  public DorteNexInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<DorteNexRepository> jointTripsRepositoryProvider, te.a_2<SettingsInteractor> settingsInteractorProvider) {
    this.serverApiProvider = serverApiProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.jointTripsRepositoryProvider = jointTripsRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  @Override
  public DorteNexInteractorImpl get() {
    return newInstance(serverApiProvider.get(), authDataRepositoryProvider.get(), jointTripsRepositoryProvider.get(), settingsInteractorProvider.get());
  }

  public static DorteNexInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<DorteNexRepository> jointTripsRepositoryProvider, te.a_2<SettingsInteractor> settingsInteractorProvider) {
    return new DorteNexInteractorImpl_Factory(serverApiProvider, authDataRepositoryProvider, jointTripsRepositoryProvider, settingsInteractorProvider);
  }

  public static DorteNexInteractorImpl newInstance(ApiService serverApi, AuthDataRepository authDataRepository, DorteNexRepository jointTripsRepository, SettingsInteractor settingsInteractor) {
    return new DorteNexInteractorImpl(serverApi, authDataRepository, jointTripsRepository, settingsInteractor);
  }
}
