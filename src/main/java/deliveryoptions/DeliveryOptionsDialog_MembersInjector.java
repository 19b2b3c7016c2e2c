package deliveryoptions;

/**
 * Members injector of DeliveryOptionsDialog in the form Dagger generates: one static method per
 * injected member, which the component calls with the value to set.
 */
public final class DeliveryOptionsDialog_MembersInjector {
  private DeliveryOptionsDialog_MembersInjector() {
  }

  public static void injectDeliveryOptionsPresenter(DeliveryOptionsDialog instance, DeliveryOptionsPresenter deliveryOptionsPresenter) {
    instance.setDeliveryOptionsPresenter(deliveryOptionsPresenter);
  }
}
