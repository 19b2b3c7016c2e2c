package app.di2;

import app.carriers.CarriersPanelView;

/**
 * Factory of getCarriersPanelView of CarriersPanelModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class CarriersPanelModule_GetCarriersPanelViewFactory implements dagger.internal.Factory<CarriersPanelView> {
  private final CarriersPanelModule module;

  public CarriersPanelModule_GetCarriersPanelViewFactory(CarriersPanelModule module) {
    this.module = module;
  }

  @Override
  public CarriersPanelView get() {
    return getCarriersPanelView(module);
  }

  public static CarriersPanelModule_GetCarriersPanelViewFactory create(CarriersPanelModule module) {
    return new CarriersPanelModule_GetCarriersPanelViewFactory(module);
  }

  public static CarriersPanelView getCarriersPanelView(CarriersPanelModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getCarriersPanelView());
  }
}
