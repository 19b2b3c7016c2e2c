/*
 * Supplies AdditionalOptionsPresenter instances by passing seven resolved dependencies to
 * TripDetailsModule.createTripDetailsPresenter. The constructor, or create, stores one Provider
 * for each dependency. get() resolves each Provider and forwards the values to proxyProvide, which
 * makes the module call and rejects a null result. A caller that already holds the dependency
 * objects can call proxyProvide directly and skip the stored Providers.
 */
package app.di2;

import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.PhonesProvider;
import app.interactor.PointInteractor;
import app.interactor.TariffInteractor;
import app.options.additional.AdditionalOptionsPresenter;
import app.options.additional.AdditionalOptionsView;
import com.priravik.priravik.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Implements Dagger's Factory, so the object graph can use it wherever a
 * Provider<AdditionalOptionsPresenter> is needed. It keeps no result between calls.
 */
public final class AdditionalOptionsPresenterFactory implements Factory<AdditionalOptionsPresenter> {
  /**
   * This module's createTripDetailsPresenter does the actual construction. It is not null-checked
   * here, so a null module fails with a NullPointerException only when proxyProvide calls it.
   */
  private final TripDetailsModule module;

  private final Provider<ApiService> clientProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TariffInteractor> tariffInteractorProvider;

  private final Provider<PhonesProvider> phonesProvider;

  private final Provider<DebugTagStore> debugTagStoreProvider;

  private final Provider<PointInteractor> pointInteractorProvider;

  private final Provider<AdditionalOptionsView> additionalOptionsViewProvider;

  /**
   * Stores the module and the seven Providers exactly as given, without resolving or checking any
   * of them. Nothing is fetched until get() runs.
   */
  public AdditionalOptionsPresenterFactory(TripDetailsModule module,
                                           Provider<ApiService> clientProvider, Provider<AuthRepository> authRepositoryProvider,
                                           Provider<TariffInteractor> tariffInteractorProvider, Provider<PhonesProvider> phonesProvider,
                                           Provider<DebugTagStore> debugTagStoreProvider, Provider<PointInteractor> pointInteractorProvider,
                                           Provider<AdditionalOptionsView> additionalOptionsViewProvider) {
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
   * Static twin of the constructor, taking the same parameters in the same order.
   */
  public static AdditionalOptionsPresenterFactory create(TripDetailsModule module,
                                                         Provider<ApiService> clientProvider,
                                                         Provider<AuthRepository> authRepositoryProvider,
                                                         Provider<TariffInteractor> tariffInteractorProvider,
                                                         Provider<PhonesProvider> phonesProvider,
                                                         Provider<DebugTagStore> debugTagStoreProvider,
                                                         Provider<PointInteractor> pointInteractorProvider,
                                                         Provider<AdditionalOptionsView> additionalOptionsViewProvider) {
    return new AdditionalOptionsPresenterFactory(module, clientProvider, authRepositoryProvider, tariffInteractorProvider, phonesProvider, debugTagStoreProvider, pointInteractorProvider, additionalOptionsViewProvider);
  }

  /**
   * Passes the arguments to createTripDetailsPresenter in parameter order.
   * checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
   * presenter never enters the graph.
   */
  public static AdditionalOptionsPresenter proxyProvide(TripDetailsModule instance,
                                                        ApiService client, AuthRepository authRepository,
                                                        TariffInteractor tariffInteractor, PhonesProvider phones,
                                                        DebugTagStore debugTagStore, PointInteractor pointInteractor,
                                                        AdditionalOptionsView additionalOptionsView) {
    return Preconditions.checkNotNullFromProvides(instance.createTripDetailsPresenter(client, authRepository, tariffInteractor, phones, debugTagStore, pointInteractor, additionalOptionsView));
  }

  @Override
  public AdditionalOptionsPresenter get() {
    // Java evaluates these arguments left to right, so the Providers are asked in field order:
    // clientProvider first, additionalOptionsViewProvider last. If one throws, the later Providers
    // are not called and the module method is not reached. Every call repeats the whole chain.
    // Whether two get() calls return the same presenter therefore depends on the module method and
    // the Providers, not on this class.
    return proxyProvide(module, clientProvider.get(), authRepositoryProvider.get(), tariffInteractorProvider.get(), phonesProvider.get(), debugTagStoreProvider.get(), pointInteractorProvider.get(), additionalOptionsViewProvider.get());
  }
}
