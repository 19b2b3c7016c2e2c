/*
 * Supplies the app.trip.cancel OrderView by asking CancelReasonsModule.getCancelReasonsView on
 * every get and rejecting a null result with NullPointerException.
 * CancelReasonsPresenterProviderFactory takes this same OrderView type as its source input.
 */
package app.di2;

import app.trip.cancel.OrderView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CancelOrderViewProviderFactory implements Factory<OrderView> {
  private final CancelReasonsModule module;

  public CancelOrderViewProviderFactory(CancelReasonsModule module) {
    this.module = module;
  }

  public static CancelOrderViewProviderFactory create(CancelReasonsModule module) {
    return new CancelOrderViewProviderFactory(module);
  }

  public static OrderView provide(CancelReasonsModule module) {
    return Preconditions.checkNotNullFromProvides(module.getCancelReasonsView());
  }

  @Override
  public OrderView get() {
    return provide(module);
  }
}
