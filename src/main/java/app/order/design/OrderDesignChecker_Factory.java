/*
 * Builds OrderDesignChecker from the auth data repository, the remote-config manager and a
 * DebugPreferencesProvider. get() reads the three providers in that order and hands their values
 * to newInstance, which calls the constructor, so each call yields a new checker.
 */
package app.order.design;

import app.data.local.AuthDataRepository;
import app.debug.DebugPreferencesProvider;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Factory of OrderDesignChecker in the form Dagger generates for an injectable constructor: get() builds
 * a new OrderDesignChecker from the current values of its providers; create hands the providers in.
 */
public final class OrderDesignChecker_Factory implements dagger.internal.Factory<OrderDesignChecker> {
  /**
   * Stored without being read. The component that supplies these providers decides whether their
   * values are shared.
   */
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> screenConfigProvider;

  public OrderDesignChecker_Factory(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<DebugPreferencesProvider> screenConfigProvider) {
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.screenConfigProvider = screenConfigProvider;
  }

  @Override
  public OrderDesignChecker get() {
    // Nothing is cached: each call reads the providers again.
    return newInstance(authDataRepositoryProvider.get(), remoteConfigManagerProvider.get(), screenConfigProvider.get());
  }

  public static OrderDesignChecker_Factory create(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<DebugPreferencesProvider> screenConfigProvider) {
    return new OrderDesignChecker_Factory(authDataRepositoryProvider, remoteConfigManagerProvider, screenConfigProvider);
  }

  /**
   * Static so that callers holding the resolved values can build a checker without any provider.
   */
  public static OrderDesignChecker newInstance(AuthDataRepository authDataRepository, RemoteConfigManager remoteConfigManager, DebugPreferencesProvider screenConfig) {
    return new OrderDesignChecker(authDataRepository, remoteConfigManager, screenConfig);
  }
}
