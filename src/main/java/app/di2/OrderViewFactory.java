/*
 * Supplies an OrderView from EditTripModule.providesEditTripActivity, with no other inputs.
 * proxyProvide throws a NullPointerException on a null result, and each get() calls the module
 * again.
 */
package app.di2;

import app.order3.OrderView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderViewFactory implements Factory<OrderView> {
  private final EditTripModule module;

  public OrderViewFactory(EditTripModule module) {
    this.module = module;
  }

  public static OrderViewFactory create(EditTripModule module) {
    return new OrderViewFactory(module);
  }

  public static OrderView proxyProvide(EditTripModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesEditTripActivity());
  }

  @Override
  public OrderView get() {
    return proxyProvide(module);
  }
}
