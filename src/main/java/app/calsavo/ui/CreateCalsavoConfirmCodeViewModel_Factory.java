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
public final class CreateCalsavoConfirmCodeViewModel_Factory implements zb.c_2<CreateCalsavoConfirmCodeViewModel> {
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<OnboardingRepository> onboardingRepositoryProvider;
  private final te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<PhonesProvider> phoneInteractorProvider;

  public CreateCalsavoConfirmCodeViewModel_Factory(te.a_2<ApiService> serverApiProvider, te.a_2<OnboardingRepository> onboardingRepositoryProvider, te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider) {
    this.serverApiProvider = serverApiProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    this.calsavoRepositoryProvider = calsavoRepositoryProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.phoneInteractorProvider = phoneInteractorProvider;
  }

  @Override
  public CreateCalsavoConfirmCodeViewModel get() {
    return newInstance(serverApiProvider.get(), onboardingRepositoryProvider.get(), calsavoRepositoryProvider.get(), authInteractorProvider.get(), phoneInteractorProvider.get());
  }

  public static CreateCalsavoConfirmCodeViewModel_Factory create(te.a_2<ApiService> serverApiProvider, te.a_2<OnboardingRepository> onboardingRepositoryProvider, te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider) {
    return new CreateCalsavoConfirmCodeViewModel_Factory(serverApiProvider, onboardingRepositoryProvider, calsavoRepositoryProvider, authInteractorProvider, phoneInteractorProvider);
  }

  public static CreateCalsavoConfirmCodeViewModel newInstance(ApiService serverApi, OnboardingRepository onboardingRepository, CalsavoAccountRepository calsavoRepository, AuthRepository authInteractor, PhonesProvider phoneInteractor) {
    return new CreateCalsavoConfirmCodeViewModel(serverApi, onboardingRepository, calsavoRepository, authInteractor, phoneInteractor);
  }
}
