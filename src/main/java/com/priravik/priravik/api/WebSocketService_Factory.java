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
public final class WebSocketService_Factory implements zb.c_2<WebSocketService> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<OkHttpClient> webSocketClientProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final te.a_2<PushConnection> webSocketInteractorProvider;
  private final te.a_2<TripsInteractor> tripsInteractorProvider;
  private final te.a_2<AuctionRepository> auctionInteractorProvider;
  private final te.a_2<LocationSource> locationCenterProvider;
  private final te.a_2<VoIpInteractor> voIpInteractorProvider;
  private final te.a_2<RemoteConfigManager> remoteConfigManagerProvider;
  private final te.a_2<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider;

  public WebSocketService_Factory(te.a_2<Context> contextProvider, te.a_2<OkHttpClient> webSocketClientProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<PushConnection> webSocketInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<AuctionRepository> auctionInteractorProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<VoIpInteractor> voIpInteractorProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider) {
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
    return newInstance(contextProvider.get(), webSocketClientProvider.get(), debugManagerWrapperProvider.get(), webSocketInteractorProvider.get(), tripsInteractorProvider.get(), auctionInteractorProvider.get(), locationCenterProvider.get(), voIpInteractorProvider.get(), remoteConfigManagerProvider.get(), chuckInterceptorWrapperProvider.get());
  }

  public static WebSocketService_Factory create(te.a_2<Context> contextProvider, te.a_2<OkHttpClient> webSocketClientProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<PushConnection> webSocketInteractorProvider, te.a_2<TripsInteractor> tripsInteractorProvider, te.a_2<AuctionRepository> auctionInteractorProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<VoIpInteractor> voIpInteractorProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider) {
    return new WebSocketService_Factory(contextProvider, webSocketClientProvider, debugManagerWrapperProvider, webSocketInteractorProvider, tripsInteractorProvider, auctionInteractorProvider, locationCenterProvider, voIpInteractorProvider, remoteConfigManagerProvider, chuckInterceptorWrapperProvider);
  }

  public static WebSocketService newInstance(Context context, OkHttpClient webSocketClient, DebugPreferencesProvider debugManagerWrapper, PushConnection webSocketInteractor, TripsInteractor tripsInteractor, AuctionRepository auctionInteractor, LocationSource locationCenter, VoIpInteractor voIpInteractor, RemoteConfigManager remoteConfigManager, ConditionalLoggingInterceptor chuckInterceptorWrapper) {
    return new WebSocketService(context, webSocketClient, debugManagerWrapper, webSocketInteractor, tripsInteractor, auctionInteractor, locationCenter, voIpInteractor, remoteConfigManager, chuckInterceptorWrapper);
  }
}
