/*
 * Puts the app's dependencies into Android activities, fragments, receivers, a service, the
 * application and custom views, as Dagger's implementation of AppComponent. Each public inject
 * overload hands off to a private helper. The helper calls get() on provider fields, passes each
 * value to the static setter on the matching *_MembersInjector class, and returns the same
 * instance it received. Factory methods for the activity, fragment, app-link, dialog and service
 * subcomponents reject a null module and then build a nested implementation that can reach this
 * component's providers. The analytics helper methods build their result by passing the shared
 * tracker provider's value to a module factory on every call. Every provider field these paths
 * touch must be non-null before they run, because get() is called on each field without a check.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import analytics.CityAnalytics;
import analytics.MainScreenAnalytics;
import analytics.MenuAnalytics;
import analytics.OrderAnalytics;
import analytics.PaymentAnalytics;
import analytics.ProfileAnalytics;
import analytics.PromoAnalytics;
import analytics.PushAnalytics;
import analytics.RatingAnalytics;
import analytics.RegistrationAnalytics;
import analytics.RouteAnalytics;
import analytics.SettingsAnalytics;
import analytics.ShareAnalytics;
import analytics.SplashAnalytics;
import analytics.SupportAnalytics;
import analytics.TariffAnalytics;
import analytics.TicketsAnalytics;
import analytics.TripAnalytics;
import analytics.WalletAnalytics;
import application.TaxseeApplication_MembersInjector;
import banner.BannerLoader;
import base.BaseActivity;
import base.BaseActivity_MembersInjector;
import com.priravik.priravik.PriravikApplication;
import com.priravik.priravik.api.ApiClient;
import com.priravik.priravik.api.ServerHosts;
import com.priravik.priravik.feature.debug.DebugActivity;
import com.priravik.priravik.feature.receivers.NotificationBroadcastReceiver;
import com.priravik.priravik.feature.receivers.ScheduledNotificationReceiver;
import com.priravik.priravik.feature.services.PushService;
import com.priravik.priravik.ui.widgets.CurrencyEditText;
import com.priravik.priravik.ui.widgets.CurrencyEditText_MembersInjector;
import com.priravik.priravik.ui.widgets.LogoImageVIew;
import com.priravik.priravik.ui.widgets.LogoImageVIew_MembersInjector;
import com.priravik.priravik.ui.widgets.MascotImageView;
import com.priravik.priravik.ui.widgets.MascotImageView_MembersInjector;
import com.priravik.priravik.ui.widgets.PriravikProgressBar;
import com.priravik.priravik.ui.widgets.PriravikProgressBar_MembersInjector;
import com.priravik.priravik.utils.applinks.AppLinkActivity;
import com.priravik.priravik.utils.applinks.AppLinkActivity_MembersInjector;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import currency.CurrencyFormatter;
import currency.CurrencyFormatterImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import debug.DebugActivity_MembersInjector;
import debug.DebugManager;
import debug.DebugManagerImpl;
import debug.DebugSettingsFragment;
import debug.DebugSettingsFragment_MembersInjector;
import deeplink.DeepLinkProcessor;
import dialog.ImageDialog;
import dialog.ImageDialog_MembersInjector;
import fragments.BaseBottomSheetFragment;
import fragments.BaseBottomSheetFragment_MembersInjector;
import fragments.BaseDialogFragment;
import fragments.BaseDialogFragment_MembersInjector;
import geo.Geocoder;
import geo.GeocoderImpl;
import image.ImageCache;
import image.ImageCacheImpl;
import image.ImageLoader;
import interactor.AboutInteractor;
import interactor.AuthInteractor;
import interactor.AuthInteractorImpl;
import interactor.CityInteractor;
import interactor.ConfigInteractor;
import app.interactor.CountryInteractor;
import interactor.FavoritesInteractor;
import interactor.NotificationsInteractor;
import interactor.NotificationsInteractorImpl;
import interactor.OrderStatusInteractor;
import interactor.PaymentInteractor;
import interactor.PaymentInteractorImpl;
import interactor.PushMessagesInteractor;
import interactor.PushTokenInteractor;
import interactor.ReferralInteractor;
import interactor.ReferralInteractorImpl;
import interactor.RouteInteractor;
import interactor.SupportInteractor;
import interactor.SupportInteractorImpl;
import app.interactor.TripsInteractor;
import interactor.TripsInteractorImpl;
import interactor.WalletInteractor;
import interactor.WalletInteractorImpl;
import java.util.Set;
import javax.inject.Provider;
import locale.LocaleManager;
import app.location.LocationSource;
import location.LocationSourceImpl;
import metrics.ScreenMetrics;
import module.ActivityModule;
import module.AnalyticsModule_ProvideMainScreenAnalyticsFactory;
import module.AnalyticsModule_ProvideMenuAnalyticsFactory;
import module.AnalyticsModule_ProvidePaymentAnalyticsFactory;
import module.AnalyticsModule_ProvideProfileAnalyticsFactory;
import module.AnalyticsModule_ProvidePromoAnalyticsFactory;
import module.AnalyticsModule_ProvideRatingAnalyticsFactory;
import module.AnalyticsModule_ProvideRegistrationAnalyticsFactory;
import module.AnalyticsModule_ProvideRouteAnalyticsFactory;
import module.AnalyticsModule_ProvideScreenMetricsFactory;
import module.AnalyticsModule_ProvideSettingsAnalyticsFactory;
import module.AnalyticsModule_ProvideShareAnalyticsFactory;
import module.AnalyticsModule_ProvideSplashAnalyticsFactory;
import module.AnalyticsModule_ProvideSupportAnalyticsFactory;
import module.AnalyticsModule_ProvideTariffAnalyticsFactory;
import module.AnalyticsModule_ProvideTicketsAnalyticsFactory;
import module.AnalyticsModule_ProvideTripAnalyticsFactory;
import module.AnalyticsModule_ProvideWalletAnalyticsFactory;
import module.AppLinkModule;
import module.AppLinkModule_ProvideDeepLinkProcessorFactory;
import app.di2.BaseFragmentModule;
import module.DialogModule;
import module.ServiceModule;
import network.ConnectionFactory;
import network.EndpointRepository;
import network.HttpConnectionFactory;
import network.SocketConnectionFactory;
import news.NewsRepository;
import news.NewsRepositoryImpl;
import notification.AppNotificationManager;
import notification.NotificationChannels;
import promo.PromoBannerView;
import promo.PromoBannerView_MembersInjector;
import promo.PromoRepository;
import promo.PromoRepositoryImpl;
import push.PushTokenStorage;
import receivers.NotificationBroadcastReceiver_MembersInjector;
import receivers.NotificationScheduler;
import receivers.ScheduledNotificationReceiver_MembersInjector;
import app.account.AccountRepository;
import repository.SessionRepository;
import repository.SettingsRepository;
import repository.UserRepository;
import services.PushService_MembersInjector;
import storage.PreferencesStorage;
import tracker.AnalyticsSettings;
import app.analytics.AnalyticsTracker;
import tracker.DebugEventTracker;
import tracker.EventDispatcher;
import tracker.EventMapper;
import tracker.LogEventTracker;
import tracker.RemoteEventTracker;
import tracker.SessionEventTracker;
import views.IconView;
import views.IconView_MembersInjector;

/**
 * Dagger component implementation: members injection, subcomponent factories and analytics providers.
 */
public final class PushServiceComponent implements AppComponent {
    /**
     * These providers back every helper below. Each get() returns whatever the provider is set up
     * to give, so a consumer may get a shared instance or a new one depending on how that provider
     * was built, not on anything in these fields.
     */
    private Provider<RemoteConfigManager> remoteConfigManagerProvider;
    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<FavoritesInteractor> favoritesInteractorProvider;
    private Provider<SessionRepository> sessionRepositoryProvider;
    private Provider<CityInteractor> cityInteractorProvider;
    private Provider<RouteInteractor> routeInteractorProvider;
    /**
     * pushAnalyticsProvider and several other fields here are not read by any method in this
     * class, so changing them affects only code that reaches them some other way.
     */
    private Provider<PushAnalytics> pushAnalyticsProvider;
    private Provider<CountryInteractor> countryInteractorProvider;
    private Provider<PushTokenStorage> pushTokenStorageProvider;
    private Provider<ServerHosts> serverHostsProvider;
    private Provider<AboutInteractor> aboutInteractorProvider;
    private Provider<AnalyticsSettings> analyticsSettingsProvider;
    private Provider<PreferencesStorage> preferencesStorageProvider;
    /**
     * An Impl provider and an interface provider of related types appear in pairs (location,
     * geocoder, trips, payment and others). Only the interface-typed ones, such as
     * imageCacheProvider and debugManagerProvider, are read by the helpers here.
     */
    private Provider<LocationSourceImpl> locationSourceImplProvider;
    private Provider<LocationSource> locationSourceProvider;
    private Provider<GeocoderImpl> geocoderImplProvider;
    private Provider<NotificationScheduler> notificationSchedulerProvider;
    private Provider<Geocoder> geocoderProvider;
    private Provider<TripsInteractorImpl> tripsInteractorImplProvider;
    private Provider<TripsInteractor> tripsInteractorProvider;
    private Provider<ApiClient> apiClientProvider;
    private Provider<PaymentInteractorImpl> paymentInteractorImplProvider;
    private Provider<Context> contextProvider;
    private Provider<PaymentInteractor> paymentInteractorProvider;
    private Provider<DebugManagerImpl> debugManagerImplProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<TicketsAnalytics> ticketsAnalyticsProvider;
    private Provider<DebugManager> debugManagerProvider;
    private Provider<OrderAnalytics> orderAnalyticsProvider;
    private Provider<ImageCacheImpl> imageCacheImplProvider;
    private Provider<ReferralInteractorImpl> referralInteractorImplProvider;
    private Provider<ImageCache> imageCacheProvider;
    private Provider<ReferralInteractor> referralInteractorProvider;
    private Provider<RemoteEventTracker> remoteEventTrackerProvider;
    private Provider<PushMessagesInteractor> pushMessagesInteractorProvider;
    private Provider<AuthInteractorImpl> authInteractorImplProvider;
    /**
     * Several fields share the AnalyticsTracker type and differ only by name. They are separate
     * providers, so wiring a consumer to a different one changes which tracker it gets even though
     * the type still matches.
     */
    private Provider<AnalyticsTracker> remoteAnalyticsTrackerProvider;
    private Provider<AuthInteractor> authInteractorProvider;
    private Provider<AnalyticsTracker> defaultAnalyticsTrackerProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<HttpConnectionFactory> httpConnectionFactoryProvider;
    private Provider<DebugEventTracker> debugEventTrackerProvider;
    /**
     * apiConnectionFactoryProvider and webSocketConnectionFactoryProvider both have type
     * ConnectionFactory, so the compiler cannot catch one used in place of the other.
     */
    private Provider<ConnectionFactory> apiConnectionFactoryProvider;
    private Provider<AnalyticsTracker> debugAnalyticsTrackerProvider;
    private Provider<AppNotificationManager> appNotificationManagerProvider;
    private Provider<ConfigInteractor> configInteractorProvider;
    private Provider<PromoRepositoryImpl> promoRepositoryImplProvider;
    private Provider<SessionEventTracker> sessionEventTrackerProvider;
    private Provider<BannerLoader> bannerLoaderProvider;
    private Provider<PromoRepository> promoRepositoryProvider;
    private Provider<AnalyticsTracker> sessionAnalyticsTrackerProvider;
    private Provider<NewsRepositoryImpl> newsRepositoryImplProvider;
    private Provider<AnalyticsTracker> crashAnalyticsTrackerProvider;
    private Provider<NewsRepository> newsRepositoryProvider;
    private Provider<LogEventTracker> logEventTrackerProvider;
    private Provider<SettingsRepository> settingsRepositoryProvider;
    private Provider<CityAnalytics> cityAnalyticsProvider;
    private Provider<AnalyticsTracker> logAnalyticsTrackerProvider;
    private Provider<PushTokenInteractor> pushTokenInteractorProvider;
    private Provider<NotificationsInteractorImpl> notificationsInteractorImplProvider;
    /**
     * A provider of a whole set of trackers, kept apart from the single-tracker fields. Reading it
     * gives a Set, not one AnalyticsTracker.
     */
    private Provider<Set<AnalyticsTracker>> analyticsTrackersProvider;
    private Provider<NotificationsInteractor> notificationsInteractorProvider;
    /**
     * Three EventDispatcher providers (this one, debugEventDispatcherProvider and
     * remoteEventDispatcherProvider) can be told apart only by field name.
     */
    private Provider<EventDispatcher> eventDispatcherProvider;
    private Provider<NotificationChannels> notificationChannelsProvider;
    private Provider<CurrencyFormatterImpl> currencyFormatterImplProvider;
    private Provider<SupportInteractorImpl> supportInteractorImplProvider;
    private Provider<CurrencyFormatter> currencyFormatterProvider;
    private Provider<SupportInteractor> supportInteractorProvider;
    private Provider<EventMapper> eventMapperProvider;
    private Provider<EndpointRepository> endpointRepositoryProvider;
    private Provider<SocketConnectionFactory> socketConnectionFactoryProvider;
    private Provider<EventDispatcher> debugEventDispatcherProvider;
    private Provider<ConnectionFactory> webSocketConnectionFactoryProvider;
    private Provider<EventDispatcher> remoteEventDispatcherProvider;
    private Provider<OrderStatusInteractor> orderStatusInteractorProvider;
    private Provider<RouteAnalytics> routeAnalyticsProvider;
    private Provider<WalletInteractorImpl> walletInteractorImplProvider;
    private Provider<WalletInteractor> walletInteractorProvider;
    /**
     * This is the tracker that injectBaseActivity and every analytics helper in this class read.
     * Replacing it changes what all of them record through.
     */
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<MenuAnalytics> menuAnalyticsProvider;
    private Provider<LocaleManager> localeManagerProvider;
    private Provider<MainScreenAnalytics> mainScreenAnalyticsProvider;

    /**
     * Inner, not static, so each builder keeps a reference to this component. The caller must set
     * savedStateHandle before build().
     */
    private final class ViewModelComponentBuilder implements ViewModelComponent.Builder {
        /**
         * Stays null until savedStateHandle(...) is called. build() checks it, so a builder that
         * is never given a handle cannot produce a component.
         */
        private SavedStateHandle savedStateHandle;

        @Override
        public ViewModelComponent build() {
            // Preconditions.checkBuilderRequirement throws IllegalStateException when the handle
            // was never set, so a missing setter call fails here, before any
            // ViewModelComponentImpl exists.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponentImpl(savedStateHandle);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // checkNotNull throws NullPointerException on a null handle, so the error shows at the
            // call that passed null rather than later in build(). Returning this lets callers
            // chain into build().
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }
    }

    /**
     * Calls get() once for each of the six dependencies in the order shown. If a provider creates
     * its value lazily, that creation happens during this call, on the caller's thread.
     */
    private BaseActivity injectBaseActivity(BaseActivity activity) {
        // Reads analyticsTrackerProvider. The other AnalyticsTracker fields have the same type, so
        // choosing this one is what decides which tracker every BaseActivity gets.
        BaseActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTrackerProvider.get());
        BaseActivity_MembersInjector.injectConfigInteractor(activity, configInteractorProvider.get());
        BaseActivity_MembersInjector.injectImageLoader(activity, imageLoaderProvider.get());
        BaseActivity_MembersInjector.injectLocaleManager(activity, localeManagerProvider.get());
        BaseActivity_MembersInjector.injectDebugManager(activity, debugManagerProvider.get());
        BaseActivity_MembersInjector.injectRemoteConfigManager(activity, remoteConfigManagerProvider.get());
        return activity;
    }

    /**
     * Sets only the currency formatter. A CurrencyEditText that has not gone through
     * inject(CurrencyEditText) keeps whatever value that field held before.
     */
    private CurrencyEditText injectCurrencyEditText(CurrencyEditText text) {
        CurrencyEditText_MembersInjector.injectCurrencyFormatter(text, currencyFormatterProvider.get());
        return text;
    }

    /**
     * Needs three providers: settingsRepositoryProvider, endpointRepositoryProvider and
     * debugManagerProvider. Adding a new injected member to DebugSettingsFragment needs one more
     * line here.
     */
    private DebugSettingsFragment injectDebugSettingsFragment(DebugSettingsFragment fragment) {
        DebugSettingsFragment_MembersInjector.injectSettingsRepository(fragment, settingsRepositoryProvider.get());
        DebugSettingsFragment_MembersInjector.injectEndpointRepository(fragment, endpointRepositoryProvider.get());
        DebugSettingsFragment_MembersInjector.injectDebugManager(fragment, debugManagerProvider.get());
        return fragment;
    }

    /**
     * Injects four members. Only debugManagerProvider is also used by the other debug helper, so
     * the two debug screens get the same kind of debug manager but otherwise different
     * dependencies.
     */
    private DebugActivity injectDebugActivity(DebugActivity activity) {
        DebugActivity_MembersInjector.injectPreferencesStorage(activity, preferencesStorageProvider.get());
        DebugActivity_MembersInjector.injectServerHosts(activity, serverHostsProvider.get());
        DebugActivity_MembersInjector.injectDebugManager(activity, debugManagerProvider.get());
        DebugActivity_MembersInjector.injectUserRepository(activity, userRepositoryProvider.get());
        return activity;
    }

    /**
     * The base dialog fragment gets only the config interactor. Subclass members are set only when
     * a caller goes through another overload with the subclass type.
     */
    private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment fragment) {
        BaseDialogFragment_MembersInjector.injectConfigInteractor(fragment, configInteractorProvider.get());
        return fragment;
    }

    /**
     * The parameter is named iew and the view's type name is LogoImageVIew, so a search for the
     * usual spelling will miss this helper.
     */
    private LogoImageVIew injectLogoImageVIew(LogoImageVIew iew) {
        LogoImageVIew_MembersInjector.injectConfigInteractor(iew, configInteractorProvider.get());
        LogoImageVIew_MembersInjector.injectRemoteConfigManager(iew, remoteConfigManagerProvider.get());
        return iew;
    }

    /**
     * Puts in the banner loader as the only dependency, taken from bannerLoaderProvider at the
     * moment of injection.
     */
    private PromoBannerView injectPromoBannerView(PromoBannerView view) {
        PromoBannerView_MembersInjector.injectBannerLoader(view, bannerLoaderProvider.get());
        return view;
    }

    /**
     * Uses the same three-provider set as LogoImageVIew plus the image loader. Each get() is a
     * separate call, so an unscoped provider would give this view its own instances.
     */
    private MascotImageView injectMascotImageView(MascotImageView view) {
        MascotImageView_MembersInjector.injectConfigInteractor(view, configInteractorProvider.get());
        MascotImageView_MembersInjector.injectImageLoader(view, imageLoaderProvider.get());
        MascotImageView_MembersInjector.injectRemoteConfigManager(view, remoteConfigManagerProvider.get());
        return view;
    }

    /**
     * Both the app notification manager and the push messages interactor are fetched each time a
     * receiver is injected. A new receiver instance needs injecting again.
     */
    private NotificationBroadcastReceiver injectNotificationBroadcastReceiver(NotificationBroadcastReceiver receiver) {
        NotificationBroadcastReceiver_MembersInjector.injectAppNotificationManager(receiver, appNotificationManagerProvider.get());
        NotificationBroadcastReceiver_MembersInjector.injectPushMessagesInteractor(receiver, pushMessagesInteractorProvider.get());
        return receiver;
    }

    /**
     * Like the other view helpers, it returns the same dialog it received, so callers may ignore
     * the return value.
     */
    private ImageDialog injectImageDialog(ImageDialog dialog) {
        ImageDialog_MembersInjector.injectImageLoader(dialog, imageLoaderProvider.get());
        return dialog;
    }

    /**
     * The service needs six dependencies fetched in this order. Any of these providers being unset
     * makes injection fail partway, with the earlier fields already assigned.
     */
    private PushService injectPushService(PushService service) {
        PushService_MembersInjector.injectAppNotificationManager(service, appNotificationManagerProvider.get());
        PushService_MembersInjector.injectConfigInteractor(service, configInteractorProvider.get());
        PushService_MembersInjector.injectPushTokenInteractor(service, pushTokenInteractorProvider.get());
        PushService_MembersInjector.injectImageCache(service, imageCacheProvider.get());
        PushService_MembersInjector.injectOrderStatusInteractor(service, orderStatusInteractorProvider.get());
        PushService_MembersInjector.injectPushMessagesInteractor(service, pushMessagesInteractorProvider.get());
        return service;
    }

    /**
     * Mixes sources: the config interactor comes from a provider field, while the analytics value
     * comes from calling bottomSheetAnalytics() each time the fragment is injected.
     */
    private BaseBottomSheetFragment injectBaseBottomSheetFragment(BaseBottomSheetFragment fragment) {
        BaseBottomSheetFragment_MembersInjector.injectConfigInteractor(fragment, configInteractorProvider.get());
        BaseBottomSheetFragment_MembersInjector.injectBottomSheetAnalytics(fragment, bottomSheetAnalytics());
        return fragment;
    }

    /**
     * Takes the config interactor before the notification manager. The order matters only if one
     * provider's creation depends on the other having run.
     */
    private ScheduledNotificationReceiver injectScheduledNotificationReceiver(ScheduledNotificationReceiver receiver) {
        ScheduledNotificationReceiver_MembersInjector.injectConfigInteractor(receiver, configInteractorProvider.get());
        ScheduledNotificationReceiver_MembersInjector.injectAppNotificationManager(receiver, appNotificationManagerProvider.get());
        return receiver;
    }

    /**
     * The application is filled in through TaxseeApplication_MembersInjector setters, so the
     * members set here are the ones that injector declares. The analytics value comes from
     * applicationAnalytics() instead of a stored provider.
     */
    private PriravikApplication injectPriravikApplication(PriravikApplication application) {
        TaxseeApplication_MembersInjector.injectApplicationAnalytics(application, applicationAnalytics());
        TaxseeApplication_MembersInjector.injectRemoteConfigManager(application, remoteConfigManagerProvider.get());
        TaxseeApplication_MembersInjector.injectAppNotificationManager(application, appNotificationManagerProvider.get());
        TaxseeApplication_MembersInjector.injectLocaleManager(application, localeManagerProvider.get());
        TaxseeApplication_MembersInjector.injectDebugManager(application, debugManagerProvider.get());
        return application;
    }

    /**
     * Takes an image loader and config interactor from their provider fields, the same pair
     * MascotImageView uses.
     */
    private PriravikProgressBar injectPriravikProgressBar(PriravikProgressBar bar) {
        PriravikProgressBar_MembersInjector.injectImageLoader(bar, imageLoaderProvider.get());
        PriravikProgressBar_MembersInjector.injectConfigInteractor(bar, configInteractorProvider.get());
        return bar;
    }

    /**
     * Icon views receive only the config interactor.
     */
    private IconView injectIconView(IconView view) {
        IconView_MembersInjector.injectConfigInteractor(view, configInteractorProvider.get());
        return view;
    }

    /**
     * Every call passes the current tracker to the module factory's static method, so nothing is
     * cached here. Callers that need one instance must keep the result themselves.
     */
    private ScreenMetrics screenMetrics() {
        return AnalyticsModule_ProvideScreenMetricsFactory.provideScreenMetrics(analyticsTrackerProvider.get());
    }

    private MainScreenAnalytics mainScreenAnalytics() {
        return AnalyticsModule_ProvideMainScreenAnalyticsFactory.provideMainScreenAnalytics(analyticsTrackerProvider.get());
    }

    private MenuAnalytics menuAnalytics() {
        return AnalyticsModule_ProvideMenuAnalyticsFactory.provideMenuAnalytics(analyticsTrackerProvider.get());
    }

    private PaymentAnalytics paymentAnalytics() {
        // The only analytics helper here that needs three inputs. Besides the tracker, it also
        // fetches the debug manager and currency formatter on each call.
        return AnalyticsModule_ProvidePaymentAnalyticsFactory.providePaymentAnalytics(analyticsTrackerProvider.get(), debugManagerProvider.get(), currencyFormatterProvider.get());
    }

    private ProfileAnalytics profileAnalytics() {
        return AnalyticsModule_ProvideProfileAnalyticsFactory.provideProfileAnalytics(analyticsTrackerProvider.get());
    }

    private PromoAnalytics promoAnalytics() {
        return AnalyticsModule_ProvidePromoAnalyticsFactory.providePromoAnalytics(analyticsTrackerProvider.get());
    }

    private RatingAnalytics ratingAnalytics() {
        return AnalyticsModule_ProvideRatingAnalyticsFactory.provideRatingAnalytics(analyticsTrackerProvider.get());
    }

    private RegistrationAnalytics registrationAnalytics() {
        return AnalyticsModule_ProvideRegistrationAnalyticsFactory.provideRegistrationAnalytics(analyticsTrackerProvider.get());
    }

    private RouteAnalytics routeAnalytics() {
        // Needs analytics settings as well as the tracker, so analyticsSettingsProvider must be
        // ready before routeAnalytics() is called.
        return AnalyticsModule_ProvideRouteAnalyticsFactory.provideRouteAnalytics(analyticsTrackerProvider.get(), analyticsSettingsProvider.get());
    }

    private SettingsAnalytics settingsAnalytics() {
        return AnalyticsModule_ProvideSettingsAnalyticsFactory.provideSettingsAnalytics(analyticsTrackerProvider.get());
    }

    private ShareAnalytics shareAnalytics() {
        return AnalyticsModule_ProvideShareAnalyticsFactory.provideShareAnalytics(analyticsTrackerProvider.get());
    }

    private SplashAnalytics splashAnalytics() {
        return AnalyticsModule_ProvideSplashAnalyticsFactory.provideSplashAnalytics(analyticsTrackerProvider.get());
    }

    private SupportAnalytics supportAnalytics() {
        return AnalyticsModule_ProvideSupportAnalyticsFactory.provideSupportAnalytics(analyticsTrackerProvider.get());
    }

    private TariffAnalytics tariffAnalytics() {
        return AnalyticsModule_ProvideTariffAnalyticsFactory.provideTariffAnalytics(analyticsTrackerProvider.get());
    }

    private TicketsAnalytics ticketsAnalytics() {
        return AnalyticsModule_ProvideTicketsAnalyticsFactory.provideTicketsAnalytics(analyticsTrackerProvider.get());
    }

    private TripAnalytics tripAnalytics() {
        return AnalyticsModule_ProvideTripAnalyticsFactory.provideTripAnalytics(analyticsTrackerProvider.get());
    }

    private WalletAnalytics walletAnalytics() {
        return AnalyticsModule_ProvideWalletAnalyticsFactory.provideWalletAnalytics(analyticsTrackerProvider.get());
    }

    /**
     * Java picks an inject overload by the compile-time type of the argument. A caller holding a
     * subclass through a BaseActivity or BaseDialogFragment reference reaches the base overload,
     * which sets only the base members.
     */
    @Override
    public void inject(CurrencyEditText text) {
        injectCurrencyEditText(text);
    }

    @Override
    public ActivityComponent activityComponent(ActivityModule module) {
        // The result of checkNotNull is discarded. The call is there only to throw
        // NullPointerException on a null module before ActivityComponentImpl is built.
        Preconditions.checkNotNull(module);
        return new ActivityComponentImpl(module);
    }

    @Override
    public void inject(DebugSettingsFragment fragment) {
        injectDebugSettingsFragment(fragment);
    }

    @Override
    public void inject(NotificationBroadcastReceiver receiver) {
        injectNotificationBroadcastReceiver(receiver);
    }

    @Override
    public void inject(BaseActivity activity) {
        injectBaseActivity(activity);
    }

    @Override
    public FragmentComponent fragmentComponent(BaseFragmentModule module) {
        // Same null guard as the other subcomponent factories. Every call returns a new
        // FragmentComponentImpl, so state held in it is not shared between fragments.
        Preconditions.checkNotNull(module);
        return new FragmentComponentImpl(module);
    }

    @Override
    public void inject(PriravikApplication application) {
        injectPriravikApplication(application);
    }

    @Override
    public void inject(DebugActivity activity) {
        injectDebugActivity(activity);
    }

    @Override
    public AppLinkComponent appLinkComponent(AppLinkModule module) {
        // A null module is rejected before AppLinkComponentImpl's constructor can run
        // initialize(module) on it.
        Preconditions.checkNotNull(module);
        return new AppLinkComponentImpl(module);
    }

    @Override
    public void inject(PriravikProgressBar bar) {
        injectPriravikProgressBar(bar);
    }

    @Override
    public DialogComponent dialogComponent(DialogModule module) {
        Preconditions.checkNotNull(module);
        // Written with the outer class name, but it builds a nested implementation just like the
        // other factory methods, with the module null-checked first.
        return new PushServiceComponent.DialogComponentImpl(module);
    }

    @Override
    public void inject(PushService service) {
        injectPushService(service);
    }

    @Override
    public void inject(MascotImageView view) {
        injectMascotImageView(view);
    }

    @Override
    public void inject(IconView view) {
        injectIconView(view);
    }

    @Override
    public void inject(BaseBottomSheetFragment fragment) {
        injectBaseBottomSheetFragment(fragment);
    }

    @Override
    public void inject(BaseDialogFragment fragment) {
        injectBaseDialogFragment(fragment);
    }

    @Override
    public void inject(ImageDialog dialog) {
        injectImageDialog(dialog);
    }

    @Override
    public void inject(ScheduledNotificationReceiver receiver) {
        injectScheduledNotificationReceiver(receiver);
    }

    @Override
    public ServiceComponent serviceComponent(ServiceModule module) {
        // Each call returns a new ServiceComponentImpl bound to the given module. A caller that
        // needs the same component twice must keep the returned value.
        Preconditions.checkNotNull(module);
        return new ServiceComponentImpl(module);
    }

    @Override
    public void inject(PromoBannerView view) {
        injectPromoBannerView(view);
    }

    @Override
    public void inject(LogoImageVIew iew) {
        injectLogoImageVIew(iew);
    }

    @Override
    public ViewModelComponent.Builder viewModelComponentBuilder() {
        // Each call gives a new builder, so a SavedStateHandle set on one builder never carries
        // over to another.
        return new ViewModelComponentBuilder();
    }

    /**
     * Inner class, so it reads authInteractorProvider from the enclosing component. Each instance
     * has its own deep link processor provider.
     */
    private final class AppLinkComponentImpl implements AppLinkComponent {
        private Provider<DeepLinkProcessor> deepLinkProcessorProvider;

        /**
         * The constructor runs initialize, so deepLinkProcessorProvider is set before inject can
         * be called.
         */
        private AppLinkComponentImpl(AppLinkModule module) {
            initialize(module);
        }

        private void initialize(AppLinkModule module) {
            // DoubleCheck.provider caches the processor after its first get() and creates it under
            // a lock. The cache lives in this subcomponent instance, so two AppLinkComponentImpl
            // objects give two processors. The outer authInteractorProvider is read when this line
            // runs, so it must already be set when appLinkComponent(...) is called.
            deepLinkProcessorProvider = DoubleCheck.provider(AppLinkModule_ProvideDeepLinkProcessorFactory.create(module, PushServiceComponent.this.authInteractorProvider));
        }

        private AppLinkActivity injectAppLinkActivity(AppLinkActivity activity) {
            // The first injection through this subcomponent creates the processor. Later
            // activities injected through the same instance get that same processor.
            AppLinkActivity_MembersInjector.injectDeepLinkProcessor(activity, deepLinkProcessorProvider.get());
            return activity;
        }

        @Override
        public void inject(AppLinkActivity activity) {
            injectAppLinkActivity(activity);
        }
    }
}
