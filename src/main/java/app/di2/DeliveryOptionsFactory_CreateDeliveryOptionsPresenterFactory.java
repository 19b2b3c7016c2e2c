package app.di2;

import deliveryoptions.DeliveryOptionsPresenter;
import deliveryoptions.DeliveryOptionsView;

/**
 * Factory of createDeliveryOptionsPresenter of DeliveryOptionsFactory in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory implements dagger.internal.Factory<DeliveryOptionsPresenter> {
  private final DeliveryOptionsFactory module;
  private final javax.inject.Provider<DeliveryOptionsView> viewProvider;

  public DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory(DeliveryOptionsFactory module, javax.inject.Provider<DeliveryOptionsView> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public DeliveryOptionsPresenter get() {
    return createDeliveryOptionsPresenter(module, viewProvider.get());
  }

  public static DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory create(DeliveryOptionsFactory module, javax.inject.Provider<DeliveryOptionsView> viewProvider) {
    return new DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory(module, viewProvider);
  }

  public static DeliveryOptionsPresenter createDeliveryOptionsPresenter(DeliveryOptionsFactory instance, DeliveryOptionsView view) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createDeliveryOptionsPresenter(view));
  }
}
