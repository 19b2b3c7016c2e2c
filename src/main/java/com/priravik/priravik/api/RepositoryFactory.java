/*
 * Supplies ParamsProviderImpl objects from five dependencies: a Context, a UserSession, a
 * LocationSource, debug preferences and app preferences. get() asks each stored provider once,
 * left to right, and passes the results to provide(), which constructs a new instance, so nothing
 * is cached.
 */
package com.priravik.priravik.api;

import android.content.Context;

import app.account.UserSession;
import app.debug.DebugPreferencesProvider;
import app.location.LocationSource;
import app.preferences.AppPreferences;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<ParamsProviderImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Yields a UserSession despite the repository name.
   */
  private final Provider<UserSession> orderRepositoryProvider;

  /**
   * Yields a LocationSource.
   */
  private final Provider<LocationSource> resourceProviderProvider;

  private final Provider<DebugPreferencesProvider> sessionProvider;

  private final Provider<AppPreferences> preferencesProvider;

  /**
   * Keeps the providers unchecked, so failures from a null provider surface in get(), not here.
   */
  public RepositoryFactory(Provider<Context> contextProvider,
      Provider<UserSession> orderRepositoryProvider,
      Provider<LocationSource> resourceProviderProvider,
      Provider<DebugPreferencesProvider> sessionProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.sessionProvider = sessionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static RepositoryFactory create(Provider<Context> contextProvider,
      Provider<UserSession> orderRepositoryProvider,
      Provider<LocationSource> resourceProviderProvider,
      Provider<DebugPreferencesProvider> sessionProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new RepositoryFactory(contextProvider, orderRepositoryProvider, resourceProviderProvider, sessionProvider, preferencesProvider);
  }

  /**
   * Values go to the ParamsProviderImpl constructor by position, so callers using this method
   * directly must pass them in this order.
   */
  public static ParamsProviderImpl provide(Context context, UserSession orderRepository,
      LocationSource resourceProvider, DebugPreferencesProvider session,
      AppPreferences preferences) {
    return new ParamsProviderImpl(context, orderRepository, resourceProvider, session, preferences);
  }

  /**
   * If any provider throws, the exception propagates and no ParamsProviderImpl is made.
   */
  @Override
  public ParamsProviderImpl get() {
    return provide(contextProvider.get(), orderRepositoryProvider.get(), resourceProviderProvider.get(), sessionProvider.get(), preferencesProvider.get());
  }
}
