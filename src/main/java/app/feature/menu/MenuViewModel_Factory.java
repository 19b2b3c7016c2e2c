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
public final class MenuViewModel_Factory implements zb.c_2<MenuViewModel> {
  private final te.a_2<DebugPreferencesProvider> debugManagerProvider;
  private final te.a_2<RemoteConfigManager> remoteConfigManagerProvider;
  private final te.a_2<OnboardingRepository> onboardingRepositoryProvider;
  private final te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider;
  private final te.a_2<CalsavoInteractor> calsavoInteractorProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<PhonesProvider> phoneInteractorProvider;
  private final te.a_2<ProfileService> profileInteractorProvider;
  private final te.a_2<MenuInteractor> menuInteractorProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;

  public MenuViewModel_Factory(te.a_2<DebugPreferencesProvider> debugManagerProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<OnboardingRepository> onboardingRepositoryProvider, te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider, te.a_2<CalsavoInteractor> calsavoInteractorProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider, te.a_2<ProfileService> profileInteractorProvider, te.a_2<MenuInteractor> menuInteractorProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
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
    return newInstance(debugManagerProvider.get(), remoteConfigManagerProvider.get(), onboardingRepositoryProvider.get(), calsavoRepositoryProvider.get(), calsavoInteractorProvider.get(), authInteractorProvider.get(), phoneInteractorProvider.get(), profileInteractorProvider.get(), menuInteractorProvider.get(), memoryCacheProvider.get());
  }

  public static MenuViewModel_Factory create(te.a_2<DebugPreferencesProvider> debugManagerProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<OnboardingRepository> onboardingRepositoryProvider, te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider, te.a_2<CalsavoInteractor> calsavoInteractorProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<PhonesProvider> phoneInteractorProvider, te.a_2<ProfileService> profileInteractorProvider, te.a_2<MenuInteractor> menuInteractorProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
    return new MenuViewModel_Factory(debugManagerProvider, remoteConfigManagerProvider, onboardingRepositoryProvider, calsavoRepositoryProvider, calsavoInteractorProvider, authInteractorProvider, phoneInteractorProvider, profileInteractorProvider, menuInteractorProvider, memoryCacheProvider);
  }

  public static MenuViewModel newInstance(DebugPreferencesProvider debugManager, RemoteConfigManager remoteConfigManager, OnboardingRepository onboardingRepository, CalsavoAccountRepository calsavoRepository, CalsavoInteractor calsavoInteractor, AuthRepository authInteractor, PhonesProvider phoneInteractor, ProfileService profileInteractor, MenuInteractor menuInteractor, DebugTagStore memoryCache) {
    return new MenuViewModel(debugManager, remoteConfigManager, onboardingRepository, calsavoRepository, calsavoInteractor, authInteractor, phoneInteractor, profileInteractor, menuInteractor, memoryCache);
  }
}
