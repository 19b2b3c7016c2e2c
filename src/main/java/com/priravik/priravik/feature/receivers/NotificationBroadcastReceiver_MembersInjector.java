package com.priravik.priravik.feature.receivers;

import app.interactor.PushMessageInteractor;
import app.ui2.NotificationCenter;

/**
 * Members injector of NotificationBroadcastReceiver in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class NotificationBroadcastReceiver_MembersInjector {
  private NotificationBroadcastReceiver_MembersInjector() {
  }

  public static void injectNotificationCenter(NotificationBroadcastReceiver instance, NotificationCenter notificationCenter) {
    instance.setNotificationCenter(notificationCenter);
  }

  public static void injectPushMessagesInteractor(NotificationBroadcastReceiver instance, PushMessageInteractor pushMessagesInteractor) {
    instance.setPushMessagesInteractor(pushMessagesInteractor);
  }
}
