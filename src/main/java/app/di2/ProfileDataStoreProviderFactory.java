/*
 * Creates a ProfileDataStore through ProfileModule2.createProfilePresenter from an AuthRepository,
 * a ProfileService, a PhonesProvider, a DebugTagStore and a ProfileEditView. The providers are
 * captured at construction and resolved in that order whenever get runs. Their values go to the
 * static provide method, which calls the module and throws NullPointerException if it returns
 * null.
 */
package app.di2;

import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.PhonesProvider;
import app.interactor.ProfileService;
import app.profile.ProfileDataStore;
import app.profile.ProfileEditView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileDataStoreProviderFactory implements Factory<ProfileDataStore> {
  private final ProfileModule2 module;

  private final Provider<AuthRepository> session;

  private final Provider<ProfileService> config;

  private final Provider<PhonesProvider> store;

  private final Provider<DebugTagStore> analytics;

  /**
   * The ProfileEditView comes from a provider of the type ProfileEditViewProviderFactory serves
   * from the same module class.
   */
  private final Provider<ProfileEditView> handler;

  public ProfileDataStoreProviderFactory(ProfileModule2 module, Provider<AuthRepository> session,
      Provider<ProfileService> config, Provider<PhonesProvider> store,
      Provider<DebugTagStore> analytics, Provider<ProfileEditView> handler) {
    this.module = module;
    this.session = session;
    this.config = config;
    this.store = store;
    this.analytics = analytics;
    this.handler = handler;
  }

  public static ProfileDataStoreProviderFactory create(ProfileModule2 module,
      Provider<AuthRepository> session, Provider<ProfileService> config,
      Provider<PhonesProvider> store, Provider<DebugTagStore> analytics,
      Provider<ProfileEditView> handler) {
    return new ProfileDataStoreProviderFactory(module, session, config, store, analytics, handler);
  }

  public static ProfileDataStore provide(ProfileModule2 module, AuthRepository session,
      ProfileService config, PhonesProvider store, DebugTagStore analytics,
      ProfileEditView handler) {
    return Preconditions.checkNotNullFromProvides(module.createProfilePresenter(session, config, store, analytics, handler));
  }

  @Override
  public ProfileDataStore get() {
    // Every get re-queries all five providers and calls the module again. An exception from any
    // provider aborts before the module is reached.
    return provide(module, session.get(), config.get(), store.get(), analytics.get(), handler.get());
  }
}
