/*
 * Builds ChangeCityInteractorImpl objects for Dagger from the city, country and auth providers.
 * Every get() resolves all three and passes them to the constructor through newInstance.
 */
package app.interactor;

/**
 * Factory of ChangeCityInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new ChangeCityInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class ChangeCityInteractorImpl_Factory implements dagger.internal.Factory<ChangeCityInteractorImpl> {
  private final javax.inject.Provider<CityInteractor> cityInteractorProvider;
  private final javax.inject.Provider<CountryInteractor> countryInteractorProvider;
  /**
   * The provider's type is AuthRepository, which the Kotlin typealias AuthInteractor also names. A
   * binding written under either name fills this field, because Dagger sees only AuthRepository.
   */
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;

  public ChangeCityInteractorImpl_Factory(javax.inject.Provider<CityInteractor> cityInteractorProvider, javax.inject.Provider<CountryInteractor> countryInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider) {
    this.cityInteractorProvider = cityInteractorProvider;
    this.countryInteractorProvider = countryInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
  }

  @Override
  public ChangeCityInteractorImpl get() {
    // Each call builds a new ChangeCityInteractorImpl; its three dependencies are shared with
    // other objects only where their bindings are scoped.
    return newInstance(cityInteractorProvider.get(), countryInteractorProvider.get(), authInteractorProvider.get());
  }

  public static ChangeCityInteractorImpl_Factory create(javax.inject.Provider<CityInteractor> cityInteractorProvider, javax.inject.Provider<CountryInteractor> countryInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider) {
    return new ChangeCityInteractorImpl_Factory(cityInteractorProvider, countryInteractorProvider, authInteractorProvider);
  }

  /**
   * Takes the values in the constructor's order: city, then country, then auth.
   */
  public static ChangeCityInteractorImpl newInstance(CityInteractor cityInteractor, CountryInteractor countryInteractor, AuthRepository authInteractor) {
    return new ChangeCityInteractorImpl(cityInteractor, countryInteractor, authInteractor);
  }
}
