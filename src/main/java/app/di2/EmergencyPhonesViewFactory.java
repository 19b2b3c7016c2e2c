package app.di2;

import app.contacts.EmergencyPhonesView;
import zb.c_2;
import zb.e_2;

/**
 * Returns EmergencyPhonesModule.getEmergencyPhonesView through e_2.d. There are no other
 * dependencies, and each get() calls the module again.
 */
public final class EmergencyPhonesViewFactory implements c_2<EmergencyPhonesView> {
  private final EmergencyPhonesModule module;

  public EmergencyPhonesViewFactory(EmergencyPhonesModule module) {
    this.module = module;
  }

  public static EmergencyPhonesViewFactory create(EmergencyPhonesModule module) {
    return new EmergencyPhonesViewFactory(module);
  }

  public static EmergencyPhonesView proxyProvide(EmergencyPhonesModule instance) {
    return e_2.d(instance.providesEmergencyPhonesFragment());
  }

  @Override
  public EmergencyPhonesView get() {
    return proxyProvide(module);
  }
}
