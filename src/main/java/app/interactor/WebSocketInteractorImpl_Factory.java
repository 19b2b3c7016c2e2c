/*
 * Builds WebSocketInteractorImpl from three providers: the app preferences, the auth data
 * repository and the notification centre. Each get() reads all three providers and passes their
 * values to newInstance, which calls the constructor, so each call returns a new interactor.
 */
package app.interactor;

import app.data.local.AuthDataRepository;
import app.preferences.AppPreferences;
import app.ui2.NotificationCenter;

/**
 * Factory of WebSocketInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new WebSocketInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class WebSocketInteractorImpl_Factory implements dagger.internal.Factory<WebSocketInteractorImpl> {
  /**
   * Kept unread until get(); whoever supplies a provider decides whether its value is shared.
   */
  private final javax.inject.Provider<AppPreferences> prefsProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<NotificationCenter> notificationCenterProvider;

  public WebSocketInteractorImpl_Factory(javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<NotificationCenter> notificationCenterProvider) {
    this.prefsProvider = prefsProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.notificationCenterProvider = notificationCenterProvider;
  }

  @Override
  public WebSocketInteractorImpl get() {
    // The provider values are read fresh on each call and not kept.
    return newInstance(prefsProvider.get(), authDataRepositoryProvider.get(), notificationCenterProvider.get());
  }

  public static WebSocketInteractorImpl_Factory create(javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<NotificationCenter> notificationCenterProvider) {
    return new WebSocketInteractorImpl_Factory(prefsProvider, authDataRepositoryProvider, notificationCenterProvider);
  }

  /**
   * For callers that already hold the three values, in the constructor's order.
   */
  public static WebSocketInteractorImpl newInstance(AppPreferences prefs, AuthDataRepository authDataRepository, NotificationCenter notificationCenter) {
    return new WebSocketInteractorImpl(prefs, authDataRepository, notificationCenter);
  }
}
