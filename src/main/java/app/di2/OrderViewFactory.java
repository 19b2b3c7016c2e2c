package app.di2;

import app.order3.OrderView;
import zb.c_2;
import zb.e_2;

/**
 * Returns whatever EditTripModule.getEditTripActivity yields. The factory takes no other
 * dependency and keeps no result.
 */
public final class OrderViewFactory implements c_2<OrderView> {
  private final EditTripModule module;

  public OrderViewFactory(EditTripModule module) {
    this.module = module;
  }

  public static OrderViewFactory create(EditTripModule module) {
    return new OrderViewFactory(module);
  }

  public static OrderView proxyProvide(EditTripModule instance) {
    return e_2.d(instance.providesEditTripActivity());
  }

  @Override
  public OrderView get() {
    return proxyProvide(module);
  }
}
