/*
 * Supplies an EmergencyPhonesView from EmergencyPhonesModule.providesEmergencyPhonesFragment, with
 * no other dependencies. proxyProvide throws a NullPointerException if the module returns null. No
 * result is kept, so each get() calls the module again.
 */
package app.di2;

import app.contacts.EmergencyPhonesView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmergencyPhonesViewFactory implements Factory<EmergencyPhonesView> {
  private final EmergencyPhonesModule module;

  public EmergencyPhonesViewFactory(EmergencyPhonesModule module) {
    this.module = module;
  }

  public static EmergencyPhonesViewFactory create(EmergencyPhonesModule module) {
    return new EmergencyPhonesViewFactory(module);
  }

  public static EmergencyPhonesView proxyProvide(EmergencyPhonesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesEmergencyPhonesFragment());
  }

  @Override
  public EmergencyPhonesView get() {
    return proxyProvide(module);
  }
}
