/*
 * Builds ProfileInteractorImpl for Dagger from three providers. get() reads them in the order
 * preferences, auth data, notification center and hands the values to newInstance, which calls the
 * constructor. The factory keeps only these providers, so each get() gives a new
 * ProfileInteractorImpl with its own empty profile cache.
 */
package app.interactor;

import app.data.local.AuthDataRepository;
import app.preferences.AppPreferences;
import app.ui2.NotificationCenter;

/**
 * Factory of ProfileInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new ProfileInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class ProfileInteractorImpl_Factory implements dagger.internal.Factory<ProfileInteractorImpl> {
  private final javax.inject.Provider<AppPreferences> prefsProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<NotificationCenter> notificationCenterProvider;

  public ProfileInteractorImpl_Factory(javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<NotificationCenter> notificationCenterProvider) {
    this.prefsProvider = prefsProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.notificationCenterProvider = notificationCenterProvider;
  }

  @Override
  public ProfileInteractorImpl get() {
    // Each instance has its own cached profile and timestamp. Profile data kept by one instance is
    // therefore not seen by another built by a separate get() call.
    return newInstance(prefsProvider.get(), authDataRepositoryProvider.get(), notificationCenterProvider.get());
  }

  public static ProfileInteractorImpl_Factory create(javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<NotificationCenter> notificationCenterProvider) {
    return new ProfileInteractorImpl_Factory(prefsProvider, authDataRepositoryProvider, notificationCenterProvider);
  }

  public static ProfileInteractorImpl newInstance(AppPreferences prefs, AuthDataRepository authDataRepository, NotificationCenter notificationCenter) {
    // The Kotlin constructor takes all three parameters as non-null, so a null from Java fails
    // here with a NullPointerException.
    return new ProfileInteractorImpl(prefs, authDataRepository, notificationCenter);
  }
}
