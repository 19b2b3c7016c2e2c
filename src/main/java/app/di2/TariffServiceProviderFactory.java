/*
 * Creates a TariffService by handing an ApiService, an AuthRepository, a TariffInteractor and a
 * PaymentRepository to TariffsModule.createTariffsPresenter. The factory keeps one provider per
 * input and resolves all four, in that order, each time get is called, forwarding the values to
 * the static provide method. A null returned by the module is not passed on: Preconditions throws
 * NullPointerException instead.
 */
package app.di2;

import app.interactor.AuthRepository;
import app.interactor.PaymentRepository;
import app.interactor.TariffInteractor;
import app.tariffs.TariffService;
import com.priravik.priravik.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TariffServiceProviderFactory implements Factory<TariffService> {
  private final TariffsModule module;

  private final Provider<ApiService> apiService;

  private final Provider<AuthRepository> userSession;

  private final Provider<TariffInteractor> settingsCache;

  private final Provider<PaymentRepository> regionStore;

  public TariffServiceProviderFactory(TariffsModule module, Provider<ApiService> apiService,
      Provider<AuthRepository> userSession, Provider<TariffInteractor> settingsCache,
      Provider<PaymentRepository> regionStore) {
    this.module = module;
    this.apiService = apiService;
    this.userSession = userSession;
    this.settingsCache = settingsCache;
    this.regionStore = regionStore;
  }

  public static TariffServiceProviderFactory create(TariffsModule module,
      Provider<ApiService> apiService, Provider<AuthRepository> userSession,
      Provider<TariffInteractor> settingsCache, Provider<PaymentRepository> regionStore) {
    return new TariffServiceProviderFactory(module, apiService, userSession, settingsCache, regionStore);
  }

  public static TariffService provide(TariffsModule module, ApiService apiService,
      AuthRepository userSession, TariffInteractor settingsCache, PaymentRepository regionStore) {
    // Static, so callers holding resolved instances can build the service without a factory
    // object. The null check still applies.
    return Preconditions.checkNotNullFromProvides(module.createTariffsPresenter(apiService, userSession, settingsCache, regionStore));
  }

  @Override
  public TariffService get() {
    return provide(module, apiService.get(), userSession.get(), settingsCache.get(), regionStore.get());
  }
}
