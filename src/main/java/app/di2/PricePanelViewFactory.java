package app.di2;

import app.pricepanel.PricePanelView;
import zb.c_2;
import zb.e_2;

/**
 * Returns PricePanelModule.getPricePanelView through e_2.d. Nothing else is injected, and nothing
 * is cached.
 */
public final class PricePanelViewFactory implements c_2<PricePanelView> {
  private final PricePanelModule module;

  public PricePanelViewFactory(PricePanelModule module) {
    this.module = module;
  }

  public static PricePanelViewFactory create(PricePanelModule module) {
    return new PricePanelViewFactory(module);
  }

  public static PricePanelView proxyProvide(PricePanelModule instance) {
    return e_2.d(instance.pricePanelView());
  }

  @Override
  public PricePanelView get() {
    return proxyProvide(module);
  }
}
