package app.delivery;



/**
 * Members injector of DeliveryInfoDialog in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class DeliveryInfoDialog_MembersInjector {
  private DeliveryInfoDialog_MembersInjector() {
  }

  public static void injectRecreateOptionsPresenter(DeliveryInfoDialog instance, PhoneFeatureHolder recreateOptionsPresenter) {
    instance.setRecreateOptionsPresenter(recreateOptionsPresenter);
  }
}
