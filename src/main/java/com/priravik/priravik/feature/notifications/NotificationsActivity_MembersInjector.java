package com.priravik.priravik.feature.notifications;

import analytics.NotificationAnalytics;
import app.notifications.NotificationsPresenter;

/**
 * Members injector of NotificationsActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class NotificationsActivity_MembersInjector {
  private NotificationsActivity_MembersInjector() {
  }

  public static void injectNotificationsPresenter(NotificationsActivity instance, NotificationsPresenter notificationsPresenter) {
    instance.setNotificationsPresenter(notificationsPresenter);
  }

  public static void injectNotificationAnalytics(NotificationsActivity instance, NotificationAnalytics notificationAnalytics) {
    instance.setNotificationAnalytics(notificationAnalytics);
  }
}
