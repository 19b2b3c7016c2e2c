package app.di2;

import app.delivery.DeliveryView;

/**
 * Factory of getRecreateOptionsDialog of RecreateOptionsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class RecreateOptionsModule_GetRecreateOptionsDialogFactory implements dagger.internal.Factory<DeliveryView> {
  private final RecreateOptionsModule module;

  public RecreateOptionsModule_GetRecreateOptionsDialogFactory(RecreateOptionsModule module) {
    this.module = module;
  }

  @Override
  public DeliveryView get() {
    return getRecreateOptionsDialog(module);
  }

  public static RecreateOptionsModule_GetRecreateOptionsDialogFactory create(RecreateOptionsModule module) {
    return new RecreateOptionsModule_GetRecreateOptionsDialogFactory(module);
  }

  public static DeliveryView getRecreateOptionsDialog(RecreateOptionsModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getRecreateOptionsDialog());
  }
}
