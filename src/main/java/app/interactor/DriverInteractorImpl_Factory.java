package app.interactor;

import app.data.local.AuthDataRepository;
import app.data.local.TripsRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of DriverInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new DriverInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class DriverInteractorImpl_Factory implements zb.c_2<DriverInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<TripsRepository> tripsRepositoryProvider;
  private final te.a_2<SettingsInteractor> settingsInteractorProvider;

  public DriverInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<TripsRepository> tripsRepositoryProvider, te.a_2<SettingsInteractor> settingsInteractorProvider) {
    this.serverApiProvider = serverApiProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.tripsRepositoryProvider = tripsRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  @Override
  public DriverInteractorImpl get() {
    return newInstance(serverApiProvider.get(), authDataRepositoryProvider.get(), tripsRepositoryProvider.get(), settingsInteractorProvider.get());
  }

  public static DriverInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<TripsRepository> tripsRepositoryProvider, te.a_2<SettingsInteractor> settingsInteractorProvider) {
    return new DriverInteractorImpl_Factory(serverApiProvider, authDataRepositoryProvider, tripsRepositoryProvider, settingsInteractorProvider);
  }

  public static DriverInteractorImpl newInstance(ApiService serverApi, AuthDataRepository authDataRepository, TripsRepository tripsRepository, SettingsInteractor settingsInteractor) {
    return new DriverInteractorImpl(serverApi, authDataRepository, tripsRepository, settingsInteractor);
  }
}
