/*
 * Supplies an AdditionalOptionsView from TripDetailsModule.providesView, with no other
 * dependencies. get() delegates to the static proxyProvide, which throws a NullPointerException if
 * the module returns null. It keeps no cached result, so each get() calls the module again.
 */
package app.di2;

import app.options.additional.AdditionalOptionsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdditionalOptionsViewFactory implements Factory<AdditionalOptionsView> {
  private final TripDetailsModule module;

  public AdditionalOptionsViewFactory(TripDetailsModule module) {
    this.module = module;
  }

  public static AdditionalOptionsViewFactory create(TripDetailsModule module) {
    return new AdditionalOptionsViewFactory(module);
  }

  public static AdditionalOptionsView proxyProvide(TripDetailsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesView());
  }

  @Override
  public AdditionalOptionsView get() {
    return proxyProvide(module);
  }
}
