/*
 * Supplies a NotificationsPresenter from NotificationsModule.providesNotificationsView, which
 * takes no arguments. proxyProvide throws a NullPointerException if that method returns null.
 * Because no value is cached, every get() calls the module again.
 */
package app.di2;

import app.notifications.NotificationsPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationsPresenterFactory implements Factory<NotificationsPresenter> {
  private final NotificationsModule module;

  public NotificationsPresenterFactory(NotificationsModule module) {
    this.module = module;
  }

  public static NotificationsPresenterFactory create(NotificationsModule module) {
    return new NotificationsPresenterFactory(module);
  }

  public static NotificationsPresenter proxyProvide(NotificationsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationsView());
  }

  @Override
  public NotificationsPresenter get() {
    return proxyProvide(module);
  }
}
