/*
 * Dagger factory whose product, typed IntentHandler, is built by
 * OnboardingFactory.createOnboardingPresenter. Each get() resolves Context, AppPreferences,
 * OnboardingRepository, AuthRepository and a DorteNexView from their providers. It passes them,
 * with the held OnboardingFactory, to provideInstance. The OnboardingFactory is shared across
 * calls while the other inputs are fetched again, and a null result makes checkNotNullFromProvides
 * throw.
 */
package app.di2;

import android.content.Context;

import app.data.local.OnboardingRepository;
import app.interactor.AuthRepository;
import app.dortenex.IntentHandler;
import app.dortenex.DorteNexView;
import app.preferences.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PricingServiceFactory implements Factory<IntentHandler> {
  /**
   * Held directly. The DorteNexView input can come from this object's onboarding view, which
   * FareStoreFactory supplies.
   */
  private final OnboardingFactory onboardingFactory;

  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<OnboardingRepository> onboardingRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * View passed last to createOnboardingPresenter.
   */
  private final Provider<DorteNexView> dorteNexViewProvider;

  public PricingServiceFactory(OnboardingFactory onboardingFactory,
      Provider<Context> contextProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<DorteNexView> dorteNexViewProvider) {
    this.onboardingFactory = onboardingFactory;
    this.contextProvider = contextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.dorteNexViewProvider = dorteNexViewProvider;
  }

  @Override
  public IntentHandler get() {
    // The providers are called left to right, view last, in the module method's parameter order.
    return provideInstance(onboardingFactory, contextProvider.get(), appPreferencesProvider.get(), onboardingRepositoryProvider.get(), authRepositoryProvider.get(), dorteNexViewProvider.get());
  }

  public static IntentHandler provideInstance(OnboardingFactory onboardingFactory,
      Context context, AppPreferences appPreferences,
      OnboardingRepository onboardingRepository,
      AuthRepository authRepository,
      DorteNexView dorteNexView) {
    return Preconditions.checkNotNullFromProvides(onboardingFactory.createOnboardingPresenter(
        context, appPreferences, onboardingRepository, authRepository,
        dorteNexView));
  }

  /**
   * Takes its arguments in the same order as the constructor.
   */
  public static PricingServiceFactory create(OnboardingFactory onboardingFactory,
      Provider<Context> contextProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<OnboardingRepository> onboardingRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<DorteNexView> dorteNexViewProvider) {
    return new PricingServiceFactory(onboardingFactory, contextProvider, appPreferencesProvider, onboardingRepositoryProvider, authRepositoryProvider, dorteNexViewProvider);
  }
}
