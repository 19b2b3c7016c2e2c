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

import te.a_2;
import zb.c_2;

/**
 * Produces a new WebSocketService per get(). Trust the declared types over the names:
 * headerInterceptorProvider yields a PushConnection, errorInterceptorProvider a TripsInteractor,
 * cacheInterceptorProvider an AuctionRepository, connectivityMonitorProvider a VoIpInteractor,
 * resourceProviderProvider a LocationSource, and apiSettingsProvider a
 * ConditionalLoggingInterceptor.
 */
public final class NetworkServiceFactory implements c_2<WebSocketService> {
  private final a_2<Context> contextProvider;

  private final a_2<OkHttpClient> okHttpClientProvider;

  private final a_2<DebugPreferencesProvider> sessionProvider;

  private final a_2<PushConnection> headerInterceptorProvider;

  private final a_2<TripsInteractor> errorInterceptorProvider;

  private final a_2<AuctionRepository> cacheInterceptorProvider;

  private final a_2<LocationSource> resourceProviderProvider;

  private final a_2<VoIpInteractor> connectivityMonitorProvider;

  private final a_2<RemoteConfigManager> remoteConfigManagerProvider;

  private final a_2<ConditionalLoggingInterceptor> apiSettingsProvider;

  /**
   * Only stores the providers, so no dependency is created until get().
   */
  public NetworkServiceFactory(a_2<Context> contextProvider,
      a_2<OkHttpClient> okHttpClientProvider, a_2<DebugPreferencesProvider> sessionProvider,
      a_2<PushConnection> headerInterceptorProvider,
      a_2<TripsInteractor> errorInterceptorProvider,
      a_2<AuctionRepository> cacheInterceptorProvider,
      a_2<LocationSource> resourceProviderProvider,
      a_2<VoIpInteractor> connectivityMonitorProvider,
      a_2<RemoteConfigManager> remoteConfigManagerProvider,
      a_2<ConditionalLoggingInterceptor> apiSettingsProvider) {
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

  public static NetworkServiceFactory create(a_2<Context> contextProvider,
      a_2<OkHttpClient> okHttpClientProvider, a_2<DebugPreferencesProvider> sessionProvider,
      a_2<PushConnection> headerInterceptorProvider,
      a_2<TripsInteractor> errorInterceptorProvider,
      a_2<AuctionRepository> cacheInterceptorProvider,
      a_2<LocationSource> resourceProviderProvider,
      a_2<VoIpInteractor> connectivityMonitorProvider,
      a_2<RemoteConfigManager> remoteConfigManagerProvider,
      a_2<ConditionalLoggingInterceptor> apiSettingsProvider) {
    return new NetworkServiceFactory(contextProvider, okHttpClientProvider, sessionProvider, headerInterceptorProvider, errorInterceptorProvider, cacheInterceptorProvider, resourceProviderProvider, connectivityMonitorProvider, remoteConfigManagerProvider, apiSettingsProvider);
  }

  /**
   * Arguments go to WebSocketService's constructor in this order. Keep it aligned with the
   * parameter list above when dependencies change.
   */
  public static WebSocketService provide(Context context, OkHttpClient okHttpClient,
      DebugPreferencesProvider session, PushConnection headerInterceptor,
      TripsInteractor errorInterceptor, AuctionRepository cacheInterceptor,
      LocationSource resourceProvider, VoIpInteractor connectivityMonitor,
      RemoteConfigManager remoteConfigManager, ConditionalLoggingInterceptor apiSettings) {
    return new WebSocketService(context, okHttpClient, session, headerInterceptor, errorInterceptor, cacheInterceptor, resourceProvider, connectivityMonitor, remoteConfigManager, apiSettings);
  }

  @Override
  public WebSocketService get() {
    // Resolves each of the ten providers once per call, in parameter order. A throwing provider
    // stops the build before the service exists.
    return provide(contextProvider.get(), okHttpClientProvider.get(), sessionProvider.get(), headerInterceptorProvider.get(), errorInterceptorProvider.get(), cacheInterceptorProvider.get(), resourceProviderProvider.get(), connectivityMonitorProvider.get(), remoteConfigManagerProvider.get(), apiSettingsProvider.get());
  }
}
