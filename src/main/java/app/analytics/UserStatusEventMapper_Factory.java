package app.analytics;

import app.account.UserSession;
import app.debug2.DebugTagStore;

/**
 * Factory of UserStatusEventMapper in the form Dagger generates for an injectable constructor: get() builds
 * a new UserStatusEventMapper from the current values of its providers; create hands the providers in.
 */
public final class UserStatusEventMapper_Factory implements dagger.internal.Factory<UserStatusEventMapper> {
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;
  private final javax.inject.Provider<UserSession> userPreferencesCacheProvider;

  public UserStatusEventMapper_Factory(javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider) {
    this.memoryCacheProvider = memoryCacheProvider;
    this.userPreferencesCacheProvider = userPreferencesCacheProvider;
  }

  @Override
  public UserStatusEventMapper get() {
    return newInstance(memoryCacheProvider.get(), userPreferencesCacheProvider.get());
  }

  public static UserStatusEventMapper_Factory create(javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider) {
    return new UserStatusEventMapper_Factory(memoryCacheProvider, userPreferencesCacheProvider);
  }

  public static UserStatusEventMapper newInstance(DebugTagStore memoryCache, UserSession userPreferencesCache) {
    return new UserStatusEventMapper(memoryCache, userPreferencesCache);
  }
}
