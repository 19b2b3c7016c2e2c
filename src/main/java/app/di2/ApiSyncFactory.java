/*
 * Dagger factory for the PremiumPresenter. get() resolves the ApiService, AuthRepository and
 * PremiumView from their providers and passes them, with the held PremiumProgramModule, to
 * createPremiumPresenter. The module is kept as a plain object, so every call reuses it, while the
 * three other inputs are fetched on each get(). A null presenter makes checkNotNullFromProvides
 * throw.
 */
package app.di2;

import app.premium.PremiumPresenter;
import app.premium.PremiumView;
import app.interactor.AuthRepository;
import com.priravik.priravik.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiSyncFactory implements Factory<PremiumPresenter> {
  /**
   * Module instance given at construction and shared by all get() calls.
   */
  private final PremiumProgramModule premiumProgramModule;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PremiumView> premiumViewProvider;

  public ApiSyncFactory(PremiumProgramModule premiumProgramModule,
      Provider<ApiService> apiServiceProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<PremiumView> premiumViewProvider) {
    this.premiumProgramModule = premiumProgramModule;
    this.apiServiceProvider = apiServiceProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.premiumViewProvider = premiumViewProvider;
  }

  @Override
  public PremiumPresenter get() {
    // Java evaluates the arguments left to right, so the providers are resolved in the order api,
    // auth, then view.
    return provideInstance(premiumProgramModule, apiServiceProvider.get(), authRepositoryProvider.get(), premiumViewProvider.get());
  }

  public static PremiumPresenter provideInstance(PremiumProgramModule premiumProgramModule,
      ApiService apiService, AuthRepository authRepository,
      PremiumView premiumView) {
    return Preconditions.checkNotNullFromProvides(premiumProgramModule.createPremiumPresenter(
        apiService, authRepository, premiumView));
  }

  public static ApiSyncFactory create(PremiumProgramModule premiumProgramModule,
      Provider<ApiService> apiServiceProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<PremiumView> premiumViewProvider) {
    return new ApiSyncFactory(premiumProgramModule, apiServiceProvider, authRepositoryProvider, premiumViewProvider);
  }
}
