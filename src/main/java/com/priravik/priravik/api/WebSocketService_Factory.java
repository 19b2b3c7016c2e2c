/*
 * Supplies WebSocketService to the dependency graph from ten providers, among them an
 * OkHttpClient, the PushConnection, TripsInteractor, AuctionRepository, LocationSource,
 * VoIpInteractor, RemoteConfigManager and a ConditionalLoggingInterceptor. The constructor and
 * create only store the providers, and their values are drawn only when get() runs. get() resolves
 * all ten and forwards them to newInstance, whose argument order is the WebSocketService
 * constructor's. newInstance builds a service from values already in hand, without going through
 * any provider.
 */
package com.priravik.priravik.api;

import android.content.Context;
import app.interactor.AuctionRepository;
import app.interactor.TripsInteractor;
import app.location.LocationSource;
import app.voip.VoIpInteractor;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import app.debug.DebugPreferencesProvider;
import app.interactor.PushConnection;
import okhttp3.OkHttpClient;

/**
 * Factory of WebSocketService in the form Dagger generates for an injectable constructor: get() builds
 * a new WebSocketService from the current values of its providers; create hands the providers in.
 */
public final class WebSocketService_Factory implements dagger.internal.Factory<WebSocketService> {
  /**
   * There is one field per constructor parameter, in the same order. The field names follow
   * WebSocketService's parameter names, not the types they provide: webSocketInteractorProvider
   * yields a PushConnection and auctionInteractorProvider an AuctionRepository.
   */
  private final javax.inject.Provider<Context> contextProvider;
  /**
   * The OkHttpClient passed on is whichever one the graph binds for this parameter; this factory
   * neither builds nor configures it.
   */
  private final javax.inject.Provider<OkHttpClient> webSocketClientProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final javax.inject.Provider<PushConnection> webSocketInteractorProvider;
  private final javax.inject.Provider<TripsInteractor> tripsInteractorProvider;
  private final javax.inject.Provider<AuctionRepository> auctionInteractorProvider;
  private final javax.inject.Provider<LocationSource> locationCenterProvider;
  private final javax.inject.Provider<VoIpInteractor> voIpInteractorProvider;
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
  /**
   * chuckInterceptorWrapperProvider yields the ConditionalLoggingInterceptor, which is passed last
   * to the constructor.
   */
  private final javax.inject.Provider<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider;

  public WebSocketService_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<OkHttpClient> webSocketClientProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<PushConnection> webSocketInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<AuctionRepository> auctionInteractorProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<VoIpInteractor> voIpInteractorProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider) {
    this.contextProvider = contextProvider;
    this.webSocketClientProvider = webSocketClientProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
    this.webSocketInteractorProvider = webSocketInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.auctionInteractorProvider = auctionInteractorProvider;
    this.locationCenterProvider = locationCenterProvider;
    this.voIpInteractorProvider = voIpInteractorProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.chuckInterceptorWrapperProvider = chuckInterceptorWrapperProvider;
  }

  @Override
  public WebSocketService get() {
    // Each get() asks all ten providers again, left to right, and builds a new WebSocketService
    // with new. Whether the dependencies are new as well depends on how each provider is bound. A
    // provider that throws stops the call before the constructor runs.
    return newInstance(contextProvider.get(), webSocketClientProvider.get(), debugManagerWrapperProvider.get(), webSocketInteractorProvider.get(), tripsInteractorProvider.get(), auctionInteractorProvider.get(), locationCenterProvider.get(), voIpInteractorProvider.get(), remoteConfigManagerProvider.get(), chuckInterceptorWrapperProvider.get());
  }

  /**
   * create is the static entry point the graph uses, and it does the same as calling the
   * constructor with the ten providers.
   */
  public static WebSocketService_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<OkHttpClient> webSocketClientProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<PushConnection> webSocketInteractorProvider, javax.inject.Provider<TripsInteractor> tripsInteractorProvider, javax.inject.Provider<AuctionRepository> auctionInteractorProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<VoIpInteractor> voIpInteractorProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider) {
    return new WebSocketService_Factory(contextProvider, webSocketClientProvider, debugManagerWrapperProvider, webSocketInteractorProvider, tripsInteractorProvider, auctionInteractorProvider, locationCenterProvider, voIpInteractorProvider, remoteConfigManagerProvider, chuckInterceptorWrapperProvider);
  }

  /**
   * All ten parameter types differ, so an argument put in the wrong place fails to compile rather
   * than passing the wrong dependency.
   */
  public static WebSocketService newInstance(Context context, OkHttpClient webSocketClient, DebugPreferencesProvider debugManagerWrapper, PushConnection webSocketInteractor, TripsInteractor tripsInteractor, AuctionRepository auctionInteractor, LocationSource locationCenter, VoIpInteractor voIpInteractor, RemoteConfigManager remoteConfigManager, ConditionalLoggingInterceptor chuckInterceptorWrapper) {
    return new WebSocketService(context, webSocketClient, debugManagerWrapper, webSocketInteractor, tripsInteractor, auctionInteractor, locationCenter, voIpInteractor, remoteConfigManager, chuckInterceptorWrapper);
  }
}
