package app.di2;

import app.pricepanel.PricePanelPresenterContract;
import app.pricepanel.PricePanelView;
import com.priravik.priravik.api.ApiService;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Builds the presenter contract through PricePanelModule.createPricePanelPresenter from an
 * ApiService and the PricePanelView. Each get() reads both fields again.
 */
public final class PricePanelPresenterFactory implements c_2<PricePanelPresenterContract> {
  private final PricePanelModule module;

  private final a_2<ApiService> apiProvider;

  private final a_2<PricePanelView> clientProvider;

  public PricePanelPresenterFactory(PricePanelModule module,
                                    a_2<ApiService> apiProvider, a_2<PricePanelView> clientProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
  }

  public static PricePanelPresenterFactory create(PricePanelModule module,
                                                  a_2<ApiService> apiProvider,
                                                  a_2<PricePanelView> clientProvider) {
    return new PricePanelPresenterFactory(module, apiProvider, clientProvider);
  }

  /**
   * The ApiService comes first and the view second. The two types differ, so swapping them fails
   * to compile.
   */
  public static PricePanelPresenterContract proxyProvide(PricePanelModule instance,
                                                         ApiService api,
                                                         PricePanelView client) {
    return e_2.d(instance.createPricePanelPresenter(api, client));
  }

  /**
   * apiProvider is read before clientProvider. If it throws, the view is never requested.
   */
  @Override
  public PricePanelPresenterContract get() {
    return proxyProvide(module, apiProvider.get(), clientProvider.get());
  }
}
