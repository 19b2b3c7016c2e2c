/*
 * Dagger factory that builds an AboutPresenter through PasscodeModule.providesPasscodePresenter.
 * It combines the held module with an AuthRepository fetched from its provider on each get(). A
 * null result makes checkNotNullFromProvides throw.
 */
package app.di2;

import app.passcode.AboutPresenter;
import app.interactor.AuthRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationProviderFactory implements Factory<AboutPresenter> {
  /**
   * Module object reused for every get().
   */
  private final PasscodeModule passcodeModule;

  private final Provider<AuthRepository> authRepositoryProvider;

  public LocationProviderFactory(PasscodeModule passcodeModule,
      Provider<AuthRepository> authRepositoryProvider) {
    this.passcodeModule = passcodeModule;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AboutPresenter get() {
    return provideInstance(passcodeModule, authRepositoryProvider.get());
  }

  /**
   * Static path for callers that already hold both the module and the repository.
   */
  public static AboutPresenter provideInstance(PasscodeModule passcodeModule,
      AuthRepository authRepository) {
    return Preconditions.checkNotNullFromProvides(passcodeModule.providesPasscodePresenter(authRepository));
  }

  public static LocationProviderFactory create(PasscodeModule passcodeModule,
      Provider<AuthRepository> authRepositoryProvider) {
    return new LocationProviderFactory(passcodeModule, authRepositoryProvider);
  }
}
