/*
 * Builds a TariffsPanelPresenter via TariffsModule2.createTariffsPresenter from a
 * TariffInteractor, a DebugTagStore, an ApiService and a TariffsPanelView. The four providers are
 * kept unresolved until get, which queries them in that order and passes the results to the static
 * provide method. That method throws NullPointerException if the module returns null.
 */
package app.di2;

import app.debug2.DebugTagStore;
import app.interactor.TariffInteractor;
import com.priravik.priravik.api.ApiService;
import tariff.TariffsPanelPresenter;
import tariff.TariffsPanelView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TariffsPanelPresenterProviderFactory implements Factory<TariffsPanelPresenter> {
  private final TariffsModule2 module;

  private final Provider<TariffInteractor> session;

  private final Provider<DebugTagStore> analytics;

  private final Provider<ApiService> api;

  /**
   * The TariffsPanelView provider yields the type TariffsPanelViewProviderFactory obtains from the
   * same module class via getView.
   */
  private final Provider<TariffsPanelView> repository;

  public TariffsPanelPresenterProviderFactory(TariffsModule2 module, Provider<TariffInteractor> session,
      Provider<DebugTagStore> analytics, Provider<ApiService> api,
      Provider<TariffsPanelView> repository) {
    this.module = module;
    this.session = session;
    this.analytics = analytics;
    this.api = api;
    this.repository = repository;
  }

  public static TariffsPanelPresenterProviderFactory create(TariffsModule2 module,
      Provider<TariffInteractor> session, Provider<DebugTagStore> analytics,
      Provider<ApiService> api, Provider<TariffsPanelView> repository) {
    return new TariffsPanelPresenterProviderFactory(module, session, analytics, api, repository);
  }

  public static TariffsPanelPresenter provide(TariffsModule2 module, TariffInteractor session,
      DebugTagStore analytics, ApiService api, TariffsPanelView repository) {
    return Preconditions.checkNotNullFromProvides(module.createTariffsPresenter(session, analytics, api, repository));
  }

  @Override
  public TariffsPanelPresenter get() {
    // A new module call happens on every get, and nothing is cached in this factory.
    return provide(module, session.get(), analytics.get(), api.get(), repository.get());
  }
}
