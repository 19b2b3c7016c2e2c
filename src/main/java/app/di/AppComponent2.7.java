/*
 * Builds activity object graphs through Dagger-style member injection: AppComponent2 holds
 * long-lived Provider handles, and its inner injector classes read them to fill activity fields. A
 * static builder takes a non-null Context and creates the component. AppLinkInjector and
 * ActivityInjectors are inner (non-static) classes, so they only exist against a live
 * AppComponent2, and the four screen injectors nested in ActivityInjectors also need a live
 * ActivityInjectors. Each screen injector's constructor runs initialize, which wraps its screen
 * factories in DoubleCheck so each presenter is built at most once per injector instance. Each
 * inject call then fills the base-activity members in one fixed sequence, then the BaseActivity2
 * members, then the screen's own members.
 */
package app.di;

import android.content.Context;
import app.account.AccountRepository;
import app.account.PictureCache;
import app.account.PictureCacheImpl;
import app.account.UserSession;
import app.analytics.AnalyticsSettings;
import app.analytics.AnalyticsSink;
import app.analytics.AnalyticsTracker;
import app.analytics.DebugEventLogger;
import app.analytics.EventTransformer;
import app.analytics.FirebaseEventTracker;
import app.carriers.TariffsMembersInjector;
import app.data.local.AuctionRepository;
import app.data.local.AuthDataRepository;
import app.data.local.DorteNexRepositoryImpl;
import app.data.local.JsonConfig;
import app.data.local.LocalDataSourceImpl;
import app.data.local.MenuStateRepositoryImpl;
import app.data.local.OrderStateStore;
import app.data.local.TemplateRepository;
import app.data.local.TripsRepository;
import app.data.local.TripsRepositoryImpl;
import app.debug.DebugPreferences;
import app.debug.DebugPreferencesProvider;
import app.di2.AnalyticsFactory;
import app.di2.ChatServiceFactory;
import app.di2.FavoritesModule;
import app.di2.GenderDialogListenerFactory;
import app.di2.NotificationsModule;
import app.di2.NotificationsPresenterFactory;
import app.di2.OrderGatewayFactory;
import app.di2.OrderViewFactory;
import app.di2.ProfileModule;
import app.di2.ProfileViewFactory;
import app.di2.RequiredProfileModule;
import app.di2.RouteViewFactory;
import app.di2.TariffServiceFactory;
import app.di2.TariffsModule;
import app.favorite.AddAddressMembersInjector;
import app.favorite.AddOrEditTemplateMembersInjector;
import app.favorite.OrderView;
import app.favorite.RouteView;
import app.hosts.CommonApiImpl;
import app.hosts.HostsStorage;
import app.interactor.AuctionInteractorImpl;
import app.interactor.AuthInteractorImpl;
import app.interactor.CityInteractorImpl;
import app.interactor.OrderInteractorImpl;
import app.interactor.PushMessageInteractor;
import app.interactor.PushMessagesInteractorImpl;
import app.location.LocationCenterImpl;
import app.location.LocationSource;
import app.network.NetworkManager;
import app.notifications.NotificationsMembersInjector;
import app.notifications.NotificationsPresenter;
import app.notifications.NotificationsView;
import app.preferences.AppPreferences;
import app.profile.GenderDialogListener;
import app.profile.ProfileView;
import app.tariffs.TariffService;
import app.ui2.NotificationCenter;
import app.caldalin.links.DeeplinkHandler;
import auth.AuthView;
import auth.CityView;
import com.priravik.priravik.api.ActionTrackerImpl;
import com.priravik.priravik.api.DohDns;
import com.priravik.priravik.api.RequestCallback;
import com.priravik.priravik.feature.notifications.NotificationsActivity;
import com.priravik.priravik.feature.profile.ProfileActivity;
import com.priravik.priravik.feature.profile.ProfileActivityMembersInjector;
import com.priravik.priravik.feature.profile.RequiredProfileActivity;
import com.priravik.priravik.feature.profile.RequiredProfileActivityMembersInjector;
import com.priravik.priravik.feature.tariffs.priravik.PriravikTariffsActivity;
import com.priravik.priravik.feature.template.AddAddressActivity;
import com.priravik.priravik.feature.template.AddOrEditTemplateActivity;
import com.priravik.priravik.feature.voip.VoIpInteractorImpl;
import com.priravik.priravik.utils.applinks.AppLinkActivity;
import com.priravik.priravik.utils.applinks.AppLinkActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import feature.core.BaseActivity2MembersInjector;
import feature.core.BaseActivityMembersInjector;
import java.util.Set;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

// Dagger component wiring the app's providers and activity injectors.
public final class AppComponent2 implements AppComponentBase {
  /**
   * Field names here do not follow the types they hold, so go by each field's generic argument
   * when looking for what it supplies. The shown code never reads these fields directly; the
   * injectors reach outer values through static accessor calls that take AppComponent2.this.
   */
  private Provider<AuctionRepository> alertStore;

  private Provider<JsonConfig> addressRepository;

  private Provider<AuctionInteractorImpl> orderRepository;

  /**
   * This is app.interactor.AuctionRepository, a different type from the
   * app.data.local.AuctionRepository held by alertStore. Imports resolve the short name to the
   * data.local one, so the interactor type has to stay fully qualified.
   */
  private Provider<app.interactor.AuctionRepository> currencyProvider;

  private Provider<VoIpInteractorImpl> voIpInteractor;

  private Provider<LocationCenterImpl.Companion.Options2> networkClientProvider;

  private Provider<LocationSource> gpsStore2;

  private Provider<DohDns> dohDns;

  private Provider<MenuStateRepositoryImpl> ignored;

  private Provider<CommonApiImpl> commonApiProvider;

  private Provider<OrderInteractorImpl> pushTokenService;

  private Provider<HostsStorage> databaseHelper;

  private Provider<RequestCallback> requestCallback;

  private Provider<ActionTrackerImpl> actionTracker;

  private Provider<NetworkManager> analyticsTracker2;

  private Provider<Context> context;

  private Provider<AuthDataRepository> balanceStore;

  private Provider<DorteNexRepositoryImpl> currencyStore;

  private Provider<DebugPreferences> appSettingsProvider;

  private Provider<DebugPreferencesProvider> appConfig;

  private Provider<AccountRepository> addressStore;

  private Provider<UserSession> crashReporter;

  private Provider<PushMessagesInteractorImpl> extraStore;

  private Provider<FirebaseEventTracker> firebaseEventTracker;

  private Provider<PushMessageInteractor> orderMapper;

  /**
   * Six fields in this class share the type Provider<AnalyticsTracker>: this one,
   * backgroundDispatcher, addressRepository2, bradaRoPresenter, bonusRepository and
   * analyticsTracker. Picking one by type alone is ambiguous, so any new use must refer to the
   * exact field.
   */
  private Provider<AnalyticsTracker> mainDispatcher;

  private Provider<PictureCacheImpl> bannerRouter;

  private Provider<AuthInteractorImpl> authInteractor;

  private Provider<AnalyticsTracker> backgroundDispatcher;

  private Provider<PictureCache> ridesProvider;

  private Provider<DebugEventLogger> addressFormatter;

  private Provider<CityInteractorImpl> orderStatusService;

  private Provider<AnalyticsTracker> addressRepository2;

  private Provider<NotificationCenter> firebaseConfig;

  private Provider<AnalyticsSettings> appLifecycle;

  private Provider<TripsRepositoryImpl> keyStore;

  private Provider<AnalyticsTracker> bradaRoPresenter;

  private Provider<TripsRepository> labelStore;

  private Provider<AnalyticsTracker> bonusRepository;

  private Provider<AnalyticsSink> carStore;

  private Provider<LocalDataSourceImpl> alertStore2;

  private Provider<AnalyticsTracker> analyticsTracker;

  /**
   * Supplies a whole Set of AnalyticsTracker, distinct from the six single-tracker providers
   * above.
   */
  private Provider<Set<AnalyticsTracker>> dispatchers;

  private Provider<EventTransformer> cityStore;

  private Provider<OkHttpClient> httpClient2;

  private Provider<OrderStateStore> queryStore;

  private Provider<TemplateRepository> orderHistory;

  /**
   * Fully qualified for the same reason as currencyProvider: the import of TemplateRepository
   * resolves to the app.data.local type held by orderHistory, and this field holds the
   * app.interactor one.
   */
  private Provider<app.interactor.TemplateRepository> driverRepository;

  /**
   * Injects AppLinkActivity with a single DeeplinkHandler. It needs no base-activity members,
   * unlike the screens handled by ActivityInjectors.
   */
  private final class AppLinkInjector implements AppLinkActivityInjector {
    /**
     * Wrapped in DoubleCheck by initialize, so every inject through one AppLinkInjector instance
     * receives the same DeeplinkHandler.
     */
    private Provider<DeeplinkHandler> appLinkHandler;

    /**
     * The module is only passed on to initialize and is not kept. Because the constructor runs
     * initialize, appLinkHandler is already set before inject can be called.
     */
    private AppLinkInjector(AnalyticsFactory specs) {

      initialize(specs);
    }

    private void initialize(final AnalyticsFactory specs) {
      // OrderGatewayFactory gets the AnalyticsFactory module plus a value read from the outer
      // component. DoubleCheck defers creation to the first get(), which happens in
      // injectAppLinkActivity, and caches the result for later calls.
      this.appLinkHandler = DoubleCheck.provider(OrderGatewayFactory.create(specs, getRequestType(AppComponent2.this)));
    }

    /**
     * Calling get() here is what first creates the handler. An exception from the factory
     * therefore surfaces inside inject, and the activity is left without a handler.
     */
    private AppLinkActivity injectAppLinkActivity(AppLinkActivity instance) {
      AppLinkActivityMembersInjector.injectDeeplinkHandler(instance, appLinkHandler.get());
      return instance;
    }

    /**
     * The interface entry point. It drops the returned instance because the activity is modified
     * in place.
     */
    @Override
    public void inject(AppLinkActivity arg0) {
      injectAppLinkActivity(arg0);
    }
  }

  /**
   * Groups the screen injectors. They are inner classes of this type, so each one can reach the
   * AuthView provider held here as well as everything on AppComponent2.
   */
  private final class ActivityInjectors implements AppSubcomponent {
    /**
     * Source of the AuthView given to every screen handled by the nested injectors. It is read
     * through ActivityInjectors.getAuthView rather than from AppComponent2.
     */
    private Provider<AuthView> addressSearchHelper;

    /**
     * Holds a CityView provider. None of the nested injectors in this class reads it.
     */
    private Provider<CityView> addressSearchProvider;

    /**
     * Holds one scoped TariffService for PriravikTariffsActivity. All other members come from the
     * outer components.
     */
    private final class PriravikTariffsActivityInjector implements PriravikTariffsComponent {
      /**
       * The screen-specific provider. It is scoped to this injector instance, unlike the outer
       * providers it is built from.
       */
      private Provider<TariffService> tariffsPresenter;

      /**
       * Runs initialize right away so tariffsPresenter is set before any inject call. The
       * TariffsModule is not kept after that.
       */
      private PriravikTariffsActivityInjector(TariffsModule arg1) {

        initialize(arg1);
      }

      private void initialize(final TariffsModule arg1) {
        // TariffServiceFactory takes the module plus four provider-valued arguments read from the
        // outer component. The outer values are passed as providers rather than resolved, so
        // TariffService creation waits until tariffsPresenter.get() in
        // injectPriravikTariffsActivity.
        this.tariffsPresenter = DoubleCheck.provider(TariffServiceFactory.create(arg1, getAddressRepository(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), getHttpClient2(AppComponent2.this), getPaymentRepository(AppComponent2.this)));
      }

      /**
       * Fills 22 members in total: 17 BaseActivityMembersInjector calls, then 3
       * BaseActivity2MembersInjector calls, then 2 TariffsMembersInjector calls. Each get() runs
       * at injection time, so any provider that throws leaves the activity partly injected. Every
       * value before the last two steps matches the other screen injectors exactly.
       */
      private PriravikTariffsActivity injectPriravikTariffsActivity(PriravikTariffsActivity instance) {
        // Each cast narrows a get() result to the parameter type the injector method expects. If a
        // provider yielded an incompatible object, this would fail with ClassCastException during
        // injection rather than at build time.
        BaseActivityMembersInjector.injectUserSession(instance, (app.account.UserSession) getUserSession(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNotificationCenter(instance, (NotificationCenter) getNotificationCenter(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalDataSource(instance, (app.data.local.LocalDataSource) getLocalDataSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNetworkManager(instance, (app.network.NetworkManager) getNetworkManager(AppComponent2.this).get());
        BaseActivityMembersInjector.injectWebSocketService(instance, (com.priravik.priravik.api.WebSocketService) getWebSocketService(AppComponent2.this).get());
        BaseActivityMembersInjector.injectSocketMessagesInteractor(instance, (app.interactor.SocketMessagesInteractor) getSocketMessagesInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPushMessageRepository(instance, (app.interactor.PushMessageRepository) getPushMessageRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPictureCache(instance, (app.account.PictureCache) getPictureCache(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugTagStore(instance, (app.debug2.DebugTagStore) getDebugTagStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectParamsProvider(instance, (com.priravik.priravik.api.ParamsProvider) getParamsProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectHostsStorage(instance, (app.hosts.HostsStorage) getHostsStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAppPreferences(instance, (AppPreferences) getAppPreferences(AppComponent2.this).get());
        // AuthView is the only base member taken from the enclosing ActivityInjectors rather than
        // from AppComponent2. Screens injected through the same ActivityInjectors therefore share
        // that provider.
        BaseActivityMembersInjector.injectAuthView(instance, (AuthView) ActivityInjectors.getAuthView(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectSettingsInteractor(instance, (app.interactor.SettingsInteractor) getSettingsInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocationSource(instance, (app.location.LocationSource) getLocationSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugPreferencesProvider(instance, (app.debug.DebugPreferencesProvider) getDebugPreferencesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRemoteStringSource(instance, (app.remotestring.RemoteStringSource) getRemoteStringSource(AppComponent2.this).get());
        // The BaseActivity2 members come after all base members. getPaymentRepository is the same
        // accessor that already fed TariffServiceFactory in initialize.
        BaseActivity2MembersInjector.injectPaymentRepository(instance, (app.interactor.PaymentRepository) getPaymentRepository(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPushMessageInteractor(instance, (app.interactor.PushMessageInteractor) getPushMessageInteractor(AppComponent2.this).get());
        // Unlike the calls above, the getAppAnalytics result is passed straight through with no
        // get() or cast.
        BaseActivity2MembersInjector.injectAppAnalytics(instance, getAppAnalytics(AppComponent2.this));
        // The first get() on this injector builds the TariffService. Later injects through the
        // same PriravikTariffsActivityInjector reuse that one instance because of DoubleCheck.
        TariffsMembersInjector.injectPresenter(instance, this.tariffsPresenter.get());
        TariffsMembersInjector.injectTariffTracker(instance, getTariffTracker(AppComponent2.this));
        return instance;
      }

      /**
       * Delegates and discards the returned activity; injection mutates the argument.
       */
      @Override
      public void inject(PriravikTariffsActivity arg0) {
        injectPriravikTariffsActivity(arg0);
      }
    }

    /**
     * One injector serves two activities, AddAddressActivity and AddOrEditTemplateActivity. Both
     * take their presenter from the same templatePresenter, so within one injector instance they
     * share a single RouteView.
     */
    private final class AddressTemplateActivityInjector implements TemplateActivitiesInjector {
      /**
       * Built first in initialize because templatePresenter's factory receives this provider as an
       * argument.
       */
      private Provider<OrderView> addressPresenter;

      /**
       * Shared RouteView for both template screens. Its factory also receives the addressPresenter
       * provider.
       */
      private Provider<RouteView> templatePresenter;

      /**
       * Calls initialize at once so both providers are set before either inject method can run.
       */
      private AddressTemplateActivityInjector(FavoritesModule arg1) {

        initialize(arg1);
      }

      private void initialize(final FavoritesModule arg1) {
        // Must be assigned before the next line: if the two assignments were swapped,
        // RouteViewFactory would receive a null provider.
        this.addressPresenter = DoubleCheck.provider(OrderViewFactory.create(arg1));
        // Receives seven outer provider arguments plus addressPresenter as a Provider, not as an
        // OrderView. DoubleCheck on addressPresenter means the RouteView factory and anything else
        // asking this injector get one shared OrderView.
        this.templatePresenter = DoubleCheck.provider(RouteViewFactory.create(arg1, getDohDns(AppComponent2.this), getBannerRouter(AppComponent2.this), getPaymentRepository(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), getHttpClient2(AppComponent2.this), getDebugTagStore(AppComponent2.this), this.addressPresenter));
      }

      /**
       * Interface method for the address screen. It forwards to injectAddAddress2, whose name
       * differs only so it does not overload this method.
       */
      @Override
      public void injectAddAddress(AddAddressActivity arg0) {
        injectAddAddress2(arg0);
      }

      /**
       * Interface method for the template screen, forwarding to injectAddOrEditTemplate.
       */
      @Override
      public void injectTemplate(AddOrEditTemplateActivity arg0) {
        injectAddOrEditTemplate(arg0);
      }

      /**
       * Same 20 base and BaseActivity2 members as the other screens, followed by the two
       * AddAddress-specific members.
       */
      private AddAddressActivity injectAddAddress2(AddAddressActivity instance) {
        BaseActivityMembersInjector.injectUserSession(instance, (app.account.UserSession) getUserSession(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNotificationCenter(instance, (NotificationCenter) getNotificationCenter(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalDataSource(instance, (app.data.local.LocalDataSource) getLocalDataSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNetworkManager(instance, (app.network.NetworkManager) getNetworkManager(AppComponent2.this).get());
        BaseActivityMembersInjector.injectWebSocketService(instance, (com.priravik.priravik.api.WebSocketService) getWebSocketService(AppComponent2.this).get());
        BaseActivityMembersInjector.injectSocketMessagesInteractor(instance, (app.interactor.SocketMessagesInteractor) getSocketMessagesInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPushMessageRepository(instance, (app.interactor.PushMessageRepository) getPushMessageRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPictureCache(instance, (app.account.PictureCache) getPictureCache(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugTagStore(instance, (app.debug2.DebugTagStore) getDebugTagStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectParamsProvider(instance, (com.priravik.priravik.api.ParamsProvider) getParamsProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectHostsStorage(instance, (app.hosts.HostsStorage) getHostsStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAppPreferences(instance, (AppPreferences) getAppPreferences(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAuthView(instance, (AuthView) ActivityInjectors.getAuthView(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectSettingsInteractor(instance, (app.interactor.SettingsInteractor) getSettingsInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocationSource(instance, (app.location.LocationSource) getLocationSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugPreferencesProvider(instance, (app.debug.DebugPreferencesProvider) getDebugPreferencesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRemoteStringSource(instance, (app.remotestring.RemoteStringSource) getRemoteStringSource(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPaymentRepository(instance, (app.interactor.PaymentRepository) getPaymentRepository(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPushMessageInteractor(instance, (app.interactor.PushMessageInteractor) getPushMessageInteractor(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectAppAnalytics(instance, getAppAnalytics(AppComponent2.this));
        // For example, if injectAddAddress runs first it creates the RouteView here, and a later
        // injectTemplate on the same injector gets that same object at the matching step.
        AddAddressMembersInjector.injectPresenter(instance, this.templatePresenter.get());
        // The template listener comes straight from the outer component with no get(), so it is
        // not scoped to this injector.
        AddAddressMembersInjector.injectTemplateListener(instance, getTemplateListener(AppComponent2.this));
        return instance;
      }

      /**
       * Differs from injectAddAddress2 only in the last two calls. It uses
       * AddOrEditTemplateMembersInjector, but with the same templatePresenter and template
       * listener sources.
       */
      private AddOrEditTemplateActivity injectAddOrEditTemplate(AddOrEditTemplateActivity instance) {
        BaseActivityMembersInjector.injectUserSession(instance, (app.account.UserSession) getUserSession(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNotificationCenter(instance, (NotificationCenter) getNotificationCenter(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalDataSource(instance, (app.data.local.LocalDataSource) getLocalDataSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNetworkManager(instance, (app.network.NetworkManager) getNetworkManager(AppComponent2.this).get());
        BaseActivityMembersInjector.injectWebSocketService(instance, (com.priravik.priravik.api.WebSocketService) getWebSocketService(AppComponent2.this).get());
        BaseActivityMembersInjector.injectSocketMessagesInteractor(instance, (app.interactor.SocketMessagesInteractor) getSocketMessagesInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPushMessageRepository(instance, (app.interactor.PushMessageRepository) getPushMessageRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPictureCache(instance, (app.account.PictureCache) getPictureCache(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugTagStore(instance, (app.debug2.DebugTagStore) getDebugTagStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectParamsProvider(instance, (com.priravik.priravik.api.ParamsProvider) getParamsProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectHostsStorage(instance, (app.hosts.HostsStorage) getHostsStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAppPreferences(instance, (AppPreferences) getAppPreferences(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAuthView(instance, (AuthView) ActivityInjectors.getAuthView(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectSettingsInteractor(instance, (app.interactor.SettingsInteractor) getSettingsInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocationSource(instance, (app.location.LocationSource) getLocationSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugPreferencesProvider(instance, (app.debug.DebugPreferencesProvider) getDebugPreferencesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRemoteStringSource(instance, (app.remotestring.RemoteStringSource) getRemoteStringSource(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPaymentRepository(instance, (app.interactor.PaymentRepository) getPaymentRepository(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPushMessageInteractor(instance, (app.interactor.PushMessageInteractor) getPushMessageInteractor(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectAppAnalytics(instance, getAppAnalytics(AppComponent2.this));
        // Reads the shared RouteView provider, so this screen and AddAddressActivity see one
        // presenter per injector instance.
        AddOrEditTemplateMembersInjector.injectPresenter(instance, this.templatePresenter.get());
        AddOrEditTemplateMembersInjector.injectTemplateListener(instance, getTemplateListener(AppComponent2.this));
        return instance;
      }
    }

    /**
     * Injects ProfileActivity with a GenderDialogListener built over a ProfileView, both scoped to
     * this injector.
     */
    private final class ProfileActivityInjector implements ProfileComponent {
      /**
       * Built first in initialize because the listener factory takes this provider as input.
       */
      private Provider<ProfileView> profileHandler;

      /**
       * The GenderDialogListener handed to the activity. Its factory holds the ProfileView
       * provider, so it shares the ProfileView that profileHandler caches.
       */
      private Provider<GenderDialogListener> profileRouter;

      private ProfileActivityInjector(ProfileModule arg1) {

        initialize(arg1);
      }

      private void initialize(final ProfileModule arg1) {
        // Must be assigned before profileRouter, or GenderDialogListenerFactory would receive a
        // null provider.
        this.profileHandler = DoubleCheck.provider(ProfileViewFactory.create(arg1));
        // Combines the module with two outer providers and the scoped ProfileView provider.
        // Creation waits until profileRouter.get() during injection.
        this.profileRouter = DoubleCheck.provider(GenderDialogListenerFactory.create(arg1, getNetworkClientProvider(AppComponent2.this), getActionTracker(AppComponent2.this), this.profileHandler));
      }

      @Override
      public void inject(ProfileActivity arg0) {
        injectProfileActivity(arg0);
      }

      /**
       * Base and BaseActivity2 members in the shared order, then the listener and profile events.
       * Only the listener is scoped to this injector.
       */
      private ProfileActivity injectProfileActivity(ProfileActivity instance) {
        BaseActivityMembersInjector.injectUserSession(instance, (app.account.UserSession) getUserSession(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNotificationCenter(instance, (NotificationCenter) getNotificationCenter(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalDataSource(instance, (app.data.local.LocalDataSource) getLocalDataSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNetworkManager(instance, (app.network.NetworkManager) getNetworkManager(AppComponent2.this).get());
        BaseActivityMembersInjector.injectWebSocketService(instance, (com.priravik.priravik.api.WebSocketService) getWebSocketService(AppComponent2.this).get());
        BaseActivityMembersInjector.injectSocketMessagesInteractor(instance, (app.interactor.SocketMessagesInteractor) getSocketMessagesInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPushMessageRepository(instance, (app.interactor.PushMessageRepository) getPushMessageRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPictureCache(instance, (app.account.PictureCache) getPictureCache(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugTagStore(instance, (app.debug2.DebugTagStore) getDebugTagStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectParamsProvider(instance, (com.priravik.priravik.api.ParamsProvider) getParamsProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectHostsStorage(instance, (app.hosts.HostsStorage) getHostsStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAppPreferences(instance, (AppPreferences) getAppPreferences(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAuthView(instance, (AuthView) ActivityInjectors.getAuthView(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectSettingsInteractor(instance, (app.interactor.SettingsInteractor) getSettingsInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocationSource(instance, (app.location.LocationSource) getLocationSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugPreferencesProvider(instance, (app.debug.DebugPreferencesProvider) getDebugPreferencesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRemoteStringSource(instance, (app.remotestring.RemoteStringSource) getRemoteStringSource(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPaymentRepository(instance, (app.interactor.PaymentRepository) getPaymentRepository(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPushMessageInteractor(instance, (app.interactor.PushMessageInteractor) getPushMessageInteractor(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectAppAnalytics(instance, getAppAnalytics(AppComponent2.this));
        // The first get() here builds both the GenderDialogListener and, through its factory, the
        // ProfileView it depends on.
        ProfileActivityMembersInjector.injectGenderDialogListener(instance, this.profileRouter.get());
        ProfileActivityMembersInjector.injectProfileEvents(instance, getProfileEvents(AppComponent2.this));
        return instance;
      }
    }

    /**
     * Injects NotificationsActivity with a NotificationsView built by ChatServiceFactory on top of
     * a scoped NotificationsPresenter.
     */
    private final class NotificationsActivityInjector implements NotificationsComponent {
      /**
       * Built first because ChatServiceFactory receives this provider.
       */
      private Provider<NotificationsPresenter> notificationsPresenter;

      /**
       * Holds the NotificationsView the activity receives. It is produced by ChatServiceFactory
       * rather than a NotificationsView-named factory.
       */
      private Provider<NotificationsView> notificationsRouter;

      private NotificationsActivityInjector(NotificationsModule arg1) {

        initialize(arg1);
      }

      private void initialize(final NotificationsModule arg1) {
        // Assigned before notificationsRouter so the next line passes a non-null provider.
        this.notificationsPresenter = DoubleCheck.provider(NotificationsPresenterFactory.create(arg1));
        // Three of the outer providers used here, debug tags and the push message repository and
        // interactor, are also injected separately into the activity's base members by
        // injectNotificationsActivity.
        this.notificationsRouter = DoubleCheck.provider(ChatServiceFactory.create(arg1, getDebugTagStore(AppComponent2.this), getPushMessageRepository(AppComponent2.this), getPushMessageInteractor(AppComponent2.this), this.notificationsPresenter));
      }

      @Override
      public void inject(NotificationsActivity arg0) {
        injectNotificationsActivity(arg0);
      }

      /**
       * Shared base sequence, then the view and push tracker. Only the view comes from this
       * injector's own scoped provider.
       */
      private NotificationsActivity injectNotificationsActivity(NotificationsActivity instance) {
        BaseActivityMembersInjector.injectUserSession(instance, (app.account.UserSession) getUserSession(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNotificationCenter(instance, (NotificationCenter) getNotificationCenter(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalDataSource(instance, (app.data.local.LocalDataSource) getLocalDataSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNetworkManager(instance, (app.network.NetworkManager) getNetworkManager(AppComponent2.this).get());
        BaseActivityMembersInjector.injectWebSocketService(instance, (com.priravik.priravik.api.WebSocketService) getWebSocketService(AppComponent2.this).get());
        BaseActivityMembersInjector.injectSocketMessagesInteractor(instance, (app.interactor.SocketMessagesInteractor) getSocketMessagesInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPushMessageRepository(instance, (app.interactor.PushMessageRepository) getPushMessageRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPictureCache(instance, (app.account.PictureCache) getPictureCache(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugTagStore(instance, (app.debug2.DebugTagStore) getDebugTagStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectParamsProvider(instance, (com.priravik.priravik.api.ParamsProvider) getParamsProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectHostsStorage(instance, (app.hosts.HostsStorage) getHostsStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAppPreferences(instance, (AppPreferences) getAppPreferences(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAuthView(instance, (AuthView) ActivityInjectors.getAuthView(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectSettingsInteractor(instance, (app.interactor.SettingsInteractor) getSettingsInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocationSource(instance, (app.location.LocationSource) getLocationSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugPreferencesProvider(instance, (app.debug.DebugPreferencesProvider) getDebugPreferencesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRemoteStringSource(instance, (app.remotestring.RemoteStringSource) getRemoteStringSource(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPaymentRepository(instance, (app.interactor.PaymentRepository) getPaymentRepository(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPushMessageInteractor(instance, (app.interactor.PushMessageInteractor) getPushMessageInteractor(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectAppAnalytics(instance, getAppAnalytics(AppComponent2.this));
        // The first get() here creates the NotificationsView and the NotificationsPresenter it
        // depends on.
        NotificationsMembersInjector.injectView(instance, this.notificationsRouter.get());
        NotificationsMembersInjector.injectPushTracker(instance, getPushTracker(AppComponent2.this));
        return instance;
      }
    }

    /**
     * The only screen injector here with no providers of its own. Every member comes from
     * AppComponent2 or the enclosing ActivityInjectors.
     */
    private final class RequiredProfileActivityInjector implements RequiredProfileComponent {
      /**
       * Takes a RequiredProfileModule but neither stores it nor runs initialize, so nothing in
       * this injector's scope is built from it.
       */
      private RequiredProfileActivityInjector(RequiredProfileModule arg1) {

      }

      @Override
      public void inject(RequiredProfileActivity arg0) {
        injectRequiredProfileActivity(arg0);
      }

      /**
       * Shared base and BaseActivity2 members, then a single screen member. That makes 21
       * injections, against 22 for each of the other screen injectors.
       */
      private RequiredProfileActivity injectRequiredProfileActivity(RequiredProfileActivity instance) {
        BaseActivityMembersInjector.injectUserSession(instance, (app.account.UserSession) getUserSession(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNotificationCenter(instance, (NotificationCenter) getNotificationCenter(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalDataSource(instance, (app.data.local.LocalDataSource) getLocalDataSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectNetworkManager(instance, (app.network.NetworkManager) getNetworkManager(AppComponent2.this).get());
        BaseActivityMembersInjector.injectWebSocketService(instance, (com.priravik.priravik.api.WebSocketService) getWebSocketService(AppComponent2.this).get());
        BaseActivityMembersInjector.injectSocketMessagesInteractor(instance, (app.interactor.SocketMessagesInteractor) getSocketMessagesInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPushMessageRepository(instance, (app.interactor.PushMessageRepository) getPushMessageRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectPictureCache(instance, (app.account.PictureCache) getPictureCache(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugTagStore(instance, (app.debug2.DebugTagStore) getDebugTagStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectParamsProvider(instance, (com.priravik.priravik.api.ParamsProvider) getParamsProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectHostsStorage(instance, (app.hosts.HostsStorage) getHostsStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAppPreferences(instance, (AppPreferences) getAppPreferences(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAuthView(instance, (AuthView) ActivityInjectors.getAuthView(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectSettingsInteractor(instance, (app.interactor.SettingsInteractor) getSettingsInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocationSource(instance, (app.location.LocationSource) getLocationSource(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDebugPreferencesProvider(instance, (app.debug.DebugPreferencesProvider) getDebugPreferencesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRemoteStringSource(instance, (app.remotestring.RemoteStringSource) getRemoteStringSource(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPaymentRepository(instance, (app.interactor.PaymentRepository) getPaymentRepository(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectPushMessageInteractor(instance, (app.interactor.PushMessageInteractor) getPushMessageInteractor(AppComponent2.this).get());
        BaseActivity2MembersInjector.injectAppAnalytics(instance, getAppAnalytics(AppComponent2.this));
        // Profile events come from the same outer accessor ProfileActivityInjector uses, so both
        // profile screens read one source.
        RequiredProfileActivityMembersInjector.injectProfileEvents(instance, getProfileEvents(AppComponent2.this));
        return instance;
      }
    }
  }

  /**
   * Static, so it can exist before any component. It is the only shown path that constructs
   * AppComponent2.
   */
  private static final class AppComponentBuilder implements AppComponentBase.Builder {
    /**
     * Stays null until context() is called. build() checks for that.
     */
    private Context context;

    @Override
    public AppComponentBuilder context(Context context) {
      // checkNotNull throws NullPointerException right away on a null Context, so a null can never
      // be stored here.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public AppComponentBase build() {
      // Throws IllegalStateException if context() was never called. This blocks building a
      // component with no Context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Every call builds a new AppComponent2. Calling build twice gives two separate components,
      // and their DoubleCheck-scoped injector providers are separate too.
      return new AppComponent2(context);
    }
  }
}
