package app.order.design;

import app.data.local.AuthDataRepository;
import app.debug.DebugPreferencesProvider;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Factory of OrderDesignChecker in the form Dagger generates for an injectable constructor: get() builds
 * a new OrderDesignChecker from the current values of its providers; create hands the providers in.
 */
public final class OrderDesignChecker_Factory implements zb.c_2<OrderDesignChecker> {
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<RemoteConfigManager> remoteConfigManagerProvider;
  private final te.a_2<DebugPreferencesProvider> screenConfigProvider;

  public OrderDesignChecker_Factory(te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<DebugPreferencesProvider> screenConfigProvider) {
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.screenConfigProvider = screenConfigProvider;
  }

  @Override
  public OrderDesignChecker get() {
    return newInstance(authDataRepositoryProvider.get(), remoteConfigManagerProvider.get(), screenConfigProvider.get());
  }

  public static OrderDesignChecker_Factory create(te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<DebugPreferencesProvider> screenConfigProvider) {
    return new OrderDesignChecker_Factory(authDataRepositoryProvider, remoteConfigManagerProvider, screenConfigProvider);
  }

  public static OrderDesignChecker newInstance(AuthDataRepository authDataRepository, RemoteConfigManager remoteConfigManager, DebugPreferencesProvider screenConfig) {
    return new OrderDesignChecker(authDataRepository, remoteConfigManager, screenConfig);
  }
}
