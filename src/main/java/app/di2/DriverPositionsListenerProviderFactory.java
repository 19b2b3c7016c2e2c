/*
 * Exposes AddressSearchModule.getView as the DriverPositionsListener binding, fetching it from the
 * module on every get and throwing NullPointerException if it is null.
 * AddressPickerViewProviderFactory takes a provider of this type as its last input.
 */
package app.di2;

import app.addresses.DriverPositionsListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverPositionsListenerProviderFactory implements Factory<DriverPositionsListener> {
  private final AddressSearchModule module;

  public DriverPositionsListenerProviderFactory(AddressSearchModule module) {
    this.module = module;
  }

  public static DriverPositionsListenerProviderFactory create(AddressSearchModule module) {
    return new DriverPositionsListenerProviderFactory(module);
  }

  public static DriverPositionsListener provide(AddressSearchModule module) {
    return Preconditions.checkNotNullFromProvides(module.getView());
  }

  @Override
  public DriverPositionsListener get() {
    return provide(module);
  }
}
