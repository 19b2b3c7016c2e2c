package app.di2;

import app.dortenex.DorteNexFormView;

/**
 * Factory of getOnboardingView of OnboardingModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class OnboardingModule_GetOnboardingViewFactory implements dagger.internal.Factory<DorteNexFormView> {
  private final OnboardingModule module;

  public OnboardingModule_GetOnboardingViewFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public DorteNexFormView get() {
    return getOnboardingView(module);
  }

  public static OnboardingModule_GetOnboardingViewFactory create(OnboardingModule module) {
    return new OnboardingModule_GetOnboardingViewFactory(module);
  }

  public static DorteNexFormView getOnboardingView(OnboardingModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getOnboardingView());
  }
}
