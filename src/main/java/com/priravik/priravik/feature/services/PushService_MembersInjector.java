/*
 * Hands PushService its notification, auth, push-message, session and settings dependencies, one
 * static call each, each through the service's own setter. Each setter must therefore stay
 * callable from this package. Several parameter types differ from the member names, so the types,
 * not the names, decide which binding reaches which member.
 */
package com.priravik.priravik.feature.services;

import app.account.UserSession;
import app.interactor.AuthRepository;
import app.interactor.PushMessageInteractor;
import app.interactor.PushMessageRepository;
import app.ui2.NotificationCenter;
import app.interactor.SettingsInteractor;

/**
 * Members injector of PushService in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PushService_MembersInjector {
  /**
   * Cannot be instantiated: every method is static and takes the target service as its first
   * argument.
   */
  private PushService_MembersInjector() {
  }

  public static void injectNotificationCenter(PushService instance, NotificationCenter notificationCenter) {
    instance.setNotificationCenter(notificationCenter);
  }

  public static void injectAuthInteractor(PushService instance, AuthRepository authInteractor) {
    instance.setAuthInteractor(authInteractor);
  }

  /**
   * This member takes a PushMessageRepository, while the PushMessageInteractor goes in separately
   * through injectPushMessagesInteractor. The two must not be swapped.
   */
  public static void injectNotificationsInterator(PushService instance, PushMessageRepository notificationsInterator) {
    instance.setNotificationsInterator(notificationsInterator);
  }

  /**
   * The member named userPreferencesCacheImpl is typed as a UserSession.
   */
  public static void injectUserPreferencesCacheImpl(PushService instance, UserSession userPreferencesCacheImpl) {
    instance.setUserPreferencesCacheImpl(userPreferencesCacheImpl);
  }

  public static void injectSettingsInteractor(PushService instance, SettingsInteractor settingsInteractor) {
    instance.setSettingsInteractor(settingsInteractor);
  }

  public static void injectPushMessagesInteractor(PushService instance, PushMessageInteractor pushMessagesInteractor) {
    instance.setPushMessagesInteractor(pushMessagesInteractor);
  }
}
