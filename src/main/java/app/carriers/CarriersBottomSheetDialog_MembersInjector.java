package app.carriers;

/**
 * Members injector of CarriersBottomSheetDialog in the form Dagger generates: one static method per
 * injected member, which the component calls with the value to set.
 */
public final class CarriersBottomSheetDialog_MembersInjector {
  private CarriersBottomSheetDialog_MembersInjector() {
  }

  public static void injectCarriersPanelPresenter(CarriersBottomSheetDialog instance, CarriersPanelPresenter carriersPanelPresenter) {
    instance.setCarriersPanelPresenter(carriersPanelPresenter);
  }
}
