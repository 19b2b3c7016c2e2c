package app.di2;

import app.dortenex.DorteNexView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the onboarding view held by OnboardingFactory as the DorteNexView. Each get() asks the
 * factory again instead of keeping a copy.
 */
public final class FareStoreFactory implements Factory<DorteNexView> {
  private final OnboardingFactory onboardingFactory;

  public FareStoreFactory(OnboardingFactory onboardingFactory) {
    this.onboardingFactory = onboardingFactory;
  }

  @Override
  public DorteNexView get() {
    return provideInstance(onboardingFactory);
  }

  public static DorteNexView provideInstance(OnboardingFactory onboardingFactory) {
    return Preconditions.checkNotNullFromProvides(onboardingFactory.getOnboardingView());
  }

  public static FareStoreFactory create(OnboardingFactory onboardingFactory) {
    return new FareStoreFactory(onboardingFactory);
  }
}
