package app.pricepanel;



/**
 * Members injector of PriceBottomSheetDialog in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PriceBottomSheetDialog_MembersInjector {
  private PriceBottomSheetDialog_MembersInjector() {
  }

  public static void injectPricePanelPresenter(PriceBottomSheetDialog instance, PricePanelPresenterContract pricePanelPresenter) {
    instance.setPricePanelPresenter(pricePanelPresenter);
  }
}
