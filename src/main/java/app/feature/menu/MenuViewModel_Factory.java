/*
 * Creates a MenuViewModel from ten dependencies: debug settings, remote config, onboarding, the
 * Calsavo account and interactor, authentication, phones, profile, menu, and a DebugTagStore. The
 * factory holds nothing but ten final providers. get() asks each provider once, in field order,
 * and passes the ten values by position to newInstance, which calls the constructor. Each get()
 * therefore returns a new view model, and whether its dependencies are shared depends on what each
 * provider returns.
 */
package app.feature.menu;

import app.data.local.CalsavoAccountRepository;
import app.data.local.OnboardingRepository;
import app.debug.DebugPreferencesProvider;
import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.CalsavoInteractor;
import app.interactor.PhonesProvider;
import app.interactor.ProfileService;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import app.interactor.MenuInteractor;

/**
 * Factory of MenuViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new MenuViewModel from the current values of its providers; create hands the providers in.
 */
public final class MenuViewModel_Factory implements dagger.internal.Factory<MenuViewModel> {
  /**
   * The field order matches the parameter order of the constructor, create and newInstance; a new
   * dependency has to be inserted at the same place in all of them and in get().
   */
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerProvider;
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
  private final javax.inject.Provider<OnboardingRepository> onboardingRepositoryProvider;
  private final javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider;
  private final javax.inject.Provider<CalsavoInteractor> calsavoInteractorProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<PhonesProvider> phoneInteractorProvider;
  private final javax.inject.Provider<ProfileService> profileInteractorProvider;
  private final javax.inject.Provider<MenuInteractor> menuInteractorProvider;
  /**
   * The DebugTagStore comes last here, while FavoritesViewModel_Factory passes the same type
   * first; each factory follows its own constructor's order.
   */
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;

  /**
   * Only stores the providers without calling them, so building the factory resolves no
   * dependency.
   */
  public MenuViewModel_Factory(javax.inject.Provider<DebugPreferencesProvider> debugManagerProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<OnboardingRepository> onboardingRepositoryProvider, javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider, javax.inject.Provider<CalsavoInteractor> calsavoInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider, javax.inject.Provider<ProfileService> profileInteractorProvider, javax.inject.Provider<MenuInteractor> menuInteractorProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    this.debugManagerProvider = debugManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
    this.calsavoRepositoryProvider = calsavoRepositoryProvider;
    this.calsavoInteractorProvider = calsavoInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.phoneInteractorProvider = phoneInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  @Override
  public MenuViewModel get() {
    // Ten provider calls run left to right, from debugManagerProvider to memoryCacheProvider; an
    // exception from, say, the fifth leaves the last five unasked and no view model is built.
    return newInstance(debugManagerProvider.get(), remoteConfigManagerProvider.get(), onboardingRepositoryProvider.get(), calsavoRepositoryProvider.get(), calsavoInteractorProvider.get(), authInteractorProvider.get(), phoneInteractorProvider.get(), profileInteractorProvider.get(), menuInteractorProvider.get(), memoryCacheProvider.get());
  }

  public static MenuViewModel_Factory create(javax.inject.Provider<DebugPreferencesProvider> debugManagerProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<OnboardingRepository> onboardingRepositoryProvider, javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider, javax.inject.Provider<CalsavoInteractor> calsavoInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<PhonesProvider> phoneInteractorProvider, javax.inject.Provider<ProfileService> profileInteractorProvider, javax.inject.Provider<MenuInteractor> menuInteractorProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    return new MenuViewModel_Factory(debugManagerProvider, remoteConfigManagerProvider, onboardingRepositoryProvider, calsavoRepositoryProvider, calsavoInteractorProvider, authInteractorProvider, phoneInteractorProvider, profileInteractorProvider, menuInteractorProvider, memoryCacheProvider);
  }

  public static MenuViewModel newInstance(DebugPreferencesProvider debugManager, RemoteConfigManager remoteConfigManager, OnboardingRepository onboardingRepository, CalsavoAccountRepository calsavoRepository, CalsavoInteractor calsavoInteractor, AuthRepository authInteractor, PhonesProvider phoneInteractor, ProfileService profileInteractor, MenuInteractor menuInteractor, DebugTagStore memoryCache) {
    // A constructor call never yields null, so unlike the module factories nothing is checked
    // here.
    return new MenuViewModel(debugManager, remoteConfigManager, onboardingRepository, calsavoRepository, calsavoInteractor, authInteractor, phoneInteractor, profileInteractor, menuInteractor, memoryCache);
  }
}
