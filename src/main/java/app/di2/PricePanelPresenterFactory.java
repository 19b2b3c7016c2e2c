/*
 * Supplies a PricePanelPresenterContract by calling PricePanelModule.createPricePanelPresenter
 * with an ApiService and a PricePanelView. get() resolves the two stored Providers and passes them
 * to proxyProvide, which rejects a null result. PricePanelViewFactory is a Factory of
 * PricePanelView over the same module type.
 */
package app.di2;

import app.pricepanel.PricePanelPresenterContract;
import app.pricepanel.PricePanelView;
import com.priravik.priravik.api.ApiService;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PricePanelPresenterFactory implements Factory<PricePanelPresenterContract> {
  private final PricePanelModule module;

  private final Provider<ApiService> apiProvider;

  /**
   * Despite its name, this field holds the PricePanelView Provider. It is passed as the second
   * argument to createPricePanelPresenter.
   */
  private final Provider<PricePanelView> clientProvider;

  public PricePanelPresenterFactory(PricePanelModule module,
                                    Provider<ApiService> apiProvider, Provider<PricePanelView> clientProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
  }

  public static PricePanelPresenterFactory create(PricePanelModule module,
                                                  Provider<ApiService> apiProvider,
                                                  Provider<PricePanelView> clientProvider) {
    return new PricePanelPresenterFactory(module, apiProvider, clientProvider);
  }

  public static PricePanelPresenterContract proxyProvide(PricePanelModule instance,
                                                         ApiService api,
                                                         PricePanelView client) {
    // A null return from createPricePanelPresenter becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createPricePanelPresenter(api, client));
  }

  @Override
  public PricePanelPresenterContract get() {
    // The api Provider is asked before the view Provider; nothing is cached between calls.
    return proxyProvide(module, apiProvider.get(), clientProvider.get());
  }
}
