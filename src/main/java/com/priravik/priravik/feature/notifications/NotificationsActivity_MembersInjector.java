package com.priravik.priravik.feature.notifications;

import analytics.events.PushTracker;
import app.notifications.NotificationsView;

/**
 * Members injector of NotificationsActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class NotificationsActivity_MembersInjector {
  private NotificationsActivity_MembersInjector() {
  }

  public static void injectNotificationsPresenter(NotificationsActivity instance, NotificationsView notificationsPresenter) {
    instance.setNotificationsPresenter(notificationsPresenter);
  }

  public static void injectNotificationAnalytics(NotificationsActivity instance, PushTracker notificationAnalytics) {
    instance.setNotificationAnalytics(notificationAnalytics);
  }
}
