/*
 * Supplies a TariffSelectionListener by calling
 * TariffDescriptionModule.createTariffDescriptionPresenter with a TariffInteractor and an
 * ApiService. get() resolves the two stored Providers and passes them to the static proxyProvide,
 * which makes the module call and rejects a null result with a NullPointerException.
 */
package app.di2;

import app.interactor.TariffInteractor;
import app.tariffs.TariffSelectionListener;
import com.priravik.priravik.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TariffSelectionListenerFactory implements Factory<TariffSelectionListener> {
  private final TariffDescriptionModule module;

  private final Provider<TariffInteractor> tariffInteractorProvider;

  private final Provider<ApiService> clientProvider;

  public TariffSelectionListenerFactory(TariffDescriptionModule module,
                                        Provider<TariffInteractor> tariffInteractorProvider, Provider<ApiService> clientProvider) {
    this.module = module;
    this.tariffInteractorProvider = tariffInteractorProvider;
    this.clientProvider = clientProvider;
  }

  public static TariffSelectionListenerFactory create(TariffDescriptionModule module,
                                                      Provider<TariffInteractor> tariffInteractorProvider,
                                                      Provider<ApiService> clientProvider) {
    return new TariffSelectionListenerFactory(module, tariffInteractorProvider, clientProvider);
  }

  public static TariffSelectionListener proxyProvide(TariffDescriptionModule instance,
                                                     TariffInteractor tariffInteractor, ApiService client) {
    // The module method's return value must be assignable to TariffSelectionListener. The
    // interactor comes before the client in the argument list.
    return Preconditions.checkNotNullFromProvides(instance.createTariffDescriptionPresenter(tariffInteractor, client));
  }

  @Override
  public TariffSelectionListener get() {
    // The tariff interactor is resolved before the ApiService; a throw from the first skips the
    // second. Each call asks the module again.
    return proxyProvide(module, tariffInteractorProvider.get(), clientProvider.get());
  }
}
