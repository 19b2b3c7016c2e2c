/*
 * Builds CreateCalsavoPersonalInfoViewModel for the dependency graph from four providers. They are
 * held unresolved and read only in get(), so every call yields a separate view model built from
 * whatever the providers return at that moment. create wires the providers in, and newInstance
 * alone calls the constructor.
 */
package app.calsavo.ui;

import app.interactor.AuthRepository;
import app.interactor.PhonesProvider;
import app.interactor.ProfileService;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CreateCalsavoPersonalInfoViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new CreateCalsavoPersonalInfoViewModel from the current values of its providers; create hands the providers in.
 */
public final class CreateCalsavoPersonalInfoViewModel_Factory implements dagger.internal.Factory<CreateCalsavoPersonalInfoViewModel> {
  private final javax.inject.Provider<ProfileService> profileInteractorProvider;
  private final javax.inject.Provider<PhonesProvider> phoneInteractorProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public CreateCalsavoPersonalInfoViewModel_Factory(javax.inject.Provider<ProfileService> profileInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.phoneInteractorProvider = phoneInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public CreateCalsavoPersonalInfoViewModel get() {
    // Resolution follows the constructor order: profile, phones, auth, then API. If any provider
    // throws, no view model is built.
    return newInstance(profileInteractorProvider.get(), phoneInteractorProvider.get(), authInteractorProvider.get(), serverApiProvider.get());
  }

  public static CreateCalsavoPersonalInfoViewModel_Factory create(javax.inject.Provider<ProfileService> profileInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    return new CreateCalsavoPersonalInfoViewModel_Factory(profileInteractorProvider, phoneInteractorProvider, authInteractorProvider, serverApiProvider);
  }

  /**
   * The four parameters have distinct types, so reordering them against the constructor is a
   * compile error rather than a silent mix-up.
   */
  public static CreateCalsavoPersonalInfoViewModel newInstance(ProfileService profileInteractor, PhonesProvider phoneInteractor, AuthRepository authInteractor, ApiService serverApi) {
    return new CreateCalsavoPersonalInfoViewModel(profileInteractor, phoneInteractor, authInteractor, serverApi);
  }
}
