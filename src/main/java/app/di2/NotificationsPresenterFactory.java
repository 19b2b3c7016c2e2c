package app.di2;

import app.notifications.NotificationsPresenter;
import zb.c_2;
import zb.e_2;

/**
 * The NotificationsPresenter comes from NotificationsModule.getNotificationsView. Each get() calls
 * it again, and the factory stores nothing but the module.
 */
public final class NotificationsPresenterFactory implements c_2<NotificationsPresenter> {
  private final NotificationsModule module;

  public NotificationsPresenterFactory(NotificationsModule module) {
    this.module = module;
  }

  public static NotificationsPresenterFactory create(NotificationsModule module) {
    return new NotificationsPresenterFactory(module);
  }

  public static NotificationsPresenter proxyProvide(NotificationsModule instance) {
    return e_2.d(instance.providesNotificationsView());
  }

  @Override
  public NotificationsPresenter get() {
    return proxyProvide(module);
  }
}
