package app.interactor;

import app.data.local.AuthDataRepository;
import app.location.LocationSource;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of SuggestAddressInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new SuggestAddressInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class SuggestAddressInteractorImpl_Factory implements zb.c_2<SuggestAddressInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<LocationSource> locationCenterProvider;
  private final te.a_2<SettingsInteractor> settingsInteractorProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;

  public SuggestAddressInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.locationCenterProvider = locationCenterProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
  }

  @Override
  public SuggestAddressInteractorImpl get() {
    return newInstance(serverApiProvider.get(), locationCenterProvider.get(), settingsInteractorProvider.get(), authDataRepositoryProvider.get());
  }

  public static SuggestAddressInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider) {
    return new SuggestAddressInteractorImpl_Factory(serverApiProvider, locationCenterProvider, settingsInteractorProvider, authDataRepositoryProvider);
  }

  public static SuggestAddressInteractorImpl newInstance(ApiService serverApi, LocationSource locationCenter, SettingsInteractor settingsInteractor, AuthDataRepository authDataRepository) {
    return new SuggestAddressInteractorImpl(serverApi, locationCenter, settingsInteractor, authDataRepository);
  }
}
