/*
 * Dagger factory that returns the DeliveryOptionsView held by the given DeliveryOptionsFactory.
 * Each get() asks that object again instead of caching, and a null view makes
 * checkNotNullFromProvides throw.
 */
package app.di2;

import deliveryoptions.DeliveryOptionsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogSourceFactory implements Factory<DeliveryOptionsView> {
  /**
   * Held directly, not through a provider, so every get() reads from this same instance.
   */
  private final DeliveryOptionsFactory deliveryOptionsFactory;

  public CatalogSourceFactory(DeliveryOptionsFactory deliveryOptionsFactory) {
    this.deliveryOptionsFactory = deliveryOptionsFactory;
  }

  @Override
  public DeliveryOptionsView get() {
    return provideInstance(deliveryOptionsFactory);
  }

  public static DeliveryOptionsView provideInstance(
      DeliveryOptionsFactory deliveryOptionsFactory) {
    return Preconditions.checkNotNullFromProvides(deliveryOptionsFactory.getDeliveryOptionsView());
  }

  public static CatalogSourceFactory create(
      DeliveryOptionsFactory deliveryOptionsFactory) {
    return new CatalogSourceFactory(deliveryOptionsFactory);
  }
}
