package app.di;

import android.content.Context;
import com.priravik.priravik.feature.voip.VoIpInteractorImpl;
import com.priravik.tools.MobileCellHelper;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

import analytics.events.AppAnalytics;
import analytics.events.AuthTracker;
import analytics.events.BlockRegionListener;
import analytics.events.ChatEvents;
import analytics.events.CityTracker;
import analytics.events.CommonAnalyticsImpl;
import analytics.events.FailedRequestTrackerImpl;
import analytics.events.FailedRequestTrackerImpl_Factory;
import analytics.events.GoOutTracker;
import analytics.events.IdentityTracker;
import analytics.events.MainScreenTracker;
import analytics.events.MapScreenTracker;
import analytics.events.BrariTixMainTracker;
import analytics.events.NotificationAnalytics;
import analytics.events.OrderActionsListener;
import analytics.events.OrderEditListener;
import analytics.events.OrderItemEvents;
import analytics.events.OrderStatusCallback;
import analytics.events.PaymentMethodsTracker;
import analytics.events.PlaceholderAnalytics;
import analytics.events.ProfileScreenTracker;
import analytics.events.PromoCodeTracker;
import analytics.events.PushTracker;
import analytics.events.RouteEditorListener;
import analytics.events.SimpleListener;
import analytics.events.SplashTracker;
import analytics.events.SupportTracker;
import analytics.events.TariffTracker;
import analytics.events.TemplateListener;
import analytics.events.WishEventListener;

import app.account.PictureCache;
import app.account.PictureCacheImpl;
import app.account.PictureCacheImpl_Factory;
import app.account.UserSession;
import app.account.UserSessionImpl;
import app.account.UserSessionImpl_Factory;

import app.analytics.AnalyticsTracker;
import app.analytics.CarAnalytics;
import app.analytics.CarAnalytics_Factory;
import app.analytics.CompositeAnalyticsTracker;
import app.analytics.CompositeAnalyticsTracker_Factory;
import app.analytics.DebugEventLogger;
import app.analytics.DebugEventLogger_Factory;
import app.analytics.DefaultEventTransformer_Factory;
import app.analytics.EventParamsTransformer_Factory;
import app.analytics.EventTransformer;
import app.analytics.FirebaseEventTracker;
import app.analytics.FirebaseEventTracker_Factory;
import app.analytics.InternalTracker_Factory;
import app.analytics.LifecycleTracker;
import app.analytics.LifecycleTracker_Factory;
import app.analytics.LogTracker_Factory;
import app.analytics.OrderFilter;
import app.analytics.OrderFilter_Factory;
import app.analytics.UserStatusEventMapper;
import app.analytics.UserStatusEventMapper_Factory;

import app.bonus.BonusRepository;
import app.bonus.BonusRepositoryImpl;
import app.bonus.BonusRepositoryImpl_Factory;

import app.data.local.AuctionRepository;
import app.data.local.AuctionRepository_Factory;
import app.data.local.AuthDataRepository;
import app.data.local.AuthDataRepositoryImpl;
import app.data.local.AuthDataRepositoryImpl_Factory;
import app.data.local.CalculateDataSource;
import app.data.local.CalculateDataSourceImpl;
import app.data.local.CalculateDataSourceImpl_Factory;
import app.data.local.DorteNexRepository;
import app.data.local.DorteNexRepositoryImpl;
import app.data.local.DorteNexRepositoryImpl_Factory;
import app.data.local.JsonConfig;
import app.data.local.JsonConfig_Factory;
import app.data.local.CalsavoAccountRepository;
import app.data.local.CalsavoAccountRepositoryImpl;
import app.data.local.CalsavoAccountRepositoryImpl_Factory;
import app.data.local.LocalDataSource;
import app.data.local.LocalDataSourceImpl;
import app.data.local.LocalDataSourceImpl_Factory;
import app.data.local.NotificationsRepository;
import app.data.local.NotificationsRepositoryImpl;
import app.data.local.NotificationsRepositoryImpl_Factory;
import app.data.local.OnboardingRepository;
import app.data.local.OnboardingRepositoryImpl;
import app.data.local.OnboardingRepositoryImpl_Factory;
import app.data.local.OrderStateStore;
import app.data.local.OrderStateStore_Factory;
import app.data.local.PaymentsRepository;
import app.data.local.PaymentsRepositoryImpl;
import app.data.local.PaymentsRepositoryImpl_Factory;
import app.data.local.ProfileCache;
import app.data.local.ProfileCache_Factory;
import app.data.local.ProfileRepository;
import app.data.local.ProfileRepositoryImpl;
import app.data.local.ProfileRepositoryImpl_Factory;
import app.data.local.PushMessagesRepository;
import app.data.local.PushMessagesRepositoryImpl;
import app.data.local.PushMessagesRepositoryImpl_Factory;
import app.data.local.SettingsStore;
import app.data.local.SettingsStoreImpl;
import app.data.local.SettingsStoreImpl_Factory;
import app.data.local.TemplateRepository;
import app.data.local.TemplateRepository_Factory;
import app.data.local.TripsRepository;
import app.data.local.TripsRepositoryImpl;
import app.data.local.TripsRepositoryImpl_Factory;

import app.debug.DebugConfig;
import app.debug.DebugConfig_Factory;
import app.debug.DebugPreferences;
import app.debug.DebugPreferences_Factory;
import app.debug2.DebugTagStore;
import app.debug2.DebugTagStoreImpl;
import app.debug2.DebugTagStoreImpl_Factory;

import app.device.DeviceInfo;
import app.device.DeviceInfo_Factory;

import app.di.modules.ProvideAuthTrackerFactory;
import app.di.modules.ProvideBlockRegionListenerFactory;
import app.di.modules.ProvideChatEventsFactory;
import app.di.modules.ProvideCityTrackerFactory;
import app.di.modules.ProvideEventTransformerFactory;
import app.di.modules.ProvideGoOutTrackerFactory;
import app.di.modules.ProvideHeaderInterceptorFactory;
import app.di.modules.ProvideHttpClientFactory;
import app.di.modules.ProvideIdentityTrackerFactory;
import app.di.modules.ProvideDorteNexCallbacksFactory;
import app.di.modules.ProvideLocationClientFactory;
import app.di.modules.ProvideLocationOptionsFactory;
import app.di.modules.ProvideLocationReceiverFactory;
import app.di.modules.ProvideLoggingInterceptorFactory;
import app.di.modules.ProvideMainScreenTrackerFactory;
import app.di.modules.ProvideMapInitializerFactory;
import app.di.modules.ProvideMapScreenTrackerFactory;
import app.di.modules.ProvideBrariTixMainTrackerFactory;
import app.di.modules.ProvideMobileCellHelperFactory;
import app.di.modules.ProvideOkHttpClientFactory;
import app.di.modules.ProvideOrderActionsListenerFactory;
import app.di.modules.ProvideOrderEditListenerFactory;
import app.di.modules.ProvideOrderItemEventsFactory;
import app.di.modules.ProvideOrderStatusCallbackFactory;
import app.di.modules.ProvidePaymentMethodsTrackerFactory;
import app.di.modules.ProvideProfileScreenTrackerFactory;
import app.di.modules.ProvidePromoCodeTrackerFactory;
import app.di.modules.ProvidePushTrackerFactory;
import app.di.modules.ProvideRemoteConfigManagerFactory;
import app.di.modules.ProvideRouteEditorListenerFactory;
import app.di.modules.ProvideRouteSearchTrackerFactory;
import app.di.modules.ProvideSimpleListenerFactory;
import app.di.modules.ProvideSplashTrackerFactory;
import app.di.modules.ProvideSupportTrackerFactory;
import app.di.modules.ProvideTariffTrackerFactory;
import app.di.modules.ProvideTemplateListenerFactory;
import app.di.modules.ProvideWishEventListenerFactory;

import app.download.FileDownloader;
import app.download.FileDownloaderImpl;
import app.download.FileDownloaderImpl_Factory;

import app.hosts.CommonApi;
import app.hosts.CommonApiImpl;
import app.hosts.CommonApiImpl_Factory;
import app.hosts.HostManager;
import app.hosts.HostManagerImpl;
import app.hosts.HostManagerImpl_Factory;
import app.hosts.RcHostsReceiver;
import app.hosts.RcHostsReceiver_Factory;

import app.images.ImageLoader;
import app.images.ImageLoader_Factory;

import app.interactor.AddressesInteractor;
import app.interactor.AddressesInteractorImpl;
import app.interactor.AddressesInteractorImpl_Factory;
import app.interactor.AnalyticsInteractor;
import app.interactor.AnalyticsInteractorImpl;
import app.interactor.AnalyticsInteractorImpl_Factory;
import app.interactor.AuctionInteractor;
import app.interactor.AuctionInteractorImpl;
import app.interactor.AuctionInteractorImpl_Factory;
import app.interactor.AuthInteractor;
import app.interactor.AuthInteractorImpl;
import app.interactor.AuthInteractorImpl_Factory;
import app.interactor.CalculateInteractor;
import app.interactor.CalculateInteractorImpl;
import app.interactor.CalculateInteractorImpl_Factory;
import app.interactor.ChangeCityInteractor;
import app.interactor.ChangeCityInteractorImpl;
import app.interactor.ChangeCityInteractorImpl_Factory;
import app.interactor.CheckOrderInteractor;
import app.interactor.CheckOrderInteractorImpl;
import app.interactor.CheckOrderInteractorImpl_Factory;
import app.interactor.CityInteractor;
import app.interactor.CityInteractorImpl;
import app.interactor.CityInteractorImpl_Factory;
import app.interactor.ClipboardInteractor;
import app.interactor.ClipboardInteractorImpl;
import app.interactor.ClipboardInteractorImpl_Factory;
import app.interactor.CountryInteractor;
import app.interactor.CountryInteractorImpl;
import app.interactor.CountryInteractorImpl_Factory;
import app.interactor.DriverInteractor;
import app.interactor.DriverInteractorImpl;
import app.interactor.DriverInteractorImpl_Factory;
import app.interactor.FavoritesInteractor;
import app.interactor.FavoritesInteractorImpl;
import app.interactor.FavoritesInteractorImpl_Factory;
import app.interactor.DorteNexInteractor;
import app.interactor.DorteNexInteractorImpl;
import app.interactor.DorteNexInteractorImpl_Factory;
import app.interactor.CalsavoInteractor;
import app.interactor.CalsavoInteractorImpl;
import app.interactor.CalsavoInteractorImpl_Factory;
import app.interactor.LogoutInteractor;
import app.interactor.LogoutInteractorImpl;
import app.interactor.LogoutInteractorImpl_Factory;
import app.interactor.MainInteractor;
import app.interactor.MainInteractorImpl;
import app.interactor.MainInteractorImpl_Factory;
import app.interactor.MenuInteractor;
import app.interactor.MenuInteractorImpl;
import app.interactor.MenuInteractorImpl_Factory;
import app.interactor.NotificationsInteractor;
import app.interactor.NotificationsInteractorImpl;
import app.interactor.NotificationsInteractorImpl_Factory;
import app.interactor.OrderInteractor;
import app.interactor.OrderInteractorImpl;
import app.interactor.OrderInteractorImpl_Factory;
import app.interactor.PaymentsInteractor;
import app.interactor.PaymentsInteractorImpl;
import app.interactor.PaymentsInteractorImpl_Factory;
import app.interactor.PhonesInteractor;
import app.interactor.PhonesInteractorImpl;
import app.interactor.PhonesInteractorImpl_Factory;
import app.interactor.ProfileInteractor;
import app.interactor.ProfileInteractorImpl;
import app.interactor.ProfileInteractorImpl_Factory;
import app.interactor.PushMessagesInteractor;
import app.interactor.PushMessagesInteractorImpl;
import app.interactor.PushMessagesInteractorImpl_Factory;
import app.interactor.RegistrationInteractor;
import app.interactor.RegistrationInteractorImpl;
import app.interactor.RegistrationInteractorImpl_Factory;
import app.interactor.SessionInteractor;
import app.interactor.SessionInteractorImpl;
import app.interactor.SessionInteractorImpl_Factory;
import app.interactor.SettingsInteractor;
import app.interactor.SettingsInteractorImpl;
import app.interactor.SettingsInteractorImpl_Factory;
import app.interactor.ShareInteractor;
import app.interactor.ShareInteractorImpl;
import app.interactor.ShareInteractorImpl_Factory;
import app.interactor.SuggestAddressInteractor;
import app.interactor.SuggestAddressInteractorImpl;
import app.interactor.SuggestAddressInteractorImpl_Factory;
import app.interactor.TemplatesInteractor;
import app.interactor.TemplatesInteractorImpl;
import app.interactor.TemplatesInteractorImpl_Factory;
import app.interactor.TicketsInteractor;
import app.interactor.TicketsInteractorImpl;
import app.interactor.TicketsInteractorImpl_Factory;
import app.interactor.TripCancelReasonsInteractor;
import app.interactor.TripCancelReasonsInteractorImpl;
import app.interactor.TripCancelReasonsInteractorImpl_Factory;
import app.interactor.TripContactsInteractor;
import app.interactor.TripContactsInteractorImpl;
import app.interactor.TripContactsInteractorImpl_Factory;
import app.interactor.TripsInteractor;
import app.interactor.TripsInteractorImpl;
import app.interactor.TripsInteractorImpl_Factory;
import app.interactor.WebViewInteractor;
import app.interactor.WebViewInteractorImpl;
import app.interactor.WebViewInteractorImpl_Factory;

import app.location.LocationCenter;
import app.location.LocationCenterImpl;
import app.location.LocationCenterImpl_Factory;
import app.location.LocationClient;
import app.location.LocationReceiver;

import app.map.DefaultMapStyleSource_Factory;
import app.map.FallbackMapInitializer;
import app.map.FallbackMapInitializer_Factory;
import app.map.MapInitializer;
import map.MapInitializerImpl;
import app.map.MapInitializerImpl_Factory;
import app.map.style.MapStyleSource;
import app.map.TileSourceLoader_Factory;

import app.network.NetworkManager;
import app.network.NetworkManager_Factory;

import app.ui2.NotificationCenter;
import app.notifications.NotificationCenter_Factory;
import app.interactor.PushNotifier;
import app.notifications.PushNotifier_Factory;

import app.remotestring.RemoteStringSource;
import app.remotestring.RemoteStringSourceImpl;
import app.remotestring.RemoteStringSourceImpl_Factory;

import app.dortenex.DorteNexCallbacks;
import app.dortenex.RouteSearchTracker;

import app.ui2.SpeechRecognizer;
import app.speech.SpeechRecognizerImpl;
import app.speech.SpeechRecognizerImpl_Factory;

import app.voip.VoIpInteractor;
import app.voip.VoIpInteractorImpl_Factory;

import app.wear.WearManager;
import app.wear.WearManagerImpl;
import app.wear.WearManagerImpl_Factory;

import app.wear.WearSyncManager;
import app.wearsync.WearSyncManagerImpl;
import app.wearsync.WearSyncManagerImpl_Factory;

import com.priravik.priravik.api.ActionTracker;
import com.priravik.priravik.api.ActionTrackerImpl;
import com.priravik.priravik.api.ActionTrackerImpl_Factory;
import com.priravik.priravik.api.ApiService;
import com.priravik.priravik.api.ApiServiceImpl;
import com.priravik.priravik.api.ApiServiceImpl_Factory;
import com.priravik.priravik.api.ConditionalLoggingInterceptor;
import com.priravik.priravik.api.DohDns;
import com.priravik.priravik.api.DohDns_Factory;
import com.priravik.priravik.api.HeaderInterceptor;
import com.priravik.priravik.api.RequestCallback;
import com.priravik.priravik.api.RequestCallback_Factory;
import com.priravik.priravik.api.RequestParams;
import com.priravik.priravik.api.RequestParamsImpl;
import com.priravik.priravik.api.RequestParamsImpl_Factory;
import com.priravik.priravik.api.SchemeOverrideInterceptor;
import com.priravik.priravik.api.SchemeOverrideInterceptor_Factory;
import com.priravik.priravik.api.WebSocketService;
import com.priravik.priravik.api.WebSocketService_Factory;

import io.ktor.client.HttpClient;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Root object graph. The constructor builds every binding in two passes, initialize then
 * initialize2. Each field holds a provider object, and later factories are given those fields as
 * arguments. A field read before its own assignment line has run is still null, and that null is
 * what the factory receives.
 */
public final class AppComponent2 implements AppComponent {

    // AppComponent.Builder — строит AppComponent
    private static final class AppComponentBuilder implements AppComponent.Builder {
        /**
         * Stays null until context(...) is called. build() hands this field to zb.e_2.a as it
         * stands, so call context(...) before build().
         */
        private Context context;

        /**
         * Each call constructs a new AppComponent2 with its own set of provider fields. Two builds
         * therefore share no provider objects.
         */
        @Override
        public AppComponent build() {
            zb.e_2.a(context, Context.class);
            return new AppComponent2(context);
        }

        /**
         * Reassigns the field on every call, so the value from the last call is the one build()
         * uses.
         */
        @Override
        public AppComponentBuilder context(Context context) {
            this.context = zb.e_2.b(context);
            return this;
        }
    }
    /**
     * Every provider field is assigned exactly once, in initialize or initialize2. Where an
     * Impl-typed field and an interface-typed field exist for the same service, both are set in
     * one statement. The interface-typed field is the one other factories receive.
     */
    private te.a_2<RemoteConfigManager> remoteConfigManagerProvider;
    private te.a_2<AuctionRepository> auctionRepositoryProvider;
    private te.a_2<TemplatesInteractorImpl> templatesInteractorImplProvider;
    private te.a_2<TripCancelReasonsInteractorImpl> tripCancelReasonsInteractorImplProvider;
    private te.a_2<JsonConfig> jsonConfigProvider;
    private te.a_2<AuctionInteractorImpl> auctionInteractorImplProvider;
    private te.a_2<TemplatesInteractor> templatesInteractorProvider;
    private te.a_2<TripCancelReasonsInteractor> tripCancelReasonsInteractorProvider;
    private te.a_2<FailedRequestTrackerImpl> failedRequestTrackerImplProvider;
    private te.a_2<AuctionInteractor> auctionInteractorProvider;
    private te.a_2<SuggestAddressInteractorImpl> suggestAddressInteractorImplProvider;
    private te.a_2<LocationClient> locationClientProvider;
    private te.a_2<VoIpInteractorImpl> voIpInteractorImplProvider;
    private te.a_2<SuggestAddressInteractor> suggestAddressInteractorProvider;
    private te.a_2<LocationCenterImpl.Companion.Options> locationOptionsProvider;
    private te.a_2<VoIpInteractor> voIpInteractorProvider;
    private te.a_2<LogoutInteractorImpl> logoutInteractorImplProvider;
    private te.a_2<LocationCenterImpl> locationCenterImplProvider;
    private te.a_2<WebSocketService> webSocketServiceProvider;
    private te.a_2<LogoutInteractor> logoutInteractorProvider;
    private te.a_2<LocationCenter> locationCenterProvider;
    private te.a_2<TicketsInteractorImpl> ticketsInteractorImplProvider;
    private te.a_2<DriverInteractorImpl> driverInteractorImplProvider;
    private te.a_2<RequestParamsImpl> requestParamsImplProvider;
    private te.a_2<TicketsInteractor> ticketsInteractorProvider;
    private te.a_2<DriverInteractor> driverInteractorProvider;
    private te.a_2<RequestParams> requestParamsProvider;
    private te.a_2<OrderStateStore> orderStateStoreProvider;
    private te.a_2<AddressesInteractorImpl> addressesInteractorImplProvider;
    private te.a_2<HeaderInterceptor> headerInterceptorProvider;
    private te.a_2<OrderInteractorImpl> orderInteractorImplProvider;
    private te.a_2<AddressesInteractor> addressesInteractorProvider;
    private te.a_2<SchemeOverrideInterceptor> schemeOverrideInterceptorProvider;
    private te.a_2<OrderInteractor> orderInteractorProvider;
    private te.a_2<OnboardingRepositoryImpl> onboardingRepositoryImplProvider;
    private te.a_2<ConditionalLoggingInterceptor> loggingInterceptorProvider;
    private te.a_2<OrderFilter> orderFilterProvider;
    private te.a_2<OnboardingRepository> onboardingRepositoryProvider;
    private te.a_2<DohDns> dohDnsProvider;
    private te.a_2<DorteNexRepositoryImpl> dorteNexRepositoryImplProvider;
    private te.a_2<MenuInteractorImpl> menuInteractorImplProvider;
    private te.a_2<HttpClient> httpClientProvider;
    private te.a_2<DorteNexRepository> dorteNexRepositoryProvider;
    private te.a_2<MenuInteractor> menuInteractorProvider;
    private te.a_2<CommonApiImpl> commonApiImplProvider;
    private te.a_2<DorteNexInteractorImpl> dorteNexInteractorImplProvider;
    private te.a_2<OrderStatusCallback> orderStatusCallbackProvider;
    private te.a_2<CommonApi> commonApiProvider;
    private te.a_2<DorteNexInteractor> dorteNexInteractorProvider;
    private te.a_2<ShareInteractorImpl> shareInteractorImplProvider;
    private te.a_2<RcHostsReceiver> rcHostsReceiverProvider;
    private te.a_2<FileDownloaderImpl> fileDownloaderImplProvider;
    private te.a_2<ShareInteractor> shareInteractorProvider;
    private te.a_2<HostManagerImpl> hostManagerImplProvider;
    private te.a_2<FileDownloader> fileDownloaderProvider;
    private te.a_2<BonusRepositoryImpl> bonusRepositoryImplProvider;
    private te.a_2<HostManager> hostManagerProvider;
    private te.a_2<NotificationsRepositoryImpl> notificationsRepositoryImplProvider;
    private te.a_2<BonusRepository> bonusRepositoryProvider;
    private te.a_2<RequestCallback> requestCallbackProvider;
    private te.a_2<NotificationsRepository> notificationsRepositoryProvider;
    private te.a_2<RemoteStringSourceImpl> remoteStringSourceImplProvider;
    private te.a_2<ActionTrackerImpl> actionTrackerImplProvider;
    private te.a_2<NotificationsInteractorImpl> notificationsInteractorImplProvider;
    private te.a_2<RemoteStringSource> remoteStringSourceProvider;
    private te.a_2<ActionTracker> actionTrackerProvider;
    private te.a_2<NotificationsInteractor> notificationsInteractorProvider;
    private te.a_2<SpeechRecognizerImpl> speechRecognizerImplProvider;
    private te.a_2<NetworkManager> networkManagerProvider;
    private te.a_2<PaymentsRepositoryImpl> paymentsRepositoryImplProvider;
    private te.a_2<SpeechRecognizer> speechRecognizerProvider;
    private te.a_2<MobileCellHelper> mobileCellHelperProvider;
    private te.a_2<PaymentsRepository> paymentsRepositoryProvider;
    private te.a_2<ClipboardInteractorImpl> clipboardInteractorImplProvider;
    private te.a_2<ApiServiceImpl> apiServiceImplProvider;
    private te.a_2<PaymentsInteractorImpl> paymentsInteractorImplProvider;
    private te.a_2<ClipboardInteractor> clipboardInteractorProvider;
    private te.a_2<ApiService> apiServiceProvider;
    private te.a_2<PaymentsInteractor> paymentsInteractorProvider;
    private te.a_2<SessionInteractorImpl> sessionInteractorImplProvider;
    private te.a_2<Context> contextProvider;
    private te.a_2<LocalDataSourceImpl> localDataSourceImplProvider;
    private te.a_2<AuthDataRepositoryImpl> authDataRepositoryImplProvider;
    private te.a_2<SessionInteractor> sessionInteractorProvider;
    private te.a_2<DebugPreferences> debugPreferencesProvider;
    private te.a_2<LocalDataSource> localDataSourceProvider;
    private te.a_2<AuthDataRepository> authDataRepositoryProvider;
    private te.a_2<MainScreenTracker> mainScreenTrackerProvider;
    private te.a_2<DebugConfig> debugConfigProvider;
    private te.a_2<PushMessagesRepositoryImpl> pushMessagesRepositoryImplProvider;
    private te.a_2<RegistrationInteractorImpl> registrationInteractorImplProvider;
    private te.a_2<MapScreenTracker> mapScreenTrackerProvider;
    private te.a_2<UserSessionImpl> userSessionImplProvider;
    private te.a_2<PushMessagesRepository> pushMessagesRepositoryProvider;
    private te.a_2<RegistrationInteractor> registrationInteractorProvider;
    private te.a_2<WebViewInteractorImpl> webViewInteractorImplProvider;
    private te.a_2<UserSession> userSessionProvider;
    private te.a_2<PushMessagesInteractorImpl> pushMessagesInteractorImplProvider;
    private te.a_2<AuthInteractorImpl> authInteractorImplProvider;
    private te.a_2<WebViewInteractor> webViewInteractorProvider;
    private te.a_2<FirebaseEventTracker> firebaseEventTrackerProvider;
    private te.a_2<PushMessagesInteractor> pushMessagesInteractorProvider;
    private te.a_2<AuthInteractor> authInteractorProvider;
    private te.a_2<AnalyticsInteractorImpl> analyticsInteractorImplProvider;
    /**
     * This and the next few AnalyticsTracker fields feed the six-entry tracker set built in
     * initialize. They are not what the tracker factories receive; analyticsTrackerProvider is.
     */
    private te.a_2<AnalyticsTracker> bindFirebaseEventTrackerProvider;
    private te.a_2<PictureCacheImpl> pictureCacheImplProvider;
    private te.a_2<CityInteractorImpl> cityInteractorImplProvider;
    private te.a_2<AnalyticsInteractor> analyticsInteractorProvider;
    private te.a_2<AnalyticsTracker> logTrackerProvider;
    private te.a_2<PictureCache> pictureCacheProvider;
    private te.a_2<CityInteractor> cityInteractorProvider;
    private te.a_2<MapInitializerImpl> mapInitializerImplProvider;
    private te.a_2<LifecycleTracker> lifecycleTrackerProvider;
    private te.a_2<PushTracker> pushTrackerProvider;
    private te.a_2<MainInteractorImpl> mainInteractorImplProvider;
    private te.a_2<MapInitializer> mapInitializerProvider;
    private te.a_2<AnalyticsTracker> bindLifecycleTrackerProvider;
    private te.a_2<NotificationCenter> notificationCenterProvider;
    private te.a_2<MainInteractor> mainInteractorProvider;
    private te.a_2<WearManagerImpl> wearManagerImplProvider;
    private te.a_2<CarAnalytics> carAnalyticsProvider;
    private te.a_2<CalsavoAccountRepositoryImpl> calsavoAccountRepositoryImplProvider;
    private te.a_2<ImageLoader> imageLoaderProvider;
    private te.a_2<WearManager> wearManagerProvider;
    private te.a_2<AnalyticsTracker> bindCarAnalyticsProvider;
    private te.a_2<CalsavoAccountRepository> calsavoAccountRepositoryProvider;
    private te.a_2<CalculateDataSourceImpl> calculateDataSourceImplProvider;
    private te.a_2<WearSyncManagerImpl> wearSyncManagerImplProvider;
    private te.a_2<AnalyticsTracker> internalTrackerProvider;
    private te.a_2<ProfileRepositoryImpl> profileRepositoryImplProvider;
    private te.a_2<CalculateDataSource> calculateDataSourceProvider;
    private te.a_2<WearSyncManager> wearSyncManagerProvider;
    private te.a_2<DebugEventLogger> debugEventLoggerProvider;
    private te.a_2<ProfileRepository> profileRepositoryProvider;
    private te.a_2<CalculateInteractorImpl> calculateInteractorImplProvider;
    private te.a_2<OrderActionsListener> orderActionsListenerProvider;
    private te.a_2<AnalyticsTracker> bindDebugEventLoggerProvider;
    private te.a_2<SettingsStoreImpl> settingsStoreImplProvider;
    private te.a_2<CalculateInteractor> calculateInteractorProvider;
    private te.a_2<FavoritesInteractorImpl> favoritesInteractorImplProvider;
    private te.a_2<Set<AnalyticsTracker>> setOfAnalyticsTrackerProvider;
    private te.a_2<SettingsStore> settingsStoreProvider;
    private te.a_2<LocationReceiver> locationReceiverProvider;
    private te.a_2<FavoritesInteractor> favoritesInteractorProvider;
    /**
     * One of four EventTransformer fields passed positionally to the composite tracker. They share
     * a type, so swapping two of them in that call still compiles.
     */
    private te.a_2<EventTransformer> defaultEventTransformerProvider;
    private te.a_2<OkHttpClient> okHttpClientProvider;
    private te.a_2<TemplateRepository> templateRepositoryProvider;
    private te.a_2<PushNotifier> pushNotifierProvider;
    private te.a_2<DebugTagStoreImpl> debugTagStoreImplProvider;
    private te.a_2<ProfileInteractorImpl> profileInteractorImplProvider;
    private te.a_2<ProfileCache> profileCacheProvider;
    private te.a_2<TripContactsInteractorImpl> tripContactsInteractorImplProvider;
    private te.a_2<DebugTagStore> debugTagStoreProvider;
    private te.a_2<ProfileInteractor> profileInteractorProvider;
    private te.a_2<CountryInteractorImpl> countryInteractorImplProvider;
    private te.a_2<TripContactsInteractor> tripContactsInteractorProvider;
    private te.a_2<UserStatusEventMapper> userStatusEventMapperProvider;
    private te.a_2<MapStyleSource> mapStyleSourceProvider;
    private te.a_2<CountryInteractor> countryInteractorProvider;
    private te.a_2<FallbackMapInitializer> fallbackMapInitializerProvider;
    private te.a_2<EventTransformer> bindUserStatusEventMapperProvider;
    private te.a_2<SettingsInteractorImpl> settingsInteractorImplProvider;
    private te.a_2<PhonesInteractorImpl> phonesInteractorImplProvider;
    private te.a_2<MapInitializer> bindFallbackMapInitializerProvider;
    private te.a_2<EventTransformer> eventParamsTransformerProvider;
    private te.a_2<SettingsInteractor> settingsInteractorProvider;
    private te.a_2<PhonesInteractor> phonesInteractorProvider;
    private te.a_2<PaymentMethodsTracker> paymentMethodsTrackerProvider;
    private te.a_2<EventTransformer> moduleEventTransformerProvider;
    private te.a_2<TripsRepositoryImpl> tripsRepositoryImplProvider;
    private te.a_2<CheckOrderInteractorImpl> checkOrderInteractorImplProvider;
    private te.a_2<CalsavoInteractorImpl> calsavoInteractorImplProvider;
    private te.a_2<CompositeAnalyticsTracker> compositeAnalyticsTrackerProvider;
    private te.a_2<TripsRepository> tripsRepositoryProvider;
    private te.a_2<CheckOrderInteractor> checkOrderInteractorProvider;
    private te.a_2<CalsavoInteractor> calsavoInteractorProvider;
    /**
     * Set from the CompositeAnalyticsTracker factory built over the tracker set and the four
     * transformers. Every provideXxx tracker method and tracker factory in this class reads this
     * field.
     */
    private te.a_2<AnalyticsTracker> analyticsTrackerProvider;
    private te.a_2<TripsInteractorImpl> tripsInteractorImplProvider;
    private te.a_2<ChangeCityInteractorImpl> changeCityInteractorImplProvider;
    private te.a_2<ProfileScreenTracker> profileScreenTrackerProvider;
    private te.a_2<DeviceInfo> deviceInfoProvider;
    private te.a_2<TripsInteractor> tripsInteractorProvider;
    private te.a_2<ChangeCityInteractor> changeCityInteractorProvider;
    private te.a_2<PromoCodeTracker> promoCodeTrackerProvider;

    /**
     * initialize must run first. initialize2 passes on fields that only initialize assigns, such
     * as localDataSourceProvider, apiServiceProvider and profileRepositoryProvider. With the calls
     * reversed, those factories would receive null.
     */
    private AppComponent2(Context context) {
        initialize(context);
        initialize2(context);
    }

    /**
     * Like the other tracker methods below, this reads analyticsTrackerProvider. That field is
     * null until initialize has run, so these methods are usable only on a fully constructed
     * component.
     */
    private DorteNexCallbacks provideDorteNexCallbacks() {
        return ProvideDorteNexCallbacksFactory.provideDorteNexCallbacks(analyticsTrackerProvider.get());
    }

    private RouteEditorListener provideRouteEditorListener() {
        return ProvideRouteEditorListenerFactory.provideRouteEditorListener(analyticsTrackerProvider.get());
    }

    private BrariTixMainTracker provideBrariTixMainTracker() {
        return ProvideBrariTixMainTrackerFactory.provideBrariTixMainTracker(analyticsTrackerProvider.get());
    }

    /**
     * Uses new, so every call returns a separate AppAnalytics over the same
     * analyticsTrackerProvider.get() result.
     */
    private AppAnalytics createAppAnalytics() {
        return new AppAnalytics(analyticsTrackerProvider.get());
    }

    private RouteSearchTracker provideRouteSearchTracker() {
        return ProvideRouteSearchTrackerFactory.provideRouteSearchTracker(analyticsTrackerProvider.get());
    }

    /**
     * A separate instance on every call, like createAppAnalytics.
     */
    private PlaceholderAnalytics createPlaceholderAnalytics() {
        return new PlaceholderAnalytics(analyticsTrackerProvider.get());
    }

    /**
     * Besides the tracker, this needs deviceInfoProvider, which initialize assigns, and the result
     * of providePushTracker().
     */
    private SplashTracker provideSplashTracker() {
        return ProvideSplashTrackerFactory.provideSplashTracker(analyticsTrackerProvider.get(), deviceInfoProvider.get(), providePushTracker());
    }

    /**
     * Returns a fresh builder each time. Builders keep their own context field and are not shared.
     */
    public static AppComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    private TariffTracker provideTariffTracker() {
        return ProvideTariffTrackerFactory.provideTariffTracker(analyticsTrackerProvider.get());
    }

    private AuthTracker provideAuthTracker() {
        return ProvideAuthTrackerFactory.provideAuthTracker(analyticsTrackerProvider.get());
    }

    /**
     * A new NotificationAnalytics per call.
     */
    private NotificationAnalytics createNotificationAnalytics() {
        return new NotificationAnalytics(analyticsTrackerProvider.get());
    }

    private OrderItemEvents provideOrderItemEvents() {
        return ProvideOrderItemEventsFactory.provideOrderItemEvents(analyticsTrackerProvider.get());
    }

    /**
     * Also reads orderFilterProvider, which initialize assigns after analyticsTrackerProvider.
     * This method builds from the static factory method and does not read
     * orderActionsListenerProvider.
     */
    private OrderActionsListener provideOrderActionsListener() {
        return ProvideOrderActionsListenerFactory.provideOrderActionsListener(analyticsTrackerProvider.get(), orderFilterProvider.get());
    }

    private ChatEvents provideChatEvents() {
        return ProvideChatEventsFactory.provideChatEvents(analyticsTrackerProvider.get());
    }

    /**
     * Built from the static factory method on each call. orderStatusCallbackProvider, set in
     * initialize2, is not read here.
     */
    private OrderStatusCallback provideOrderStatusCallback() {
        return ProvideOrderStatusCallbackFactory.provideOrderStatusCallback(analyticsTrackerProvider.get());
    }

    private CityTracker provideCityTracker() {
        return ProvideCityTrackerFactory.provideCityTracker(analyticsTrackerProvider.get());
    }

    private SimpleListener provideSimpleListener() {
        return ProvideSimpleListenerFactory.provideSimpleListener(analyticsTrackerProvider.get());
    }

    /**
     * A new instance per call. It also needs deviceInfoProvider and debugTagStoreProvider, both
     * assigned in initialize.
     */
    private CommonAnalyticsImpl createCommonAnalyticsImpl() {
        return new CommonAnalyticsImpl(analyticsTrackerProvider.get(), deviceInfoProvider.get(), debugTagStoreProvider.get());
    }

    private GoOutTracker provideGoOutTracker() {
        return ProvideGoOutTrackerFactory.provideGoOutTracker(analyticsTrackerProvider.get());
    }

    private IdentityTracker provideIdentityTracker() {
        return ProvideIdentityTrackerFactory.provideIdentityTracker(analyticsTrackerProvider.get());
    }

    private BlockRegionListener provideBlockRegionListener() {
        return ProvideBlockRegionListenerFactory.provideBlockRegionListener(analyticsTrackerProvider.get());
    }

    private OrderEditListener provideOrderEditListener() {
        return ProvideOrderEditListenerFactory.provideOrderEditListener(analyticsTrackerProvider.get());
    }

    private WishEventListener provideWishEventListener() {
        return ProvideWishEventListenerFactory.provideWishEventListener(analyticsTrackerProvider.get());
    }

    private TemplateListener provideTemplateListener() {
        return ProvideTemplateListenerFactory.provideTemplateListener(analyticsTrackerProvider.get());
    }

    private SupportTracker provideSupportTracker() {
        return ProvideSupportTrackerFactory.provideSupportTracker(analyticsTrackerProvider.get());
    }

    /**
     * Statement order here is dependency order. Each factory receives the current value of the
     * fields it is given, so a line may only use fields assigned on earlier lines or earlier in
     * its own expression.
     */
    private void initialize(Context context) {
        // The nested assignments run innermost first. contextProvider is set before
        // debugPreferencesProvider, and that before debugConfigProvider. Almost every later line
        // depends on contextProvider, debugConfigProvider or both.
        te.a_2 debugConfig = debugConfigProvider = zb.b_2.a(DebugConfig_Factory.create(debugPreferencesProvider = DebugPreferences_Factory.create(contextProvider = zb.d_2.a(context))));
        // The raw te.a_2 local and userSessionProvider hold the same value. Raw locals skip
        // generic type checks, so passing one in the wrong position of a create call still
        // compiles.
        te.a_2 userSession = userSessionProvider = zb.b_2.a(userSessionImplProvider = UserSessionImpl_Factory.create(contextProvider, debugConfig));
        // Passes the local userSession. It is the same value as userSessionProvider, assigned on
        // the line above.
        bindFirebaseEventTrackerProvider = zb.b_2.a(firebaseEventTrackerProvider = FirebaseEventTracker_Factory.create(contextProvider, debugConfigProvider, userSession));
        logTrackerProvider = zb.b_2.a(LogTracker_Factory.create());
        bindLifecycleTrackerProvider = zb.b_2.a(lifecycleTrackerProvider = LifecycleTracker_Factory.create(contextProvider));
        bindCarAnalyticsProvider = zb.b_2.a(carAnalyticsProvider = CarAnalytics_Factory.create(contextProvider));
        internalTrackerProvider = zb.b_2.a(InternalTracker_Factory.create());
        // This is the last of the six tracker fields used in the set that follows. Each must be
        // assigned before that set is built.
        bindDebugEventLoggerProvider = zb.b_2.a(debugEventLoggerProvider = DebugEventLogger_Factory.create(contextProvider, debugConfigProvider));
        // All trackers that the composite tracker dispatches events to
        setOfAnalyticsTrackerProvider = zb.f_2.a(6, 0).a(bindFirebaseEventTrackerProvider).a(logTrackerProvider).a(bindLifecycleTrackerProvider).a(bindCarAnalyticsProvider).a(internalTrackerProvider).a(bindDebugEventLoggerProvider).b();
        defaultEventTransformerProvider = zb.b_2.a(DefaultEventTransformer_Factory.create());
        // debugTagStoreProvider is first assigned here, inside the argument list. Every later user
        // (notification center, repositories, payments, CommonAnalyticsImpl) relies on this line
        // running before it.
        bindUserStatusEventMapperProvider = zb.b_2.a(userStatusEventMapperProvider = UserStatusEventMapper_Factory.create(debugTagStoreProvider = zb.b_2.a(debugTagStoreImplProvider = DebugTagStoreImpl_Factory.create(debugConfigProvider)), userSessionProvider));
        eventParamsTransformerProvider = zb.b_2.a(EventParamsTransformer_Factory.create());
        te.a_2 moduleEventTransformer = moduleEventTransformerProvider = zb.b_2.a(ProvideEventTransformerFactory.create());
        // The composite takes the tracker set and the four transformers in this order. It must
        // come after all of them and before any line that passes analyticsTrackerProvider.
        analyticsTrackerProvider = zb.b_2.a(compositeAnalyticsTrackerProvider = CompositeAnalyticsTracker_Factory.create(setOfAnalyticsTrackerProvider, defaultEventTransformerProvider, bindUserStatusEventMapperProvider, eventParamsTransformerProvider, moduleEventTransformer));
        deviceInfoProvider = zb.b_2.a(DeviceInfo_Factory.create(contextProvider));
        remoteConfigManagerProvider = zb.b_2.a(ProvideRemoteConfigManagerFactory.create());
        jsonConfigProvider = zb.b_2.a(JsonConfig_Factory.create());
        // Stored without zb.b_2.a, unlike most fields. It reads analyticsTrackerProvider, so it
        // must stay below that assignment.
        failedRequestTrackerImplProvider = FailedRequestTrackerImpl_Factory.create(contextProvider, analyticsTrackerProvider);
        locationClientProvider = zb.b_2.a(ProvideLocationClientFactory.create(contextProvider));
        te.a_2 locationOptions = locationOptionsProvider = zb.b_2.a(ProvideLocationOptionsFactory.create(debugConfigProvider));
        // The local locationCenter and locationCenterProvider are the same value. RequestParams on
        // the next line needs it, along with deviceInfoProvider from above.
        te.a_2 locationCenter = locationCenterProvider = zb.b_2.a(locationCenterImplProvider = LocationCenterImpl_Factory.create(contextProvider, locationClientProvider, locationOptions));
        // RequestParams draws on the user session, location center, debug config and device info.
        // All four are assigned earlier, and the HTTP client below receives this provider.
        requestParamsProvider = zb.b_2.a(requestParamsImplProvider = RequestParamsImpl_Factory.create(contextProvider, userSessionProvider, locationCenter, debugConfigProvider, deviceInfoProvider));
        headerInterceptorProvider = zb.b_2.a(ProvideHeaderInterceptorFactory.create(contextProvider));
        schemeOverrideInterceptorProvider = zb.b_2.a(SchemeOverrideInterceptor_Factory.create());
        loggingInterceptorProvider = zb.b_2.a(ProvideLoggingInterceptorFactory.create(contextProvider, debugConfigProvider));
        // The DoH DNS provider takes only the remote config provider, so that provider must be set
        // first. Both HTTP clients below receive dohDns.
        te.a_2 dohDns = dohDnsProvider = zb.b_2.a(DohDns_Factory.create(remoteConfigManagerProvider));
        // The HTTP client needs the request params, JSON config, all three interceptors, remote
        // config and DNS. It is built only after every one of those lines.
        te.a_2 httpClient = httpClientProvider = zb.b_2.a(ProvideHttpClientFactory.create(contextProvider, debugConfigProvider, requestParamsProvider, jsonConfigProvider, headerInterceptorProvider, schemeOverrideInterceptorProvider, loggingInterceptorProvider, remoteConfigManagerProvider, dohDns));
        // CommonApi takes the HttpClient local from the line above. The host manager in turn needs
        // commonApiProvider.
        commonApiProvider = zb.b_2.a(commonApiImplProvider = CommonApiImpl_Factory.create(contextProvider, httpClient, requestParamsProvider, debugConfigProvider));
        te.a_2 rcHostsReceiver = rcHostsReceiverProvider = zb.b_2.a(RcHostsReceiver_Factory.create());
        // The host manager takes schemeOverrideInterceptorProvider, the same field the HTTP client
        // received. ApiService below needs hostManagerProvider.
        hostManagerProvider = zb.b_2.a(hostManagerImplProvider = HostManagerImpl_Factory.create(contextProvider, debugConfigProvider, commonApiProvider, schemeOverrideInterceptorProvider, deviceInfoProvider, userSessionProvider, rcHostsReceiver));
        // requestCallbackProvider is first assigned here, nested in the action tracker's argument.
        // TripsInteractor later receives it directly.
        actionTrackerProvider = zb.b_2.a(actionTrackerImplProvider = ActionTrackerImpl_Factory.create(requestCallbackProvider = zb.b_2.a(RequestCallback_Factory.create())));
        networkManagerProvider = zb.b_2.a(NetworkManager_Factory.create(contextProvider));
        te.a_2 mobileCellHelper = mobileCellHelperProvider = zb.b_2.a(ProvideMobileCellHelperFactory.create(contextProvider));
        // ApiService takes twelve providers, all assigned above. From here on most factories
        // receive apiServiceProvider, so nothing that needs it may move above this line.
        apiServiceProvider = zb.b_2.a(apiServiceImplProvider = ApiServiceImpl_Factory.create(contextProvider, debugConfigProvider, (te.a_2) failedRequestTrackerImplProvider, hostManagerProvider, actionTrackerProvider, networkManagerProvider, httpClientProvider, jsonConfigProvider, remoteConfigManagerProvider, requestParamsProvider, deviceInfoProvider, mobileCellHelper));
        // localDataSourceProvider is first assigned here, nested in the push repository's
        // argument. Many later lines in both passes pass it on, so it must not be read earlier.
        te.a_2 pushMessagesRepository = pushMessagesRepositoryProvider = zb.b_2.a(pushMessagesRepositoryImplProvider = PushMessagesRepositoryImpl_Factory.create(localDataSourceProvider = zb.b_2.a(localDataSourceImplProvider = LocalDataSourceImpl_Factory.create(contextProvider))));
        pushMessagesInteractorProvider = zb.b_2.a(pushMessagesInteractorImplProvider = PushMessagesInteractorImpl_Factory.create(apiServiceProvider, pushMessagesRepository));
        pictureCacheProvider = zb.b_2.a(pictureCacheImplProvider = PictureCacheImpl_Factory.create(contextProvider));
        // Stored without zb.b_2.a. An assignment expression has the field's declared type,
        // te.a_2<PushTracker>. The cast is what lets the same object be held as a
        // ProvidePushTrackerFactory for the next call.
        ProvidePushTrackerFactory pushTrackerFactory = (ProvidePushTrackerFactory) (pushTrackerProvider = ProvidePushTrackerFactory.create(analyticsTrackerProvider));
        // The notification center needs the push interactor, local data source, picture cache,
        // debug tag store and push tracker factory, all set on the lines just above.
        notificationCenterProvider = zb.b_2.a(NotificationCenter_Factory.create(contextProvider, jsonConfigProvider, pushMessagesInteractorProvider, localDataSourceProvider, pictureCacheProvider, debugTagStoreProvider, pushTrackerFactory));
        calsavoAccountRepositoryProvider = zb.b_2.a(calsavoAccountRepositoryImplProvider = CalsavoAccountRepositoryImpl_Factory.create(localDataSourceProvider, debugTagStoreProvider));
        profileRepositoryProvider = zb.b_2.a(profileRepositoryImplProvider = ProfileRepositoryImpl_Factory.create(contextProvider, debugConfigProvider, apiServiceProvider, localDataSourceProvider, debugTagStoreProvider, userSessionProvider));
        settingsStoreProvider = zb.b_2.a(settingsStoreImplProvider = SettingsStoreImpl_Factory.create(debugTagStoreProvider));
        // The OkHttp client receives the same header, logging and DNS provider fields as the HTTP
        // client. Changing one of those fields affects both clients.
        okHttpClientProvider = zb.b_2.a(ProvideOkHttpClientFactory.create(headerInterceptorProvider, loggingInterceptorProvider, dohDnsProvider, remoteConfigManagerProvider));
        // Needs notificationCenterProvider, so it must stay below that assignment.
        // WebSocketService and TripsInteractor receive profileInteractorProvider.
        profileInteractorProvider = zb.b_2.a(profileInteractorImplProvider = ProfileInteractorImpl_Factory.create(deviceInfoProvider, profileRepositoryProvider, notificationCenterProvider));
        te.a_2 mapStyleSource = mapStyleSourceProvider = zb.b_2.a(DefaultMapStyleSource_Factory.create());
        settingsInteractorProvider = zb.b_2.a(settingsInteractorImplProvider = SettingsInteractorImpl_Factory.create(contextProvider, debugConfigProvider, apiServiceProvider, localDataSourceProvider, deviceInfoProvider, mapStyleSource));
        te.a_2 tripsRepository = tripsRepositoryProvider = zb.b_2.a(tripsRepositoryImplProvider = TripsRepositoryImpl_Factory.create(localDataSourceProvider));
        // TripsInteractor takes nine providers, among them requestCallbackProvider and the
        // settings, profile and calsavo providers. It is also the TripsInteractor that
        // WebSocketService receives.
        tripsInteractorProvider = zb.b_2.a(tripsInteractorImplProvider = TripsInteractorImpl_Factory.create(apiServiceProvider, requestCallbackProvider, settingsInteractorProvider, profileInteractorProvider, profileRepositoryProvider, calsavoAccountRepositoryProvider, tripsRepository, networkManagerProvider, debugTagStoreProvider));
        te.a_2 auctionRepository = auctionRepositoryProvider = zb.b_2.a(AuctionRepository_Factory.create());
        auctionInteractorProvider = zb.b_2.a(auctionInteractorImplProvider = AuctionInteractorImpl_Factory.create(apiServiceProvider, auctionRepository, profileRepositoryProvider));
        // The local voIpInteractor is the same value as voIpInteractorProvider and is passed to
        // WebSocketService on the next line.
        te.a_2 voIpInteractor = voIpInteractorProvider = zb.b_2.a(voIpInteractorImplProvider = VoIpInteractorImpl_Factory.create(contextProvider, mobileCellHelperProvider, deviceInfoProvider));
        // WebSocketService needs the OkHttp client plus the profile, trips and auction
        // interactors, the location center and VoIP. It must come after all of them.
        // MainInteractor in initialize2 receives it.
        webSocketServiceProvider = zb.b_2.a(WebSocketService_Factory.create(contextProvider, okHttpClientProvider, debugConfigProvider, profileInteractorProvider, tripsInteractorProvider, auctionInteractorProvider, locationCenterProvider, voIpInteractor, remoteConfigManagerProvider, loggingInterceptorProvider));
        ticketsInteractorProvider = zb.b_2.a(ticketsInteractorImplProvider = TicketsInteractorImpl_Factory.create(apiServiceProvider));
        te.a_2 orderStateStore = orderStateStoreProvider = zb.b_2.a(OrderStateStore_Factory.create());
        // The order state store from the line above goes only to this interactor.
        orderInteractorProvider = zb.b_2.a(orderInteractorImplProvider = OrderInteractorImpl_Factory.create(profileRepositoryProvider, orderStateStore, apiServiceProvider));
        orderFilterProvider = zb.b_2.a(OrderFilter_Factory.create());
        te.a_2 dorteNexRepository = dorteNexRepositoryProvider = zb.b_2.a(dorteNexRepositoryImplProvider = DorteNexRepositoryImpl_Factory.create(debugTagStoreProvider, localDataSourceProvider));
        dorteNexInteractorProvider = zb.b_2.a(dorteNexInteractorImplProvider = DorteNexInteractorImpl_Factory.create(apiServiceProvider, dorteNexRepository));
        fileDownloaderProvider = zb.b_2.a(fileDownloaderImplProvider = FileDownloaderImpl_Factory.create(contextProvider));
        te.a_2 notificationsRepository = notificationsRepositoryProvider = zb.b_2.a(notificationsRepositoryImplProvider = NotificationsRepositoryImpl_Factory.create(localDataSourceProvider));
        // Last line of the first pass. Fields assigned from here on are set in initialize2.
        notificationsInteractorProvider = zb.b_2.a(notificationsInteractorImplProvider = NotificationsInteractorImpl_Factory.create(contextProvider, notificationsRepository, profileRepositoryProvider, apiServiceProvider));
    }

    /**
     * Runs after initialize and reads many fields it assigned, for example apiServiceProvider,
     * localDataSourceProvider and profileRepositoryProvider.
     */
    private void initialize2(Context context) {
        te.a_2 paymentsRepository = paymentsRepositoryProvider = zb.b_2.a(paymentsRepositoryImplProvider = PaymentsRepositoryImpl_Factory.create(localDataSourceProvider, debugTagStoreProvider));
        paymentsInteractorProvider = zb.b_2.a(paymentsInteractorImplProvider = PaymentsInteractorImpl_Factory.create(contextProvider, apiServiceProvider, debugTagStoreProvider, profileRepositoryProvider, paymentsRepository));
        authDataRepositoryProvider = zb.b_2.a(authDataRepositoryImplProvider = AuthDataRepositoryImpl_Factory.create(localDataSourceProvider, profileRepositoryProvider));
        te.a_2 registrationInteractor = registrationInteractorProvider = zb.b_2.a(registrationInteractorImplProvider = RegistrationInteractorImpl_Factory.create(profileInteractorProvider));
        // Needs registrationInteractor from the line above and authDataRepositoryProvider from two
        // lines above.
        authInteractorProvider = zb.b_2.a(authInteractorImplProvider = AuthInteractorImpl_Factory.create(authDataRepositoryProvider, profileInteractorProvider, registrationInteractor, profileRepositoryProvider));
        te.a_2 cityInteractor;
        // The declaration is split from the assignment, but the effect matches the other lines:
        // cityInteractor and cityInteractorProvider hold the same value.
        cityInteractorProvider = cityInteractor = zb.b_2.a(cityInteractorImplProvider = CityInteractorImpl_Factory.create(profileRepositoryProvider, apiServiceProvider));
        // MainInteractor takes 23 providers by position, including webSocketServiceProvider from
        // initialize, authInteractorProvider and the local cityInteractor. Many of them are raw
        // te.a_2, so a wrong order can compile. Every argument must be assigned before this line.
        mainInteractorProvider = zb.b_2.a(mainInteractorImplProvider = MainInteractorImpl_Factory.create(contextProvider, apiServiceProvider, hostManagerProvider, calsavoAccountRepositoryProvider, profileRepositoryProvider, settingsStoreProvider, userSessionProvider, webSocketServiceProvider, deviceInfoProvider, pictureCacheProvider, ticketsInteractorProvider, settingsInteractorProvider, orderInteractorProvider, orderFilterProvider, locationCenterProvider, notificationCenterProvider, dorteNexInteractorProvider, fileDownloaderProvider, notificationsInteractorProvider, paymentsInteractorProvider, authInteractorProvider, cityInteractor,
                remoteConfigManagerProvider));
        // The image loader receives the HTTP client provider, not the OkHttp one.
        imageLoaderProvider = zb.b_2.a(ImageLoader_Factory.create(httpClientProvider));
        te.a_2 calculateDataSource = calculateDataSourceProvider = zb.b_2.a(calculateDataSourceImplProvider = CalculateDataSourceImpl_Factory.create(localDataSourceProvider, remoteConfigManagerProvider));
        calculateInteractorProvider = zb.b_2.a(calculateInteractorImplProvider = CalculateInteractorImpl_Factory.create(debugTagStoreProvider, calculateDataSource));
        locationReceiverProvider = zb.b_2.a(ProvideLocationReceiverFactory.create(locationCenterProvider));
        templateRepositoryProvider = zb.b_2.a(TemplateRepository_Factory.create());
        te.a_2 profileCache = profileCacheProvider = zb.b_2.a(ProfileCache_Factory.create());
        countryInteractorProvider = zb.b_2.a(countryInteractorImplProvider = CountryInteractorImpl_Factory.create(apiServiceProvider, profileCache));
        te.a_2 phonesInteractor = phonesInteractorProvider = zb.b_2.a(phonesInteractorImplProvider = PhonesInteractorImpl_Factory.create(profileRepositoryProvider));
        // CheckOrderInteractor needs the phones interactor, profile cache and template repository
        // from the lines just above, plus providers from initialize. The templates and session
        // interactors below receive it.
        checkOrderInteractorProvider = zb.b_2.a(checkOrderInteractorImplProvider = CheckOrderInteractorImpl_Factory.create(profileRepositoryProvider, profileCacheProvider, locationCenterProvider, phonesInteractor, templateRepositoryProvider, tripsInteractorProvider, dorteNexRepositoryProvider, notificationsInteractorProvider, paymentsInteractorProvider, apiServiceProvider));
        te.a_2 changeCityInteractor = changeCityInteractorProvider = zb.b_2.a(changeCityInteractorImplProvider = ChangeCityInteractorImpl_Factory.create(profileRepositoryProvider, debugTagStoreProvider));
        // Needs checkOrderInteractorProvider and the local changeCityInteractor, so it must stay
        // below both.
        templatesInteractorProvider = zb.b_2.a(templatesInteractorImplProvider = TemplatesInteractorImpl_Factory.create(templateRepositoryProvider, checkOrderInteractorProvider, notificationsInteractorProvider, changeCityInteractor));
        suggestAddressInteractorProvider = zb.b_2.a(suggestAddressInteractorImplProvider = SuggestAddressInteractorImpl_Factory.create(apiServiceProvider, locationCenterProvider, settingsInteractorProvider, profileRepositoryProvider));
        // Logout takes mainInteractorProvider, so it must come after the MainInteractor line.
        logoutInteractorProvider = zb.b_2.a(logoutInteractorImplProvider = LogoutInteractorImpl_Factory.create(cityInteractorProvider, changeCityInteractorProvider, mainInteractorProvider));
        driverInteractorProvider = zb.b_2.a(driverInteractorImplProvider = DriverInteractorImpl_Factory.create(apiServiceProvider, profileRepositoryProvider, tripsRepositoryProvider, settingsInteractorProvider));
        addressesInteractorProvider = zb.b_2.a(addressesInteractorImplProvider = AddressesInteractorImpl_Factory.create(apiServiceProvider));
        onboardingRepositoryProvider = zb.b_2.a(onboardingRepositoryImplProvider = OnboardingRepositoryImpl_Factory.create(localDataSourceProvider, remoteConfigManagerProvider));
        menuInteractorProvider = zb.b_2.a(menuInteractorImplProvider = MenuInteractorImpl_Factory.create(apiServiceProvider, settingsStoreProvider));
        // Stored straight from the factory without zb.b_2.a. provideOrderStatusCallback() does not
        // read this field.
        orderStatusCallbackProvider = ProvideOrderStatusCallbackFactory.create(analyticsTrackerProvider);
        shareInteractorProvider = zb.b_2.a(shareInteractorImplProvider = ShareInteractorImpl_Factory.create(contextProvider));
        bonusRepositoryProvider = zb.b_2.a(bonusRepositoryImplProvider = BonusRepositoryImpl_Factory.create(apiServiceProvider));
        remoteStringSourceProvider = zb.b_2.a(remoteStringSourceImplProvider = RemoteStringSourceImpl_Factory.create(profileRepositoryProvider, remoteConfigManagerProvider, debugConfigProvider));
        speechRecognizerProvider = zb.b_2.a(speechRecognizerImplProvider = SpeechRecognizerImpl_Factory.create(contextProvider, apiServiceProvider));
        clipboardInteractorProvider = zb.b_2.a(clipboardInteractorImplProvider = ClipboardInteractorImpl_Factory.create(contextProvider));
        // The session interactor needs the main, suggest-address, auth, joint-trip and check-order
        // interactors, all assigned earlier in this pass.
        sessionInteractorProvider = zb.b_2.a(sessionInteractorImplProvider = SessionInteractorImpl_Factory.create(mainInteractorProvider, suggestAddressInteractorProvider, authInteractorProvider, dorteNexInteractorProvider, checkOrderInteractorProvider));
        // Same cast as the push tracker in initialize. The field keeps its declared type, and the
        // local keeps the factory type for the map screen tracker on the next line.
        ProvideMainScreenTrackerFactory mainScreenTrackerFactory = (ProvideMainScreenTrackerFactory) (mainScreenTrackerProvider = ProvideMainScreenTrackerFactory.create(analyticsTrackerProvider));
        mapScreenTrackerProvider = zb.b_2.a(ProvideMapScreenTrackerFactory.create(analyticsTrackerProvider, mainScreenTrackerFactory));
        webViewInteractorProvider = zb.b_2.a(webViewInteractorImplProvider = WebViewInteractorImpl_Factory.create(apiServiceProvider, deviceInfoProvider));
        analyticsInteractorProvider = zb.b_2.a(analyticsInteractorImplProvider = AnalyticsInteractorImpl_Factory.create(apiServiceProvider, deviceInfoProvider, debugTagStoreProvider));
        // mapInitializerImplProvider is passed bare, and the tile source loader factory is created
        // inline without a field of its own.
        mapInitializerProvider = zb.b_2.a(ProvideMapInitializerFactory.create(mapInitializerImplProvider = MapInitializerImpl_Factory.create(contextProvider), TileSourceLoader_Factory.create()));
        te.a_2 wearManager = wearManagerProvider = zb.b_2.a(wearManagerImplProvider = WearManagerImpl_Factory.create(contextProvider));
        // Needs the wearManager local from the line above.
        wearSyncManagerProvider = zb.b_2.a(wearSyncManagerImplProvider = WearSyncManagerImpl_Factory.create(contextProvider, wearManager, debugConfigProvider));
        // Not wrapped by zb.b_2.a. provideOrderActionsListener() builds its own instance and does
        // not read this field.
        orderActionsListenerProvider = ProvideOrderActionsListenerFactory.create(analyticsTrackerProvider, orderFilterProvider);
        favoritesInteractorProvider = zb.b_2.a(favoritesInteractorImplProvider = FavoritesInteractorImpl_Factory.create(apiServiceProvider));
        pushNotifierProvider = zb.b_2.a(PushNotifier_Factory.create());
        tripContactsInteractorProvider = zb.b_2.a(tripContactsInteractorImplProvider = TripContactsInteractorImpl_Factory.create(apiServiceProvider));
        // bindFallbackMapInitializerProvider has type MapInitializer, like mapInitializerProvider,
        // but it is a separate field built from another factory.
        bindFallbackMapInitializerProvider = zb.b_2.a(fallbackMapInitializerProvider = FallbackMapInitializer_Factory.create(contextProvider));
        // Like the other tracker fields set here, this one is stored without zb.b_2.a and reads
        // analyticsTrackerProvider and orderFilterProvider from initialize.
        paymentMethodsTrackerProvider = ProvidePaymentMethodsTrackerFactory.create(analyticsTrackerProvider, orderFilterProvider);
        calsavoInteractorProvider = zb.b_2.a(calsavoInteractorImplProvider = CalsavoInteractorImpl_Factory.create(apiServiceProvider));
        profileScreenTrackerProvider = ProvideProfileScreenTrackerFactory.create(analyticsTrackerProvider);
        promoCodeTrackerProvider = ProvidePromoCodeTrackerFactory.create(analyticsTrackerProvider);
        tripCancelReasonsInteractorProvider = zb.b_2.a(tripCancelReasonsInteractorImplProvider = TripCancelReasonsInteractorImpl_Factory.create(apiServiceProvider));
    }
}
