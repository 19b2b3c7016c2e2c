package app.notifications;

import app.interactor.PushNotifier;
import zb.c_2;

/** Makes the PushNotifier the component holds (it needs nothing). */
public final class PushNotifier_Factory implements c_2<PushNotifier> {
  public static PushNotifier_Factory create() {
    return new PushNotifier_Factory();
  }

  @Override
  public PushNotifier get() {
    return new PushNotifierImpl();
  }
}
