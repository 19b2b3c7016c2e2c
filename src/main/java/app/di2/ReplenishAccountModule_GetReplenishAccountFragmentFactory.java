package app.di2;

import payments.replenish.ReplenishAccountView;

/**
 * Factory of getReplenishAccountFragment of ReplenishAccountModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ReplenishAccountModule_GetReplenishAccountFragmentFactory implements dagger.internal.Factory<ReplenishAccountView> {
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
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getReplenishAccountFragment());
  }
}
