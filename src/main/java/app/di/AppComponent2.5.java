/*
 * Builds an object graph for the app from an Android Context and fills the injectable fields of
 * several activities. An outer component holds Provider fields for services that are shared across
 * the app. Inner injector classes reach those services through static accessors that take the
 * outer instance. Each screen injector builds a per-screen store, then a presenter that takes the
 * store's provider plus outer providers, and wraps both in DoubleCheck so each is built at most
 * once per injector. On inject it calls get() on the outer providers and passes the values to
 * static helpers: shared base-activity ones first, screen-specific ones last.
 */
package app.di;

import analytics.events.AppAnalytics;
import android.content.Context;
import app.account.PictureCache;
import app.account.PictureCacheImpl;
import app.account.UserSession;
import app.account.UserSessionImpl;
import app.addresses.AddressPickerView;
import app.addresses.AddressSearchMembersInjector;
import app.addresses.DriverPositionsListener;
import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsTracker;
import app.analytics.AppLifecycleTracker;
import app.analytics.DebugEventLogger;
import app.analytics.EventTransformer;
import app.analytics.FirebaseEventTracker;
import app.analytics.MetricaEventTracker;
import app.base.BaseView;
import app.base.ChatMembersInjector;
import app.config.RemoteConfig;
import app.data.local.AuctionRepository;
import app.data.local.AuthDataRepository;
import app.data.local.CalculateDataSource;
import app.data.local.DorteNexRepository;
import app.data.local.DorteNexRepositoryImpl;
import app.data.local.CalsavoAccountRepository;
import app.data.local.CalsavoAccountRepositoryImpl;
import app.data.local.LocalDataSource;
import app.data.local.LocalDataSourceImpl;
import app.data.local.PushMessagesRepository;
import app.data.local.PushMessagesRepositoryImpl;
import app.data.local.TemplateRepository;
import app.data.local.TripsRepository;
import app.debug.DebugPreferencesProvider;
import app.debug.DebugSettings;
import app.debug2.DebugTagStore;
import app.di2.AddressSearchModule;
import app.di2.AddressSearchPresenterFactory;
import app.di2.AddressSearchStoreFactory;
import app.di2.AnalyticsFactory;
import app.di2.CacheProviderFactory;
import app.di2.CacheServiceFactory;
import app.di2.ChatModule;
import app.di2.ConfigProviderFactory;
import app.di2.ConfigServiceFactory;
import app.di2.ConfirmDriverModule;
import app.di2.ModuleProviderFactory4;
import app.di2.OrderGatewayFactory;
import app.di2.PaymentServiceFactory;
import app.di2.ReviewTripModule;
import app.di2.TripModule;
import app.di2.TripViewFactory;
import app.feature.confirmdriver.ConfirmDriverMembersInjector;
import app.feature.confirmdriver.DorteNexView;
import app.feature.confirmdriver.TripPanelView;
import app.hosts.HostsStorage;
import app.hosts.HostsStorageImpl;
import app.interactor.AuctionInteractorImpl;
import app.interactor.CountryInteractor;
import app.interactor.CountryInteractorImpl;
import app.interactor.FavoritesInteractor;
import app.interactor.FavoritesInteractorImpl;
import app.interactor.PaymentRepository;
import app.interactor.ProfileService;
import app.interactor.PushMessageInteractor;
import app.interactor.PushMessageRepository;
import app.interactor.PushMessagesInteractorImpl;
import app.interactor.SettingsInteractor;
import app.interactor.SocketMessagesInteractor;
import app.interactor.TariffInteractor;
import app.interactor.TripsInteractorImpl;
import app.interactor.WebSocketInteractorImpl;
import app.location.LocationCenterImpl;
import app.location.LocationProvider;
import app.location.LocationSource;
import app.network.NetworkManager;
import app.preferences.AppPreferences;
import app.remotestring.RemoteStringSource;
import app.ui2.NotificationCenter;
import app.ui2.SpeechRecognizer;
import app.caldalin.links.DeeplinkHandler;
import auth.AuthView;
import auth.CityView;
import com.priravik.priravik.api.ApiClient;
import com.priravik.priravik.api.ApiService;
import app.hosts.CommonApi;
import app.hosts.CommonApiImpl;
import com.priravik.priravik.api.ConnectionApi;
import com.priravik.priravik.api.ParamsProvider;
import com.priravik.priravik.api.PriravikApi;
import com.priravik.priravik.api.WebSocketService;
import com.priravik.priravik.feature.address_search.AddressSearchActivity;
import com.priravik.priravik.feature.chat.ChatActivity;
import com.priravik.priravik.feature.confirm_driver.ConfirmDriverActivity;
import com.priravik.priravik.feature.trip.TripActivity;
import com.priravik.priravik.feature.trip.TripActivityMembersInjector;
import com.priravik.priravik.feature.trip.review.ReviewTripActivity;
import com.priravik.priravik.feature.trip.review.ReviewTripActivityMembersInjector;
import com.priravik.priravik.feature.voip.VoIpInteractorImpl;
import com.priravik.priravik.utils.applinks.AppLinkActivity;
import com.priravik.priravik.utils.applinks.AppLinkActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import feature.core.BaseActivityInjector;
import feature.core.BaseActivityTrackingInjector;
import feature.core.MapTileInjector;
import map.TileSourceLoader;
import java.util.Set;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import review.ReviewPresenter;
import review.ReviewTripView;
import trip.TripPresenter;
import trip.TripView;

public final class AppComponent2 implements InjectorComponent {
  /**
   * Each binding is held as a Provider rather than as a value, so nothing is built until get() is
   * called on it. Whether repeated get() calls return one shared object or fresh ones depends on
   * how the field's provider was made, for example whether it was wrapped in DoubleCheck.
   */
  private Provider<AuctionRepository> auctionRepositoryProvider;
  private Provider<TripsRepository> tripsRepositoryProvider;
  private Provider<CountryInteractorImpl> countryInteractorImplProvider;
  private Provider<CountryInteractor> countryInteractorProvider;
  private Provider<LocationProvider> locationProviderProvider;
  private Provider<VoIpInteractorImpl> voIpInteractorImplProvider;
  private Provider<LocationCenterImpl.Config.Factory> locationCenterConfigFactoryProvider;
  private Provider<LocationCenterImpl> locationCenterImplProvider;
  private Provider<LocationSource> locationSourceProvider;
  private Provider<PriravikApi> priravikApiProvider;
  private Provider<ProfileService> profileServiceProvider;
  private Provider<ConnectionApi> connectionApiProvider;
  private Provider<AnalyticsManager> analyticsManagerProvider;
  private Provider<ApiClient> apiClientProvider;
  private Provider<DorteNexRepository> dorteNexRepositoryProvider;
  private Provider<HostsStorageImpl> hostsStorageImplProvider;
  private Provider<FavoritesInteractorImpl> favoritesInteractorImplProvider;
  private Provider<FavoritesInteractor> favoritesInteractorProvider;
  private Provider<HostsStorage> hostsStorageProvider;
  private Provider<CommonApi> commonApiProvider;
  private Provider<DorteNexRepositoryImpl> dorteNexRepositoryImplProvider;
  private Provider<CommonApiImpl> commonApiImplProvider;
  private Provider<TripsInteractorImpl> tripsInteractorImplProvider;
  private Provider<NetworkManager> networkManagerProvider;
  private Provider<ApiService> apiServiceProvider;
  private Provider<Context> contextProvider;
  private Provider<LocalDataSourceImpl> localDataSourceImplProvider;
  private Provider<DebugSettings> debugSettingsProvider;
  private Provider<DebugPreferencesProvider> debugPreferencesProviderProvider;
  private Provider<TemplateRepository> templateRepositoryProvider;
  private Provider<UserSessionImpl> userSessionImplProvider;
  private Provider<UserSession> userSessionProvider;
  private Provider<PushMessagesInteractorImpl> pushMessagesInteractorImplProvider;
  private Provider<FirebaseEventTracker> firebaseEventTrackerProvider;
  private Provider<PushMessageInteractor> pushMessageInteractorProvider;
  /**
   * This is one of six Provider<AnalyticsTracker> fields; the others are on 156, 159, 163, 165 and
   * 168. Since they share one type, only the field name tells them apart, and assigning one where
   * another belongs would still compile.
   */
  private Provider<AnalyticsTracker> firebaseAnalyticsTrackerProvider;
  private Provider<PictureCacheImpl> pictureCacheImplProvider;
  private Provider<AnalyticsTracker> googleAnalyticsTrackerProvider;
  private Provider<PictureCache> pictureCacheProvider;
  private Provider<DebugEventLogger> debugEventLoggerProvider;
  private Provider<AnalyticsTracker> debugAnalyticsTrackerProvider;
  private Provider<NotificationCenter> notificationCenterProvider;
  private Provider<AppLifecycleTracker> appLifecycleTrackerProvider;
  private Provider<CalsavoAccountRepositoryImpl> calsavoAccountRepositoryImplProvider;
  private Provider<AnalyticsTracker> appLifecycleAnalyticsTrackerProvider;
  private Provider<CalsavoAccountRepository> calsavoAccountRepositoryProvider;
  private Provider<AnalyticsTracker> crashAnalyticsTrackerProvider;
  private Provider<MetricaEventTracker> metricaEventTrackerProvider;
  private Provider<AuthDataRepository> authDataRepositoryProvider;
  private Provider<AnalyticsTracker> metricaAnalyticsTrackerProvider;
  private Provider<CalculateDataSource> calculateDataSourceProvider;
  /**
   * This Set-typed provider sits beside the six single AnalyticsTracker providers, but the code
   * that fills it is not in view, so which trackers it holds cannot be read from here.
   */
  private Provider<Set<AnalyticsTracker>> setOfAnalyticsTrackerProvider;
  /**
   * Both this field and debugEventTransformerProvider on 176 have type Provider<EventTransformer>,
   * so the compiler cannot catch the two being swapped.
   */
  private Provider<EventTransformer> eventTransformerProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<TariffInteractor> tariffInteractorProvider;
  private Provider<RemoteConfig> remoteConfigProvider;
  private Provider<SettingsInteractor> settingsInteractorProvider;
  private Provider<EventTransformer> debugEventTransformerProvider;
  private Provider<PushMessagesRepositoryImpl> pushMessagesRepositoryImplProvider;
  private Provider<PushMessagesRepository> pushMessagesRepositoryProvider;
  private Provider<WebSocketInteractorImpl> webSocketInteractorImplProvider;
  private Provider<AuctionInteractorImpl> auctionInteractorImplProvider;
  private Provider<AppPreferences> appPreferencesProvider;

  /**
   * This is an inner class, not a static one, because it needs AppComponent2.this to reach the
   * outer component's remote-config accessor. Each instance owns its own cached deep-link handler.
   */
  private final class AppLinkInjector implements AppLinkActivityInjector {
    /**
     * This field stays null until initialize runs from the constructor, so inject must not be
     * reached on a partly built instance.
     */
    private Provider<DeeplinkHandler> appLinkHandler;

    /**
     * The analytics factory is used only to build the handler provider during initialize, and it
     * is not kept after that.
     */
    private AppLinkInjector(AnalyticsFactory analyticsFactory) {
      initialize(analyticsFactory);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AnalyticsFactory analyticsFactory) {
      // Wrapping the factory in DoubleCheck means the handler is created on the first get() and
      // then reused. If one AppLinkInjector injects two activities, both receive the same handler
      // instance. The remote-config accessor is passed in unresolved, so it is only resolved when
      // the handler itself is first built.
      this.appLinkHandler = DoubleCheck.provider(OrderGatewayFactory.create(analyticsFactory, AppComponent2.remoteConfigManager(AppComponent2.this)));
    }

    @Override
    public void inject(AppLinkActivity appLinkActivity) {
      // The activity is returned only so the calls can be chained. Nothing here uses the returned
      // value.
      injectAppLinkActivity(appLinkActivity);
    }

    /**
     * Calling get() here is what forces the handler to be built, so on the first inject the
     * OrderGatewayFactory runs at this point rather than at construction.
     */
    private AppLinkActivity injectAppLinkActivity(AppLinkActivity instance) {
      AppLinkActivityMembersInjector.injectDeeplinkHandler(instance, appLinkHandler.get());
      return instance;
    }
  }

  /**
   * Builds a ViewModelFactoryProvider around one SavedStateHandle value. bind must be called before build. The
   * builder can be reused: each build creates a new LifecycleComponentImpl holding the most
   * recently bound value.
   */
  private final class LifecycleComponentBuilder implements ViewModelFactoryProvider.Builder {
    /**
     * This field is null until bind is called, and build reads it at that moment. Binding again
     * later replaces the value that future builds will use, while components already built keep
     * the value they were given.
     */
    private androidx.lifecycle.SavedStateHandle lifecycleValue;

    @Override
    public ViewModelFactoryProvider build() {
      // If bind was never called, this check throws IllegalStateException, so a component can
      // never be built with a null SavedStateHandle.
      Preconditions.checkBuilderRequirement(lifecycleValue, androidx.lifecycle.SavedStateHandle.class);
      return new LifecycleComponentImpl(lifecycleValue);
    }

    @Override
    public LifecycleComponentBuilder bind(androidx.lifecycle.SavedStateHandle value) {
      // A null argument is rejected here with a NullPointerException at bind time. Because of
      // that, the check in build only has to catch the case where bind was never called.
      this.lifecycleValue = Preconditions.checkNotNull(value);
      return this;
    }
  }

  /**
   * This builder is static because it runs before any AppComponent2 exists, so there is no outer
   * instance for it to capture.
   */
  private static final class Builder implements InjectorComponent.Builder {
    /**
     * The Context is the only input the outer component needs, and withContext must set it before
     * build is called.
     */
    private Context context;

    @Override
    public InjectorComponent build() {
      // If withContext was skipped, build throws IllegalStateException instead of building a
      // component without a Context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Each call to build creates a separate outer component, with its own provider fields and
      // therefore its own cached services.
      return new AppComponent2(context);
    }

    @Override
    public Builder withContext(Context context) {
      // Passing null here fails right away with a NullPointerException, so the error appears at
      // the call that caused it and not later inside build.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }

  /**
   * This inner class groups the per-screen injectors. Each nested injector is also inner, so it
   * can read this object's providers through ActivityInjectors.this and the outer component's
   * providers through AppComponent2.this.
   */
  private final class ActivityInjectors implements AppSubcomponent {
    /**
     * No code in view assigns or reads this provider or authViewProvider on the next line. The
     * AuthView that the screens receive comes from the addressSearchProvider accessor instead.
     */
    private Provider<CityView> cityViewProvider;
    private Provider<AuthView> authViewProvider;

    /**
     * Each instance owns one store and one presenter, built lazily, so a new instance of this
     * class gives a new pair.
     */
    private final class AddressSearchSubcomponent implements AddressSearchActivityInjector {
      /**
       * The field named "store" holds a DriverPositionsListener provider. That same provider
       * object is passed to the presenter factory below, so the presenter and anything else that
       * calls get() on it share one instance.
       */
      private Provider<DriverPositionsListener> addressSearchStore;

      /**
       * Although it is named as a presenter, this field holds a provider of AddressPickerView. It
       * is handed to the activity as its address picker on 292.
       */
      private Provider<AddressPickerView> addressSearchPresenter;

      /**
       * The module is used only to build the two factories, and this class keeps no reference to
       * it afterwards.
       */
      private AddressSearchSubcomponent(AddressSearchModule addressSearchModule) {

        initialize(addressSearchModule);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final AddressSearchModule addressSearchModule) {
        // The store must be assigned before the presenter line runs, because that line reads
        // this.addressSearchStore. If the two lines are swapped, a null provider is captured and
        // the first get() on it fails.
        this.addressSearchStore = DoubleCheck.provider(AddressSearchStoreFactory.create(addressSearchModule));

        // The outer accessors are passed as Providers with no get() here, so none of those
        // services is built when the subcomponent is created. They are resolved only when
        // addressSearchPresenter.get() is first called during inject.
        this.addressSearchPresenter = DoubleCheck.provider(AddressSearchPresenterFactory.create(addressSearchModule, AppComponent2.networkClientProvider(AppComponent2.this), AppComponent2.cacheStore2(AppComponent2.this), AppComponent2.httpClient2(AppComponent2.this), AppComponent2.couponRepository(AppComponent2.this), AppComponent2.serverApi(AppComponent2.this), AppComponent2.settingsInteractor(AppComponent2.this), AppComponent2.apiService(AppComponent2.this), AppComponent2.localeStore(AppComponent2.this), AppComponent2.debugPreferencesProvider(AppComponent2.this), AppComponent2.apiClient2(AppComponent2.this), this.addressSearchStore));
      }

      @Override
      public void inject(AddressSearchActivity addressSearchActivity) {
        // This method just delegates to the helper below, and the activity it returns is ignored.
        injectAddressSearchActivity(addressSearchActivity);
      }

      /**
       * The helper sets fields in three groups: the shared base-activity fields, then the tracking
       * and map-tile fields, then the screen's own address picker, route listener and speech
       * recognizer.
       */
      private AddressSearchActivity injectAddressSearchActivity(
          AddressSearchActivity instance) {
        // Each get() resolves the outer binding at the moment of the call. The cast narrows the
        // accessor's result to the type the helper expects, so if the accessor returns the wrong
        // type this fails with ClassCastException when the activity is injected.
        BaseActivityInjector.injectUserSession(instance, (UserSession) AppComponent2.userSession(AppComponent2.this).get());
        BaseActivityInjector.injectNotificationCenter(instance, (NotificationCenter) AppComponent2.notificationCenter(AppComponent2.this).get());
        BaseActivityInjector.injectLocalDataSource(instance, (LocalDataSource) AppComponent2.localDataSource(AppComponent2.this).get());
        BaseActivityInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.networkManager(AppComponent2.this).get());
        BaseActivityInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.webSocketService(AppComponent2.this).get());
        BaseActivityInjector.injectSocketMessagesInteractor(instance, (SocketMessagesInteractor) AppComponent2.socketMessagesInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectPushMessageRepository(instance, (PushMessageRepository) AppComponent2.pushMessageRepository(AppComponent2.this).get());
        BaseActivityInjector.injectPictureCache(instance, (PictureCache) AppComponent2.pictureCache(AppComponent2.this).get());
        BaseActivityInjector.injectDebugTagStore(instance, (DebugTagStore) AppComponent2.debugTagStore(AppComponent2.this).get());
        BaseActivityInjector.injectParamsProvider(instance, (ParamsProvider) AppComponent2.paramsProvider(AppComponent2.this).get());
        BaseActivityInjector.injectHostsStorage(instance, (HostsStorage) AppComponent2.hostsStorage(AppComponent2.this).get());
        BaseActivityInjector.injectAppPreferences(instance, (AppPreferences) AppComponent2.appPreferences(AppComponent2.this).get());
        // The AuthView comes from this ActivityInjectors instance through its
        // addressSearchProvider accessor, not from the outer component. Every screen injector in
        // this class uses this same source for it.
        BaseActivityInjector.injectAuthView(instance, (AuthView) ActivityInjectors.addressSearchProvider(ActivityInjectors.this).get());
        BaseActivityInjector.injectSettingsInteractor(instance, (SettingsInteractor) AppComponent2.settingsInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectLocationSource(instance, (LocationSource) AppComponent2.locationSource(AppComponent2.this).get());
        BaseActivityInjector.injectDebugPreferencesProvider(instance, (DebugPreferencesProvider) AppComponent2.debugPreferencesProvider(AppComponent2.this).get());
        BaseActivityInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.remoteStringSource(AppComponent2.this).get());
        // From here on, the helpers are the tracking set that this screen shares with
        // ConfirmDriver, ReviewTrip, Trip and Chat.
        BaseActivityTrackingInjector.injectPaymentRepository(instance, (PaymentRepository) AppComponent2.paymentRepository(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectPushMessageInteractor(instance, (PushMessageInteractor) AppComponent2.pushMessageInteractor(AppComponent2.this).get());
        // This accessor's result is passed straight to the helper with no get() call. That is
        // unlike the Provider-based accessors above, so no provider resolution happens on this
        // line.
        BaseActivityTrackingInjector.injectAnalytics(instance, AppComponent2.appAnalytics(AppComponent2.this));
        // Only the AddressSearch and Trip injectors set a tile source loader; ConfirmDriver,
        // ReviewTrip and Chat do not.
        MapTileInjector.injectTileSourceLoader(instance, (TileSourceLoader) AppComponent2.tileSourceLoader(AppComponent2.this).get());
        // This is the first get() on the presenter provider, so both the store and the presenter
        // are built here. A second inject on the same subcomponent reuses both.
        AddressSearchMembersInjector.injectAddressPicker(instance, addressSearchPresenter.get());
        // As with the analytics value, this listener is passed as the accessor returns it, with no
        // get() call.
        AddressSearchMembersInjector.injectRouteEditorListener(instance, AppComponent2.routeEditorListener(AppComponent2.this));
        AddressSearchMembersInjector.injectSpeechRecognizer(instance, (SpeechRecognizer) AppComponent2.speechRecognizer(AppComponent2.this).get());
        return instance;
      }
    }

    /**
     * This class follows the same store-then-presenter pattern, but its presenter factory takes
     * only the debug tag store and cache provider from the outer component.
     */
    private final class ConfirmDriverSubcomponent implements ConfirmDriverActivityInjector {
      private Provider<DorteNexView> confirmDriverStore;

      private Provider<TripPanelView> confirmDriverPresenter;

      private ConfirmDriverSubcomponent(ConfirmDriverModule confirmDriverModule) {

        initialize(confirmDriverModule);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ConfirmDriverModule confirmDriverModule) {
        // The store provider must exist before the next line reads this.confirmDriverStore, so
        // these two assignments must stay in this order.
        this.confirmDriverStore = DoubleCheck.provider(CacheProviderFactory.create(confirmDriverModule));

        // The debug tag store and cache provider are passed unresolved. The first
        // confirmDriverPresenter.get() builds them if they have not already been built elsewhere.
        this.confirmDriverPresenter = DoubleCheck.provider(CacheServiceFactory.create(confirmDriverModule, AppComponent2.debugTagStore(AppComponent2.this), AppComponent2.cacheProvider(AppComponent2.this), this.confirmDriverStore));
      }

      @Override
      public void inject(ConfirmDriverActivity confirmDriverActivity) {
        injectConfirmDriverActivity(confirmDriverActivity);
      }

      private ConfirmDriverActivity injectConfirmDriverActivity(
          ConfirmDriverActivity instance) {
        BaseActivityInjector.injectUserSession(instance, (UserSession) AppComponent2.userSession(AppComponent2.this).get());
        BaseActivityInjector.injectNotificationCenter(instance, (NotificationCenter) AppComponent2.notificationCenter(AppComponent2.this).get());
        BaseActivityInjector.injectLocalDataSource(instance, (LocalDataSource) AppComponent2.localDataSource(AppComponent2.this).get());
        BaseActivityInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.networkManager(AppComponent2.this).get());
        BaseActivityInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.webSocketService(AppComponent2.this).get());
        BaseActivityInjector.injectSocketMessagesInteractor(instance, (SocketMessagesInteractor) AppComponent2.socketMessagesInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectPushMessageRepository(instance, (PushMessageRepository) AppComponent2.pushMessageRepository(AppComponent2.this).get());
        BaseActivityInjector.injectPictureCache(instance, (PictureCache) AppComponent2.pictureCache(AppComponent2.this).get());
        BaseActivityInjector.injectDebugTagStore(instance, (DebugTagStore) AppComponent2.debugTagStore(AppComponent2.this).get());
        BaseActivityInjector.injectParamsProvider(instance, (ParamsProvider) AppComponent2.paramsProvider(AppComponent2.this).get());
        BaseActivityInjector.injectHostsStorage(instance, (HostsStorage) AppComponent2.hostsStorage(AppComponent2.this).get());
        BaseActivityInjector.injectAppPreferences(instance, (AppPreferences) AppComponent2.appPreferences(AppComponent2.this).get());
        BaseActivityInjector.injectAuthView(instance, (AuthView) ActivityInjectors.addressSearchProvider(ActivityInjectors.this).get());
        BaseActivityInjector.injectSettingsInteractor(instance, (SettingsInteractor) AppComponent2.settingsInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectLocationSource(instance, (LocationSource) AppComponent2.locationSource(AppComponent2.this).get());
        BaseActivityInjector.injectDebugPreferencesProvider(instance, (DebugPreferencesProvider) AppComponent2.debugPreferencesProvider(AppComponent2.this).get());
        BaseActivityInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.remoteStringSource(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectPaymentRepository(instance, (PaymentRepository) AppComponent2.paymentRepository(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectPushMessageInteractor(instance, (PushMessageInteractor) AppComponent2.pushMessageInteractor(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectAnalytics(instance, AppComponent2.appAnalytics(AppComponent2.this));
        // The go-out tracker is passed as the accessor returns it, with no get(), so the accessor
        // is called again on every inject.
        ConfirmDriverMembersInjector.injectGoOutTracker(instance, AppComponent2.goOutTracker(AppComponent2.this));
        // The TripPanelView built on the first get() is cached, so every activity injected through
        // one subcomponent receives the same instance.
        ConfirmDriverMembersInjector.injectView(instance, confirmDriverPresenter.get());
        return instance;
      }
    }

    /**
     * Like the others, this class builds a store and then a presenter. The presenter here takes
     * the network, cache and locale providers.
     */
    private final class ReviewTripSubcomponent implements ReviewTripActivityInjector {
      private Provider<ReviewTripView> reviewTripStore;

      private Provider<ReviewPresenter> reviewTripPresenter;

      private ReviewTripSubcomponent(ReviewTripModule reviewTripModule) {

        initialize(reviewTripModule);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ReviewTripModule reviewTripModule) {
        // This must run before the presenter assignment, which captures this.reviewTripStore as
        // one of its factory inputs.
        this.reviewTripStore = DoubleCheck.provider(ConfigProviderFactory.create(reviewTripModule));

        // The presenter receives the store's provider, not the store itself, so building this
        // factory does not force the store to be built.
        this.reviewTripPresenter = DoubleCheck.provider(ConfigServiceFactory.create(reviewTripModule, AppComponent2.networkClientProvider(AppComponent2.this), AppComponent2.cacheProvider(AppComponent2.this), AppComponent2.localeStore(AppComponent2.this), this.reviewTripStore));
      }

      @Override
      public void inject(ReviewTripActivity reviewTripActivity) {
        injectReviewTripActivity(reviewTripActivity);
      }

      private ReviewTripActivity injectReviewTripActivity(ReviewTripActivity instance) {
        // This screen gets only the base and tracking fields plus its presenter. It receives no
        // map-tile loader.
        BaseActivityInjector.injectUserSession(instance, (UserSession) AppComponent2.userSession(AppComponent2.this).get());
        BaseActivityInjector.injectNotificationCenter(instance, (NotificationCenter) AppComponent2.notificationCenter(AppComponent2.this).get());
        BaseActivityInjector.injectLocalDataSource(instance, (LocalDataSource) AppComponent2.localDataSource(AppComponent2.this).get());
        BaseActivityInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.networkManager(AppComponent2.this).get());
        BaseActivityInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.webSocketService(AppComponent2.this).get());
        BaseActivityInjector.injectSocketMessagesInteractor(instance, (SocketMessagesInteractor) AppComponent2.socketMessagesInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectPushMessageRepository(instance, (PushMessageRepository) AppComponent2.pushMessageRepository(AppComponent2.this).get());
        BaseActivityInjector.injectPictureCache(instance, (PictureCache) AppComponent2.pictureCache(AppComponent2.this).get());
        BaseActivityInjector.injectDebugTagStore(instance, (DebugTagStore) AppComponent2.debugTagStore(AppComponent2.this).get());
        BaseActivityInjector.injectParamsProvider(instance, (ParamsProvider) AppComponent2.paramsProvider(AppComponent2.this).get());
        BaseActivityInjector.injectHostsStorage(instance, (HostsStorage) AppComponent2.hostsStorage(AppComponent2.this).get());
        BaseActivityInjector.injectAppPreferences(instance, (AppPreferences) AppComponent2.appPreferences(AppComponent2.this).get());
        BaseActivityInjector.injectAuthView(instance, (AuthView) ActivityInjectors.addressSearchProvider(ActivityInjectors.this).get());
        BaseActivityInjector.injectSettingsInteractor(instance, (SettingsInteractor) AppComponent2.settingsInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectLocationSource(instance, (LocationSource) AppComponent2.locationSource(AppComponent2.this).get());
        BaseActivityInjector.injectDebugPreferencesProvider(instance, (DebugPreferencesProvider) AppComponent2.debugPreferencesProvider(AppComponent2.this).get());
        BaseActivityInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.remoteStringSource(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectPaymentRepository(instance, (PaymentRepository) AppComponent2.paymentRepository(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectPushMessageInteractor(instance, (PushMessageInteractor) AppComponent2.pushMessageInteractor(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectAnalytics(instance, AppComponent2.appAnalytics(AppComponent2.this));
        // The first call builds the ReviewPresenter and, through its factory, the review store.
        // Later injects through this same subcomponent reuse both.
        ReviewTripActivityMembersInjector.injectPresenter(instance, reviewTripPresenter.get());
        return instance;
      }
    }

    /**
     * The Trip presenter has the widest set of inputs in this document: seventeen outer providers
     * plus the trip store.
     */
    private final class TripSubcomponent implements TripActivityInjector {
      private Provider<TripView> tripStore;

      private Provider<TripPresenter> tripPresenter;

      private TripSubcomponent(TripModule tripModule) {

        initialize(tripModule);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final TripModule tripModule) {
        // Assigned first because the presenter factory on the next line closes over
        // this.tripStore.
        this.tripStore = DoubleCheck.provider(TripViewFactory.create(tripModule));

        // All seventeen outer accessors are passed as Providers. So constructing a
        // TripSubcomponent builds none of them; they are resolved only when tripPresenter.get() is
        // called on 441.
        this.tripPresenter = DoubleCheck.provider(PaymentServiceFactory.create(tripModule, AppComponent2.addressRepository(AppComponent2.this), AppComponent2.routeRepository(AppComponent2.this), AppComponent2.orderInteractor(AppComponent2.this), AppComponent2.driverLocationStore(AppComponent2.this), AppComponent2.cacheProvider(AppComponent2.this), AppComponent2.tariffApi(AppComponent2.this), AppComponent2.paymentRepository(AppComponent2.this), AppComponent2.httpClient2(AppComponent2.this), AppComponent2.networkClientProvider(AppComponent2.this), AppComponent2.tripStateStore(AppComponent2.this), AppComponent2.dialogManager(AppComponent2.this), AppComponent2.fareCalculator3(AppComponent2.this), AppComponent2.bookingRepository(AppComponent2.this), AppComponent2.bannerRouter(AppComponent2.this), AppComponent2.pictureCache(AppComponent2.this), AppComponent2.debugTagStore(AppComponent2.this), this.tripStore));
      }

      @Override
      public void inject(TripActivity tripActivity) {
        injectTripActivity(tripActivity);
      }

      private TripActivity injectTripActivity(TripActivity instance) {
        // The shared base and tracking fields are set first, then the map-tile loader, then the
        // Trip-specific presenter and listener.
        BaseActivityInjector.injectUserSession(instance, (UserSession) AppComponent2.userSession(AppComponent2.this).get());
        BaseActivityInjector.injectNotificationCenter(instance, (NotificationCenter) AppComponent2.notificationCenter(AppComponent2.this).get());
        BaseActivityInjector.injectLocalDataSource(instance, (LocalDataSource) AppComponent2.localDataSource(AppComponent2.this).get());
        BaseActivityInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.networkManager(AppComponent2.this).get());
        BaseActivityInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.webSocketService(AppComponent2.this).get());
        BaseActivityInjector.injectSocketMessagesInteractor(instance, (SocketMessagesInteractor) AppComponent2.socketMessagesInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectPushMessageRepository(instance, (PushMessageRepository) AppComponent2.pushMessageRepository(AppComponent2.this).get());
        BaseActivityInjector.injectPictureCache(instance, (PictureCache) AppComponent2.pictureCache(AppComponent2.this).get());
        BaseActivityInjector.injectDebugTagStore(instance, (DebugTagStore) AppComponent2.debugTagStore(AppComponent2.this).get());
        BaseActivityInjector.injectParamsProvider(instance, (ParamsProvider) AppComponent2.paramsProvider(AppComponent2.this).get());
        BaseActivityInjector.injectHostsStorage(instance, (HostsStorage) AppComponent2.hostsStorage(AppComponent2.this).get());
        BaseActivityInjector.injectAppPreferences(instance, (AppPreferences) AppComponent2.appPreferences(AppComponent2.this).get());
        BaseActivityInjector.injectAuthView(instance, (AuthView) ActivityInjectors.addressSearchProvider(ActivityInjectors.this).get());
        BaseActivityInjector.injectSettingsInteractor(instance, (SettingsInteractor) AppComponent2.settingsInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectLocationSource(instance, (LocationSource) AppComponent2.locationSource(AppComponent2.this).get());
        BaseActivityInjector.injectDebugPreferencesProvider(instance, (DebugPreferencesProvider) AppComponent2.debugPreferencesProvider(AppComponent2.this).get());
        BaseActivityInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.remoteStringSource(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectPaymentRepository(instance, (PaymentRepository) AppComponent2.paymentRepository(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectPushMessageInteractor(instance, (PushMessageInteractor) AppComponent2.pushMessageInteractor(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectAnalytics(instance, AppComponent2.appAnalytics(AppComponent2.this));
        MapTileInjector.injectTileSourceLoader(instance, (TileSourceLoader) AppComponent2.tileSourceLoader(AppComponent2.this).get());
        // This get() builds the presenter, and through its factory may also build the trip store.
        // It returns the cached instance on any later inject through this subcomponent.
        TripActivityMembersInjector.injectPresenter(instance, tripPresenter.get());
        // The order-actions listener is passed as returned, with no get(), so it is not cached by
        // this subcomponent.
        TripActivityMembersInjector.injectOrderActionsListener(instance, AppComponent2.orderActionsListener(AppComponent2.this));
        return instance;
      }
    }

    /**
     * This is the only screen injector here that builds no separate store. Its presenter factory
     * takes only the module and outer providers.
     */
    private final class ChatSubcomponent implements ChatActivityInjector {
      /**
       * Although it is named as a presenter, this field holds a provider of BaseView. It is given
       * to the activity as its view on 486.
       */
      private Provider<BaseView> chatPresenter;

      private ChatSubcomponent(ChatModule chatModule) {

        initialize(chatModule);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ChatModule chatModule) {
        // This is wrapped in DoubleCheck, so one BaseView is built per ChatSubcomponent. All six
        // outer dependencies are passed as Providers and are resolved lazily.
        this.chatPresenter = DoubleCheck.provider(ModuleProviderFactory4.create(chatModule, AppComponent2.chatRepository(AppComponent2.this), AppComponent2.debugTagStore(AppComponent2.this), AppComponent2.fareCalculator3(AppComponent2.this), AppComponent2.bookingRepository(AppComponent2.this), AppComponent2.cacheProvider(AppComponent2.this), AppComponent2.networkClientProvider(AppComponent2.this)));
      }

      @Override
      public void inject(ChatActivity chatActivity) {
        injectChatActivity(chatActivity);
      }

      private ChatActivity injectChatActivity(ChatActivity instance) {
        // As in the other screens, the base helpers run first, and the chat view and event sources
        // are set last.
        BaseActivityInjector.injectUserSession(instance, (UserSession) AppComponent2.userSession(AppComponent2.this).get());
        BaseActivityInjector.injectNotificationCenter(instance, (NotificationCenter) AppComponent2.notificationCenter(AppComponent2.this).get());
        BaseActivityInjector.injectLocalDataSource(instance, (LocalDataSource) AppComponent2.localDataSource(AppComponent2.this).get());
        BaseActivityInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.networkManager(AppComponent2.this).get());
        BaseActivityInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.webSocketService(AppComponent2.this).get());
        BaseActivityInjector.injectSocketMessagesInteractor(instance, (SocketMessagesInteractor) AppComponent2.socketMessagesInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectPushMessageRepository(instance, (PushMessageRepository) AppComponent2.pushMessageRepository(AppComponent2.this).get());
        BaseActivityInjector.injectPictureCache(instance, (PictureCache) AppComponent2.pictureCache(AppComponent2.this).get());
        BaseActivityInjector.injectDebugTagStore(instance, (DebugTagStore) AppComponent2.debugTagStore(AppComponent2.this).get());
        BaseActivityInjector.injectParamsProvider(instance, (ParamsProvider) AppComponent2.paramsProvider(AppComponent2.this).get());
        BaseActivityInjector.injectHostsStorage(instance, (HostsStorage) AppComponent2.hostsStorage(AppComponent2.this).get());
        BaseActivityInjector.injectAppPreferences(instance, (AppPreferences) AppComponent2.appPreferences(AppComponent2.this).get());
        BaseActivityInjector.injectAuthView(instance, (AuthView) ActivityInjectors.addressSearchProvider(ActivityInjectors.this).get());
        BaseActivityInjector.injectSettingsInteractor(instance, (SettingsInteractor) AppComponent2.settingsInteractor(AppComponent2.this).get());
        BaseActivityInjector.injectLocationSource(instance, (LocationSource) AppComponent2.locationSource(AppComponent2.this).get());
        BaseActivityInjector.injectDebugPreferencesProvider(instance, (DebugPreferencesProvider) AppComponent2.debugPreferencesProvider(AppComponent2.this).get());
        BaseActivityInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.remoteStringSource(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectPaymentRepository(instance, (PaymentRepository) AppComponent2.paymentRepository(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectPushMessageInteractor(instance, (PushMessageInteractor) AppComponent2.pushMessageInteractor(AppComponent2.this).get());
        BaseActivityTrackingInjector.injectAnalytics(instance, AppComponent2.appAnalytics(AppComponent2.this));
        // This is the first get() on chatPresenter, so the chat module's factory runs here the
        // first time the activity is injected.
        ChatMembersInjector.injectView(instance, chatPresenter.get());
        // Chat events come straight from the accessor with no get() call, so each inject calls the
        // accessor again.
        ChatMembersInjector.injectChatEvents(instance, AppComponent2.chatEvents(AppComponent2.this));
        return instance;
      }
    }
  }
}
