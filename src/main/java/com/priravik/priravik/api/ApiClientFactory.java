/*
 * Supplies ApiClient instances for Dagger by holding one Provider per constructor dependency and
 * turning them into a client on request. The constructor or create() stores the twelve providers,
 * and get() pulls one value from each and hands them to the static provide(), which calls the
 * ApiClient constructor. Nothing is cached here, so every get() yields a fresh ApiClient. Whether
 * the dependencies inside it are shared is decided by the providers themselves, and the providers
 * are not queried until get() runs.
 */
package com.priravik.priravik.api;

import android.content.Context;

import analytics.events.FailedRequestTracker;

import app.data.local.JsonConfig;
import app.debug.DebugPreferencesProvider;
import app.hosts.HostsStorage;
import app.network.NetworkManager;
import app.preferences.AppPreferences;

import com.priravik.tools.MobileCellHelper;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

import io.ktor.client.HttpClient;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new ApiClient on every get(). Go by the declared types, not the field names:
 * taxiOrderStoreProvider yields a FailedRequestTracker, accountStoreProvider a HostsStorage,
 * apiAuthenticatorProvider an ActionTracker, analyticsTrackerProvider a NetworkManager,
 * preferencesStoreProvider a JsonConfig, and apiTokenStoreProvider a ParamsProvider.
 */
public final class ApiClientFactory implements Factory<ApiClient> {
  /**
   * Each of the twelve final fields is set once in the constructor and read only in get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<DebugPreferencesProvider> sessionProvider;

  private final Provider<FailedRequestTracker> taxiOrderStoreProvider;

  private final Provider<HostsStorage> accountStoreProvider;

  private final Provider<ActionTracker> apiAuthenticatorProvider;

  private final Provider<NetworkManager> analyticsTrackerProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<JsonConfig> preferencesStoreProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<ParamsProvider> apiTokenStoreProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<MobileCellHelper> mobileCellHelperProvider;

  /**
   * Stores the providers without checking them, so a null provider is only noticed as a
   * NullPointerException when get() calls it, not at construction.
   */
  public ApiClientFactory(Provider<Context> contextProvider,
      Provider<DebugPreferencesProvider> sessionProvider,
      Provider<FailedRequestTracker> taxiOrderStoreProvider,
      Provider<HostsStorage> accountStoreProvider,
      Provider<ActionTracker> apiAuthenticatorProvider,
      Provider<NetworkManager> analyticsTrackerProvider,
      Provider<HttpClient> httpClientProvider, Provider<JsonConfig> preferencesStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<ParamsProvider> apiTokenStoreProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<MobileCellHelper> mobileCellHelperProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.taxiOrderStoreProvider = taxiOrderStoreProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.apiAuthenticatorProvider = apiAuthenticatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.httpClientProvider = httpClientProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.apiTokenStoreProvider = apiTokenStoreProvider;
    this.preferencesProvider = preferencesProvider;
    this.mobileCellHelperProvider = mobileCellHelperProvider;
  }

  /**
   * Static alternative to the constructor that takes the same twelve parameters in the same order
   * and only calls it.
   */
  public static ApiClientFactory create(Provider<Context> contextProvider,
      Provider<DebugPreferencesProvider> sessionProvider,
      Provider<FailedRequestTracker> taxiOrderStoreProvider,
      Provider<HostsStorage> accountStoreProvider,
      Provider<ActionTracker> apiAuthenticatorProvider,
      Provider<NetworkManager> analyticsTrackerProvider,
      Provider<HttpClient> httpClientProvider, Provider<JsonConfig> preferencesStoreProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<ParamsProvider> apiTokenStoreProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<MobileCellHelper> mobileCellHelperProvider) {
    return new ApiClientFactory(contextProvider, sessionProvider, taxiOrderStoreProvider, accountStoreProvider, apiAuthenticatorProvider, analyticsTrackerProvider, httpClientProvider, preferencesStoreProvider, remoteConfigManagerProvider, apiTokenStoreProvider, preferencesProvider, mobileCellHelperProvider);
  }

  /**
   * Builds the client directly from values that are already resolved, so callers holding instances
   * can skip the providers. Arguments reach the ApiClient constructor by position, in the order
   * listed here.
   */
  public static ApiClient provide(Context context, DebugPreferencesProvider session,
      FailedRequestTracker taxiOrderStore, HostsStorage accountStore,
      ActionTracker apiAuthenticator, NetworkManager analyticsTracker,
      HttpClient httpClient, JsonConfig preferencesStore,
      RemoteConfigManager remoteConfigManager, ParamsProvider apiTokenStore,
      AppPreferences preferences, MobileCellHelper mobileCellHelper) {
    return new ApiClient(context, session, taxiOrderStore, accountStore, apiAuthenticator, analyticsTracker, httpClient, preferencesStore, remoteConfigManager, apiTokenStore, preferences, mobileCellHelper);
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in field order, from
   * contextProvider to mobileCellHelperProvider. If any of them throws, the exception leaves get()
   * and no ApiClient is built, though the providers queried before it have already run.
   */
  @Override
  public ApiClient get() {
    // The order of the values must keep matching provide()'s parameter list. For example, the
    // third value comes from taxiOrderStoreProvider and fills the FailedRequestTracker slot.
    return provide(contextProvider.get(), sessionProvider.get(), taxiOrderStoreProvider.get(), accountStoreProvider.get(), apiAuthenticatorProvider.get(), analyticsTrackerProvider.get(), httpClientProvider.get(), preferencesStoreProvider.get(), remoteConfigManagerProvider.get(), apiTokenStoreProvider.get(), preferencesProvider.get(), mobileCellHelperProvider.get());
  }
}
