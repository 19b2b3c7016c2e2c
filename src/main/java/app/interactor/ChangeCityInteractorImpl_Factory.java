package app.interactor;

/**
 * Factory of ChangeCityInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new ChangeCityInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class ChangeCityInteractorImpl_Factory implements zb.c_2<ChangeCityInteractorImpl> {
  private final te.a_2<CityInteractor> cityInteractorProvider;
  private final te.a_2<CountryInteractor> countryInteractorProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;

  public ChangeCityInteractorImpl_Factory(te.a_2<CityInteractor> cityInteractorProvider, te.a_2<CountryInteractor> countryInteractorProvider, te.a_2<AuthRepository> authInteractorProvider) {
    this.cityInteractorProvider = cityInteractorProvider;
    this.countryInteractorProvider = countryInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
  }

  @Override
  public ChangeCityInteractorImpl get() {
    return newInstance(cityInteractorProvider.get(), countryInteractorProvider.get(), authInteractorProvider.get());
  }

  public static ChangeCityInteractorImpl_Factory create(te.a_2<CityInteractor> cityInteractorProvider, te.a_2<CountryInteractor> countryInteractorProvider, te.a_2<AuthRepository> authInteractorProvider) {
    return new ChangeCityInteractorImpl_Factory(cityInteractorProvider, countryInteractorProvider, authInteractorProvider);
  }

  public static ChangeCityInteractorImpl newInstance(CityInteractor cityInteractor, CountryInteractor countryInteractor, AuthRepository authInteractor) {
    return new ChangeCityInteractorImpl(cityInteractor, countryInteractor, authInteractor);
  }
}
