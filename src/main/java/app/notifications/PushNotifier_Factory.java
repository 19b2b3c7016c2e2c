package app.notifications;

import app.interactor.PushNotifier;
import dagger.internal.Factory;

/** Makes the PushNotifier the component holds (it needs nothing). */
public final class PushNotifier_Factory implements Factory<PushNotifier> {
  public static PushNotifier_Factory create() {
    return new PushNotifier_Factory();
  }

  @Override
  public PushNotifier get() {
    return new PushNotifierImpl();
  }
}
