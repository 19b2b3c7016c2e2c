package app.di2;

import payments.replenish.ReplenishAccountView;

/**
 * Factory of getReplenishAccountFragment of ReplenishAccountModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ReplenishAccountModule_GetReplenishAccountFragmentFactory implements zb.c_2<ReplenishAccountView> {
  private final ReplenishAccountModule module;

  public ReplenishAccountModule_GetReplenishAccountFragmentFactory(ReplenishAccountModule module) {
    this.module = module;
  }

  @Override
  public ReplenishAccountView get() {
    return getReplenishAccountFragment(module);
  }

  public static ReplenishAccountModule_GetReplenishAccountFragmentFactory create(ReplenishAccountModule module) {
    return new ReplenishAccountModule_GetReplenishAccountFragmentFactory(module);
  }

  public static ReplenishAccountView getReplenishAccountFragment(ReplenishAccountModule instance) {
    return zb.e_2.d(instance.getReplenishAccountFragment());
  }
}
