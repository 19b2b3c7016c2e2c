/*
 * Supplies a PricePanelView from PricePanelModule.pricePanelView, with no other dependencies.
 * proxyProvide throws a NullPointerException if the module returns null, and each get() calls it
 * again.
 */
package app.di2;

import app.pricepanel.PricePanelView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PricePanelViewFactory implements Factory<PricePanelView> {
  private final PricePanelModule module;

  public PricePanelViewFactory(PricePanelModule module) {
    this.module = module;
  }

  public static PricePanelViewFactory create(PricePanelModule module) {
    return new PricePanelViewFactory(module);
  }

  public static PricePanelView proxyProvide(PricePanelModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.pricePanelView());
  }

  @Override
  public PricePanelView get() {
    return proxyProvide(module);
  }
}
