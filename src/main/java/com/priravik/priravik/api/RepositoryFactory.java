package com.priravik.priravik.api;

import android.content.Context;

import app.account.UserSession;
import app.debug.DebugPreferencesProvider;
import app.location.LocationSource;
import app.preferences.AppPreferences;

import te.a_2;
import zb.c_2;

/**
 * Produces a new ParamsProviderImpl per get(). The declared types show what each provider holds:
 * orderRepositoryProvider yields a UserSession and resourceProviderProvider a LocationSource.
 */
public final class RepositoryFactory implements c_2<ParamsProviderImpl> {
  private final a_2<Context> contextProvider;

  private final a_2<UserSession> orderRepositoryProvider;

  private final a_2<LocationSource> resourceProviderProvider;

  private final a_2<DebugPreferencesProvider> sessionProvider;

  private final a_2<AppPreferences> preferencesProvider;

  public RepositoryFactory(a_2<Context> contextProvider,
      a_2<UserSession> orderRepositoryProvider,
      a_2<LocationSource> resourceProviderProvider,
      a_2<DebugPreferencesProvider> sessionProvider,
      a_2<AppPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.sessionProvider = sessionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static RepositoryFactory create(a_2<Context> contextProvider,
      a_2<UserSession> orderRepositoryProvider,
      a_2<LocationSource> resourceProviderProvider,
      a_2<DebugPreferencesProvider> sessionProvider,
      a_2<AppPreferences> preferencesProvider) {
    return new RepositoryFactory(contextProvider, orderRepositoryProvider, resourceProviderProvider, sessionProvider, preferencesProvider);
  }

  /**
   * Static path for callers that already have the five values. They are forwarded in this order.
   */
  public static ParamsProviderImpl provide(Context context, UserSession orderRepository,
      LocationSource resourceProvider, DebugPreferencesProvider session,
      AppPreferences preferences) {
    return new ParamsProviderImpl(context, orderRepository, resourceProvider, session, preferences);
  }

  @Override
  public ParamsProviderImpl get() {
    // Every call queries all five providers again, so values are never cached between calls.
    return provide(contextProvider.get(), orderRepositoryProvider.get(), resourceProviderProvider.get(), sessionProvider.get(), preferencesProvider.get());
  }
}
