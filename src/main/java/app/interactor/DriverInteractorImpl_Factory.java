/*
 * Builds DriverInteractorImpl objects for Dagger from four providers: the server API, the auth
 * data repository, the trips repository and the settings interactor. get() resolves all four each
 * time and hands them through newInstance to the Kotlin class's primary constructor, whose
 * parameters come in this same order.
 */
package app.interactor;

import app.data.local.AuthDataRepository;
import app.data.local.TripsRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of DriverInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new DriverInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class DriverInteractorImpl_Factory implements dagger.internal.Factory<DriverInteractorImpl> {
  private final javax.inject.Provider<ApiService> apiServiceProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<TripsRepository> tripsRepositoryProvider;
  private final javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;

  /**
   * Stores the providers without resolving any of them.
   */
  public DriverInteractorImpl_Factory(javax.inject.Provider<ApiService> apiServiceProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider,
      javax.inject.Provider<TripsRepository> tripsRepositoryProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.tripsRepositoryProvider = tripsRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  @Override
  public DriverInteractorImpl get() {
    // The object built here keeps the AuthDataRepository, not a city. getNearDrivers reads
    // getCurrentUser().location?.id on every call, so a change of city after the factory ran is
    // still seen by the next search.
    return newInstance(apiServiceProvider.get(), authDataRepositoryProvider.get(), tripsRepositoryProvider.get(), settingsInteractorProvider.get());
  }

  public static DriverInteractorImpl_Factory create(javax.inject.Provider<ApiService> apiServiceProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider,
      javax.inject.Provider<TripsRepository> tripsRepositoryProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider) {
    return new DriverInteractorImpl_Factory(apiServiceProvider, authDataRepositoryProvider, tripsRepositoryProvider, settingsInteractorProvider);
  }

  /**
   * Each argument goes straight to the primary constructor of DriverInteractorImpl, which stores
   * all four as private properties.
   */
  public static DriverInteractorImpl newInstance(ApiService apiService, AuthDataRepository authDataRepository,
      TripsRepository tripsRepository, SettingsInteractor settingsInteractor) {
    return new DriverInteractorImpl(apiService, authDataRepository, tripsRepository, settingsInteractor);
  }
}
