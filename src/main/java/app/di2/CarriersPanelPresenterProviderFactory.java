/*
 * Builds a CarriersPanelPresenter by passing a TariffInteractor, a DebugTagStore, an ApiService
 * and a CarriersPanelView to CarriersPanelModule.createCarriersPanelPresenter. The four providers
 * are stored at construction and resolved together on each get, in that order, then handed to the
 * static provide method. A null from the module is turned into a NullPointerException by
 * Preconditions rather than returned.
 */
package app.di2;

import app.carriers.CarriersPanelPresenter;
import app.carriers.CarriersPanelView;
import app.debug2.DebugTagStore;
import app.interactor.TariffInteractor;
import com.priravik.priravik.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarriersPanelPresenterProviderFactory implements Factory<CarriersPanelPresenter> {
  private final CarriersPanelModule module;

  private final Provider<TariffInteractor> session;

  private final Provider<DebugTagStore> config;

  private final Provider<ApiService> api;

  private final Provider<CarriersPanelView> mapper;

  public CarriersPanelPresenterProviderFactory(CarriersPanelModule module, Provider<TariffInteractor> session,
      Provider<DebugTagStore> config, Provider<ApiService> api,
      Provider<CarriersPanelView> mapper) {
    this.module = module;
    this.session = session;
    this.config = config;
    this.api = api;
    this.mapper = mapper;
  }

  public static CarriersPanelPresenterProviderFactory create(CarriersPanelModule module,
      Provider<TariffInteractor> session, Provider<DebugTagStore> config,
      Provider<ApiService> api, Provider<CarriersPanelView> mapper) {
    return new CarriersPanelPresenterProviderFactory(module, session, config, api, mapper);
  }

  public static CarriersPanelPresenter provide(CarriersPanelModule module,
      TariffInteractor session, DebugTagStore config, ApiService api, CarriersPanelView mapper) {
    // Usable without a factory instance when all four dependencies are already at hand. The module
    // still decides how the presenter is made, and the null check still applies.
    return Preconditions.checkNotNullFromProvides(module.createCarriersPanelPresenter(session, config, api, mapper));
  }

  @Override
  public CarriersPanelPresenter get() {
    return provide(module, session.get(), config.get(), api.get(), mapper.get());
  }
}
