package app.di2;

import auth.CityView;
import zb.c_2;
import zb.e_2;

/**
 * The CityView comes from OrderPresenterModule.getBaseView. Each get() calls the module again, and
 * nothing is cached here.
 */
public final class CityViewFactory implements c_2<CityView> {
  private final OrderPresenterModule module;

  public CityViewFactory(OrderPresenterModule module) {
    this.module = module;
  }

  public static CityViewFactory create(OrderPresenterModule module) {
    return new CityViewFactory(module);
  }

  public static CityView proxyProvide(OrderPresenterModule instance) {
    return e_2.d(instance.baseView());
  }

  @Override
  public CityView get() {
    return proxyProvide(module);
  }
}
