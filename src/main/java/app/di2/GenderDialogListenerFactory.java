package app.di2;

import app.interactor.AuthRepository;
import app.interactor.CalculateTrigger;
import app.profile.GenderDialogListener;
import app.profile.ProfileView;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * The GenderDialogListener comes from ProfileModule.createProfilePresenter, given an
 * AuthRepository, a CalculateTrigger and the ProfileView.
 */
public final class GenderDialogListenerFactory implements c_2<GenderDialogListener> {
  private final ProfileModule module;

  private final a_2<AuthRepository> authRepositoryProvider;

  private final a_2<CalculateTrigger> calculateTriggerProvider;

  private final a_2<ProfileView> profileViewProvider;

  public GenderDialogListenerFactory(ProfileModule module,
                                     a_2<AuthRepository> authRepositoryProvider, a_2<CalculateTrigger> calculateTriggerProvider,
                                     a_2<ProfileView> profileViewProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.calculateTriggerProvider = calculateTriggerProvider;
    this.profileViewProvider = profileViewProvider;
  }

  public static GenderDialogListenerFactory create(ProfileModule module,
                                                   a_2<AuthRepository> authRepositoryProvider,
                                                   a_2<CalculateTrigger> calculateTriggerProvider,
                                                   a_2<ProfileView> profileViewProvider) {
    return new GenderDialogListenerFactory(module, authRepositoryProvider, calculateTriggerProvider, profileViewProvider);
  }

  /**
   * Static path for callers that already hold the values. The three parameter types differ, so
   * swapped arguments fail to compile.
   */
  public static GenderDialogListener proxyProvide(ProfileModule instance, AuthRepository authRepository,
                                                  CalculateTrigger calculateTrigger, ProfileView profileView) {
    return e_2.d(instance.createProfilePresenter(authRepository, calculateTrigger, profileView));
  }

  /**
   * authRepositoryProvider is read first and profileViewProvider last. A throwing get() stops the
   * remaining reads and the module call.
   */
  @Override
  public GenderDialogListener get() {
    return proxyProvide(module, authRepositoryProvider.get(), calculateTriggerProvider.get(), profileViewProvider.get());
  }
}
