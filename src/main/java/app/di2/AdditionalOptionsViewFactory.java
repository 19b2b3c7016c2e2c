package app.di2;

import app.options.additional.AdditionalOptionsView;
import zb.c_2;
import zb.e_2;

/**
 * Returns TripDetailsModule.getView through e_2.d. No other dependencies are injected, and each
 * get() asks the module again.
 */
public final class AdditionalOptionsViewFactory implements c_2<AdditionalOptionsView> {
  private final TripDetailsModule module;

  public AdditionalOptionsViewFactory(TripDetailsModule module) {
    this.module = module;
  }

  public static AdditionalOptionsViewFactory create(TripDetailsModule module) {
    return new AdditionalOptionsViewFactory(module);
  }

  public static AdditionalOptionsView proxyProvide(TripDetailsModule instance) {
    return e_2.d(instance.providesView());
  }

  @Override
  public AdditionalOptionsView get() {
    return proxyProvide(module);
  }
}
