/*
 * Builds DorteNexInteractorImpl objects for Dagger from four providers: the server API, the auth
 * data repository, a DorteNexRepository and the settings interactor. The constructor and create
 * only keep the providers. get() resolves all four in field order and passes them through
 * newInstance to the constructor, so each get() yields a new object.
 */
package app.interactor;

import app.data.local.AuthDataRepository;
import app.data.local.DorteNexRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of DorteNexInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new DorteNexInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class DorteNexInteractorImpl_Factory implements dagger.internal.Factory<DorteNexInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  /**
   * The field is called jointTripsRepositoryProvider but holds a DorteNexRepository. Dagger fills
   * it by that type, so the name has no effect on which binding arrives.
   */
  private final javax.inject.Provider<DorteNexRepository> jointTripsRepositoryProvider;
  private final javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;

  public DorteNexInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<DorteNexRepository> jointTripsRepositoryProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider) {
    this.serverApiProvider = serverApiProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.jointTripsRepositoryProvider = jointTripsRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  @Override
  public DorteNexInteractorImpl get() {
    // Resolution follows the field order, with serverApi first. A provider that throws here stops
    // the build before the constructor runs.
    return newInstance(serverApiProvider.get(), authDataRepositoryProvider.get(), jointTripsRepositoryProvider.get(), settingsInteractorProvider.get());
  }

  public static DorteNexInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<DorteNexRepository> jointTripsRepositoryProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider) {
    return new DorteNexInteractorImpl_Factory(serverApiProvider, authDataRepositoryProvider, jointTripsRepositoryProvider, settingsInteractorProvider);
  }

  /**
   * Can be called without Dagger, for example from a test, with ready-made values.
   */
  public static DorteNexInteractorImpl newInstance(ApiService serverApi, AuthDataRepository authDataRepository, DorteNexRepository jointTripsRepository, SettingsInteractor settingsInteractor) {
    return new DorteNexInteractorImpl(serverApi, authDataRepository, jointTripsRepository, settingsInteractor);
  }
}
