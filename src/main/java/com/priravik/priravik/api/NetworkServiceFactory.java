/*
 * Supplies WebSocketService objects for Dagger from ten dependencies. The constructor or create()
 * stores one Provider per dependency. get() resolves each provider and passes the values to
 * provide(), which calls the WebSocketService constructor. No instance is cached here, so each
 * get() yields a new service. Several field and parameter names do not describe their types, so
 * the declared type is the one to go by when wiring.
 */
package com.priravik.priravik.api;

import android.content.Context;

import app.debug.DebugPreferencesProvider;
import app.interactor.AuctionRepository;
import app.interactor.PushConnection;
import app.interactor.TripsInteractor;
import app.location.LocationSource;
import app.voip.VoIpInteractor;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

import okhttp3.OkHttpClient;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class NetworkServiceFactory implements Factory<WebSocketService> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DebugPreferencesProvider> sessionProvider;

  /**
   * Yields a PushConnection, not an interceptor.
   */
  private final Provider<PushConnection> headerInterceptorProvider;

  /**
   * Yields a TripsInteractor.
   */
  private final Provider<TripsInteractor> errorInterceptorProvider;

  /**
   * Yields an AuctionRepository.
   */
  private final Provider<AuctionRepository> cacheInterceptorProvider;

  /**
   * Yields a LocationSource.
   */
  private final Provider<LocationSource> resourceProviderProvider;

  /**
   * Yields a VoIpInteractor.
   */
  private final Provider<VoIpInteractor> connectivityMonitorProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  /**
   * Yields a ConditionalLoggingInterceptor, despite its name.
   */
  private final Provider<ConditionalLoggingInterceptor> apiSettingsProvider;

  /**
   * Stores the providers as given, without null checks, so a null one fails with a
   * NullPointerException only once get() calls it.
   */
  public NetworkServiceFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<DebugPreferencesProvider> sessionProvider,
      Provider<PushConnection> headerInterceptorProvider,
      Provider<TripsInteractor> errorInterceptorProvider,
      Provider<AuctionRepository> cacheInterceptorProvider,
      Provider<LocationSource> resourceProviderProvider,
      Provider<VoIpInteractor> connectivityMonitorProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<ConditionalLoggingInterceptor> apiSettingsProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sessionProvider = sessionProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.apiSettingsProvider = apiSettingsProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and simply calls it.
   */
  public static NetworkServiceFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<DebugPreferencesProvider> sessionProvider,
      Provider<PushConnection> headerInterceptorProvider,
      Provider<TripsInteractor> errorInterceptorProvider,
      Provider<AuctionRepository> cacheInterceptorProvider,
      Provider<LocationSource> resourceProviderProvider,
      Provider<VoIpInteractor> connectivityMonitorProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<ConditionalLoggingInterceptor> apiSettingsProvider) {
    return new NetworkServiceFactory(contextProvider, okHttpClientProvider, sessionProvider, headerInterceptorProvider, errorInterceptorProvider, cacheInterceptorProvider, resourceProviderProvider, connectivityMonitorProvider, remoteConfigManagerProvider, apiSettingsProvider);
  }

  /**
   * Builds the service from resolved values. The OkHttpClient comes second, right after the
   * Context, and the values reach the WebSocketService constructor by position.
   */
  public static WebSocketService provide(Context context, OkHttpClient okHttpClient,
      DebugPreferencesProvider session, PushConnection headerInterceptor,
      TripsInteractor errorInterceptor, AuctionRepository cacheInterceptor,
      LocationSource resourceProvider, VoIpInteractor connectivityMonitor,
      RemoteConfigManager remoteConfigManager, ConditionalLoggingInterceptor apiSettings) {
    return new WebSocketService(context, okHttpClient, session, headerInterceptor, errorInterceptor, cacheInterceptor, resourceProvider, connectivityMonitor, remoteConfigManager, apiSettings);
  }

  /**
   * Arguments are evaluated left to right, so the ten providers are asked in field order. An
   * exception from any one of them aborts get() before the service is constructed.
   */
  @Override
  public WebSocketService get() {
    // Keep this order aligned with provide()'s parameters. For example, the seventh value, from
    // resourceProviderProvider, fills the LocationSource slot.
    return provide(contextProvider.get(), okHttpClientProvider.get(), sessionProvider.get(), headerInterceptorProvider.get(), errorInterceptorProvider.get(), cacheInterceptorProvider.get(), resourceProviderProvider.get(), connectivityMonitorProvider.get(), remoteConfigManagerProvider.get(), apiSettingsProvider.get());
  }
}
