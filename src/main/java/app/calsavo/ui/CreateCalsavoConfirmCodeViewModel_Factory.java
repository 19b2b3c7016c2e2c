/*
 * Builds CreateCalsavoConfirmCodeViewModel for the dependency graph from five providers. They are
 * stored at construction and read only inside get(), so each get() resolves every dependency again
 * and returns a new view model; nothing is cached here. create is the static entry that wires the
 * providers in, and newInstance is the one place that calls the view model's constructor, so get()
 * and any direct construction both go through it.
 */
package app.calsavo.ui;

import app.data.local.CalsavoAccountRepository;
import app.data.local.OnboardingRepository;
import app.interactor.AuthRepository;
import app.interactor.PhonesProvider;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CreateCalsavoConfirmCodeViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new CreateCalsavoConfirmCodeViewModel from the current values of its providers; create hands the providers in.
 */
public final class CreateCalsavoConfirmCodeViewModel_Factory implements dagger.internal.Factory<CreateCalsavoConfirmCodeViewModel> {
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<OnboardingRepository> onboardingRepositoryProvider;
  private final javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<PhonesProvider> phoneInteractorProvider;

  public CreateCalsavoConfirmCodeViewModel_Factory(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<OnboardingRepository> onboardingRepositoryProvider, javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider) {
    this.serverApiProvider = serverApiProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    this.calsavoRepositoryProvider = calsavoRepositoryProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.phoneInteractorProvider = phoneInteractorProvider;
  }

  @Override
  public CreateCalsavoConfirmCodeViewModel get() {
    // Providers are read in constructor order: API, onboarding, Calsavo account, auth, then
    // phones. A provider that throws stops the build before the constructor runs.
    return newInstance(serverApiProvider.get(), onboardingRepositoryProvider.get(), calsavoRepositoryProvider.get(), authInteractorProvider.get(), phoneInteractorProvider.get());
  }

  public static CreateCalsavoConfirmCodeViewModel_Factory create(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<OnboardingRepository> onboardingRepositoryProvider, javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider) {
    return new CreateCalsavoConfirmCodeViewModel_Factory(serverApiProvider, onboardingRepositoryProvider, calsavoRepositoryProvider, authInteractorProvider, phoneInteractorProvider);
  }

  /**
   * The argument order must match the view model's constructor. The five types are all different,
   * so a swap fails to compile instead of mixing up dependencies.
   */
  public static CreateCalsavoConfirmCodeViewModel newInstance(ApiService serverApi, OnboardingRepository onboardingRepository, CalsavoAccountRepository calsavoRepository, AuthRepository authInteractor, PhonesProvider phoneInteractor) {
    return new CreateCalsavoConfirmCodeViewModel(serverApi, onboardingRepository, calsavoRepository, authInteractor, phoneInteractor);
  }
}
