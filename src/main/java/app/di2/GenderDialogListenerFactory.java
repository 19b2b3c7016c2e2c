/*
 * Supplies a GenderDialogListener by calling ProfileModule.createProfilePresenter with an
 * AuthRepository, a CalculateTrigger and a ProfileView. The constructor or create stores a
 * Provider for each. get() resolves them and passes the values to proxyProvide, which makes the
 * module call and rejects a null result with a NullPointerException.
 */
package app.di2;

import app.interactor.AuthRepository;
import app.interactor.CalculateTrigger;
import app.profile.GenderDialogListener;
import app.profile.ProfileView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GenderDialogListenerFactory implements Factory<GenderDialogListener> {
  private final ProfileModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CalculateTrigger> calculateTriggerProvider;

  private final Provider<ProfileView> profileViewProvider;

  public GenderDialogListenerFactory(ProfileModule module,
                                     Provider<AuthRepository> authRepositoryProvider, Provider<CalculateTrigger> calculateTriggerProvider,
                                     Provider<ProfileView> profileViewProvider) {
    // No dependency is fetched or checked here; resolution waits until get().
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.calculateTriggerProvider = calculateTriggerProvider;
    this.profileViewProvider = profileViewProvider;
  }

  public static GenderDialogListenerFactory create(ProfileModule module,
                                                   Provider<AuthRepository> authRepositoryProvider,
                                                   Provider<CalculateTrigger> calculateTriggerProvider,
                                                   Provider<ProfileView> profileViewProvider) {
    return new GenderDialogListenerFactory(module, authRepositoryProvider, calculateTriggerProvider, profileViewProvider);
  }

  /**
   * The module method's return value must be assignable to GenderDialogListener. Callers holding
   * the three objects already can use this method without a factory instance.
   */
  public static GenderDialogListener proxyProvide(ProfileModule instance, AuthRepository authRepository,
                                                  CalculateTrigger calculateTrigger, ProfileView profileView) {
    return Preconditions.checkNotNullFromProvides(instance.createProfilePresenter(authRepository, calculateTrigger, profileView));
  }

  @Override
  public GenderDialogListener get() {
    // Providers are asked left to right: repository, trigger, view. A throw from one skips the
    // rest. Because nothing is cached, repeated calls build the argument list again.
    return proxyProvide(module, authRepositoryProvider.get(), calculateTriggerProvider.get(), profileViewProvider.get());
  }
}
