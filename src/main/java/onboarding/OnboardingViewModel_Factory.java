package onboarding;

import app.data.local.OnboardingRepository;

/**
 * Factory of OnboardingViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new OnboardingViewModel from the current values of its providers; create hands the providers in.
 */
public final class OnboardingViewModel_Factory implements dagger.internal.Factory<OnboardingViewModel> {
  private final javax.inject.Provider<OnboardingRepository> repositoryProvider;

  public OnboardingViewModel_Factory(javax.inject.Provider<OnboardingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static OnboardingViewModel_Factory create(javax.inject.Provider<OnboardingRepository> repositoryProvider) {
    return new OnboardingViewModel_Factory(repositoryProvider);
  }

  public static OnboardingViewModel newInstance(OnboardingRepository repository) {
    return new OnboardingViewModel(repository);
  }
}
