package app.di2;

import auth.CityView;

/**
 * Factory of getBaseFragment of OrderAddressModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class OrderAddressModule_GetBaseFragmentFactory implements dagger.internal.Factory<CityView> {
  private final OrderAddressModule module;

  public OrderAddressModule_GetBaseFragmentFactory(OrderAddressModule module) {
    this.module = module;
  }

  @Override
  public CityView get() {
    return getBaseFragment(module);
  }

  public static OrderAddressModule_GetBaseFragmentFactory create(OrderAddressModule module) {
    return new OrderAddressModule_GetBaseFragmentFactory(module);
  }

  public static CityView getBaseFragment(OrderAddressModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getBaseFragment());
  }
}
