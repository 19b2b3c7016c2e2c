/*
 * Builds SuggestAddressInteractorImpl from four providers: the server API, a LocationSource, the
 * settings interactor and the auth data repository. Each get() reads all four providers in that
 * order and passes the values to newInstance. newInstance only calls the constructor, so every
 * get() returns a new interactor.
 */
package app.interactor;

import app.data.local.AuthDataRepository;
import app.location.LocationSource;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of SuggestAddressInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new SuggestAddressInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class SuggestAddressInteractorImpl_Factory implements dagger.internal.Factory<SuggestAddressInteractorImpl> {
  /**
   * The providers are stored and not read here. Whoever supplies a provider decides whether it
   * gives one shared object or a new one each time.
   */
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<LocationSource> locationCenterProvider;
  private final javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;

  public SuggestAddressInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.locationCenterProvider = locationCenterProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
  }

  @Override
  public SuggestAddressInteractorImpl get() {
    // No value is kept between calls. A provider that throws stops the build before the
    // constructor runs.
    return newInstance(serverApiProvider.get(), locationCenterProvider.get(), settingsInteractorProvider.get(), authDataRepositoryProvider.get());
  }

  public static SuggestAddressInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    return new SuggestAddressInteractorImpl_Factory(serverApiProvider, locationCenterProvider, settingsInteractorProvider, authDataRepositoryProvider);
  }

  /**
   * For callers that already hold the four values, given in the constructor's order.
   */
  public static SuggestAddressInteractorImpl newInstance(ApiService serverApi, LocationSource locationCenter, SettingsInteractor settingsInteractor, AuthDataRepository authDataRepository) {
    return new SuggestAddressInteractorImpl(serverApi, locationCenter, settingsInteractor, authDataRepository);
  }
}
