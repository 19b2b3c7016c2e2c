package app.di2;

import deliveryoptions.DeliveryOptionsPresenter;
import deliveryoptions.DeliveryOptionsView;

/**
 * Factory of createDeliveryOptionsPresenter of DeliveryOptionsFactory in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory implements zb.c_2<DeliveryOptionsPresenter> {
  private final DeliveryOptionsFactory module;
  private final te.a_2<DeliveryOptionsView> viewProvider;

  public DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory(DeliveryOptionsFactory module, te.a_2<DeliveryOptionsView> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public DeliveryOptionsPresenter get() {
    return createDeliveryOptionsPresenter(module, viewProvider.get());
  }

  public static DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory create(DeliveryOptionsFactory module, te.a_2<DeliveryOptionsView> viewProvider) {
    return new DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory(module, viewProvider);
  }

  public static DeliveryOptionsPresenter createDeliveryOptionsPresenter(DeliveryOptionsFactory instance, DeliveryOptionsView view) {
    return zb.e_2.d(instance.createDeliveryOptionsPresenter(view));
  }
}
