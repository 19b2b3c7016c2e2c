package com.priravik.priravik.feature.receivers;

import app.interactor.AuthRepository;
import app.ui2.NotificationCenter;

/**
 * Members injector of ScheduledNotificationReceiver in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class ScheduledNotificationReceiver_MembersInjector {
  private ScheduledNotificationReceiver_MembersInjector() {
  }

  public static void injectAuthInteractor(ScheduledNotificationReceiver instance, AuthRepository authInteractor) {
    instance.setAuthInteractor(authInteractor);
  }

  public static void injectNotificationCenter(ScheduledNotificationReceiver instance, NotificationCenter notificationCenter) {
    instance.setNotificationCenter(notificationCenter);
  }
}
