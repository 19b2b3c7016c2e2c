package app.di2;

import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.PhonesProvider;
import app.interactor.PointInteractor;
import app.interactor.TariffInteractor;
import app.options.additional.AdditionalOptionsPresenter;
import app.options.additional.AdditionalOptionsView;
import com.priravik.priravik.api.ApiService;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Builds the presenter through TripDetailsModule.createTripDetailsPresenter from seven
 * dependencies. There is no caching, so each get() runs the module method again.
 */
public final class AdditionalOptionsPresenterFactory implements c_2<AdditionalOptionsPresenter> {
  private final TripDetailsModule module;

  private final a_2<ApiService> clientProvider;

  private final a_2<AuthRepository> authRepositoryProvider;

  private final a_2<TariffInteractor> tariffInteractorProvider;

  private final a_2<PhonesProvider> phonesProvider;

  private final a_2<DebugTagStore> debugTagStoreProvider;

  private final a_2<PointInteractor> pointInteractorProvider;

  private final a_2<AdditionalOptionsView> additionalOptionsViewProvider;

  public AdditionalOptionsPresenterFactory(TripDetailsModule module,
                                           a_2<ApiService> clientProvider, a_2<AuthRepository> authRepositoryProvider,
                                           a_2<TariffInteractor> tariffInteractorProvider, a_2<PhonesProvider> phonesProvider,
                                           a_2<DebugTagStore> debugTagStoreProvider, a_2<PointInteractor> pointInteractorProvider,
                                           a_2<AdditionalOptionsView> additionalOptionsViewProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.tariffInteractorProvider = tariffInteractorProvider;
    this.phonesProvider = phonesProvider;
    this.debugTagStoreProvider = debugTagStoreProvider;
    this.pointInteractorProvider = pointInteractorProvider;
    this.additionalOptionsViewProvider = additionalOptionsViewProvider;
  }

  /**
   * Same as the constructor, with the same seven providers in the same order.
   */
  public static AdditionalOptionsPresenterFactory create(TripDetailsModule module,
                                                         a_2<ApiService> clientProvider,
                                                         a_2<AuthRepository> authRepositoryProvider,
                                                         a_2<TariffInteractor> tariffInteractorProvider,
                                                         a_2<PhonesProvider> phonesProvider,
                                                         a_2<DebugTagStore> debugTagStoreProvider,
                                                         a_2<PointInteractor> pointInteractorProvider,
                                                         a_2<AdditionalOptionsView> additionalOptionsViewProvider) {
    return new AdditionalOptionsPresenterFactory(module, clientProvider, authRepositoryProvider, tariffInteractorProvider, phonesProvider, debugTagStoreProvider, pointInteractorProvider, additionalOptionsViewProvider);
  }

  /**
   * Static entry for callers that already hold the values. The seven parameter types all differ,
   * so a reordered argument list fails to compile instead of binding the wrong object.
   */
  public static AdditionalOptionsPresenter proxyProvide(TripDetailsModule instance,
                                                        ApiService client, AuthRepository authRepository,
                                                        TariffInteractor tariffInteractor, PhonesProvider phones,
                                                        DebugTagStore debugTagStore, PointInteractor pointInteractor,
                                                        AdditionalOptionsView additionalOptionsView) {
    // The module result passes through e_2.d before it is returned, as in every factory in this
    // package.
    return e_2.d(instance.createTripDetailsPresenter(client, authRepository, tariffInteractor, phones, debugTagStore, pointInteractor, additionalOptionsView));
  }

  /**
   * Fields are read left to right in declaration order. If one get() throws, the later ones are
   * skipped and the module method never runs.
   */
  @Override
  public AdditionalOptionsPresenter get() {
    return proxyProvide(module, clientProvider.get(), authRepositoryProvider.get(), tariffInteractorProvider.get(), phonesProvider.get(), debugTagStoreProvider.get(), pointInteractorProvider.get(), additionalOptionsViewProvider.get());
  }
}
