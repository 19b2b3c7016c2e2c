/*
 * Supplies a TaxiOrderView by calling OrderModule.providesOrderFragment every time get runs. A
 * null result raises NullPointerException, and the module reference is the factory's only state.
 */
package app.di2;

import app.order.TaxiOrderView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaxiOrderViewProviderFactory implements Factory<TaxiOrderView> {
  private final OrderModule module;

  public TaxiOrderViewProviderFactory(OrderModule module) {
    this.module = module;
  }

  public static TaxiOrderViewProviderFactory create(OrderModule module) {
    return new TaxiOrderViewProviderFactory(module);
  }

  public static TaxiOrderView provide(OrderModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesOrderFragment());
  }

  @Override
  public TaxiOrderView get() {
    return provide(module);
  }
}
