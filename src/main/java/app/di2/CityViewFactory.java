/*
 * Supplies a CityView from OrderPresenterModule.baseView, with no other inputs. A null result
 * throws a NullPointerException in proxyProvide, and nothing is cached between get() calls.
 */
package app.di2;

import auth.CityView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CityViewFactory implements Factory<CityView> {
  private final OrderPresenterModule module;

  public CityViewFactory(OrderPresenterModule module) {
    this.module = module;
  }

  public static CityViewFactory create(OrderPresenterModule module) {
    return new CityViewFactory(module);
  }

  public static CityView proxyProvide(OrderPresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.baseView());
  }

  @Override
  public CityView get() {
    return proxyProvide(module);
  }
}
