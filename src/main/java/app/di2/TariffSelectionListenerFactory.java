package app.di2;

import app.interactor.TariffInteractor;
import app.tariffs.TariffSelectionListener;
import com.priravik.priravik.api.ApiService;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * The listener comes from TariffDescriptionModule.createTariffDescriptionPresenter, given a
 * TariffInteractor and an ApiService. Each get() calls the module again.
 */
public final class TariffSelectionListenerFactory implements c_2<TariffSelectionListener> {
  private final TariffDescriptionModule module;

  private final a_2<TariffInteractor> tariffInteractorProvider;

  private final a_2<ApiService> clientProvider;

  public TariffSelectionListenerFactory(TariffDescriptionModule module,
                                        a_2<TariffInteractor> tariffInteractorProvider, a_2<ApiService> clientProvider) {
    this.module = module;
    this.tariffInteractorProvider = tariffInteractorProvider;
    this.clientProvider = clientProvider;
  }

  public static TariffSelectionListenerFactory create(TariffDescriptionModule module,
                                                      a_2<TariffInteractor> tariffInteractorProvider,
                                                      a_2<ApiService> clientProvider) {
    return new TariffSelectionListenerFactory(module, tariffInteractorProvider, clientProvider);
  }

  /**
   * TariffInteractor comes first and ApiService second. The types differ, so swapping them fails
   * to compile.
   */
  public static TariffSelectionListener proxyProvide(TariffDescriptionModule instance,
                                                     TariffInteractor tariffInteractor, ApiService client) {
    return e_2.d(instance.createTariffDescriptionPresenter(tariffInteractor, client));
  }

  /**
   * tariffInteractorProvider is read before clientProvider. If it throws, the ApiService is never
   * requested.
   */
  @Override
  public TariffSelectionListener get() {
    return proxyProvide(module, tariffInteractorProvider.get(), clientProvider.get());
  }
}
