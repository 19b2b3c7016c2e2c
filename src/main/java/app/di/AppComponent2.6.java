package app.di;

import android.content.Context;
import app.analytics.AnalyticsTracker;
import app.currency.CurrencyProvider;
import app.data.CurrencyStore;
import app.data.CurrencyStoreImpl;
import app.data.RidesProvider;
import app.data.RidesProviderImpl;
import app.di2.AnalyticsFactory;
import app.di2.DaoFactory;
import app.di2.EditTripModule;
import app.di2.FeedBackModule;
import app.di2.FeedBackPresenterFactory;
import app.di2.LoginPresenterFactory;
import app.di2.NavigationModule;
import app.di2.OrderGatewayFactory;
import app.di2.OrderScreenFactory;
import app.di2.OrderViewFactory;
import app.di2.PhoneViewFactory;
import app.di2.RepositoryFactory;
import app.di2.SendTicketViewFactory;
import app.di2.SplashModule;
import app.di2.SplashPresenterFactory;
import app.di2.SplashViewFactory;
import app.di2.TariffDescriptionModule;
import app.di2.TariffSelectionListenerFactory;
import app.di2.TicketModule;
import app.drivers.TicketsInteractor;
import app.edittrip.EditTripMembersInjector;
import app.edittrip.OrderView;
import app.order3.RouteView;
import app.fares.FareCalculator;
import app.handler.ActivityHandler;
import app.handler.ActivityHandlerImpl;
import app.interactor.AlertStore;
import app.interactor.AuthInteractor;
import app.interactor.AuthInteractorImpl;
import app.interactor.BalanceStore;
import app.interactor.CitiesInteractor;
import app.interactor.DriverInteractor;
import app.interactor.FirebaseConfig;
import app.interactor.FirebaseConfigImpl;
import app.interactor.LabelStore;
import app.interactor.LocationProvider;
import app.interactor.OrderMapper;
import app.interactor.PaymentsInteractor;
import app.interactor.ProfileInteractor;
import app.interactor.TariffsInteractor;
import app.caldalin.links.DeeplinkHandler;
import app.network.ConnectionMonitor;
import app.network.DeviceInfoProvider;
import app.network.HeadersProvider;
import app.network.RequestExecutor;
import app.network.RequestInterceptor;
import app.network.UserAgentProvider;
import app.orders.OrderRepository;
import app.places.PlacesRepository;
import app.preferences.LocalStorage;
import app.preferences.LocalStorageImpl;
import app.security.KeyValueStore;
import app.services.ServiceManager;
import app.services.ServiceMonitor;
import app.splash.SplashPresenter;
import app.splash.SplashView;
import app.storage.AuthStorage;
import app.storage.CacheStorage;
import app.storage.CityStorage;
import app.storage.DatabaseHelper;
import app.storage.PaymentStorage;
import app.storage.ProfileStorage;
import app.storage.PushStorage;
import app.storage.SettingsStorage;
import app.storage.TokenStorage;
import app.storage.TripStorage;
import app.storage.TripStorageImpl;
import app.tariffs.TariffDescriptionMembersInjector;
import app.tariffs.TariffSelectionListener;
import app.ui.UiSettings;
import app.ui.UiSettingsImpl;
import app.voip.VoIpInteractor;
import feature.core.BaseActivityMembersInjector;
import feature.core.BaseActivityRepositoriesInjector;
import feature.feedback.FeedBackMembersInjector;
import feature.feedback.FeedBackPresenter;
import feature.feedback.FeedbackView;
import login.LoginActivityMembersInjector;
import login.LoginPresenter;
import login.PhoneView2;
import ticket.SendTicketView;
import ticket.TicketMembersInjector;
import ticket.TicketView;
import com.priravik.priravik.api.ApiCache;
import com.priravik.priravik.api.ApiService;
import com.priravik.priravik.api.ExtraStore;
import com.priravik.priravik.api.OrderHistory;
import com.priravik.priravik.api.ParamsProvider;
import com.priravik.priravik.feature.edittrip.EditTripActivity;
import com.priravik.priravik.feature.feedback.FeedBackActivity;
import com.priravik.priravik.feature.login.LoginActivity;
import com.priravik.priravik.feature.splash.SplashScreen;
import com.priravik.priravik.feature.splash.SplashScreenMembersInjector;
import com.priravik.priravik.feature.tariffs.TariffDescriptionActivity;
import com.priravik.priravik.feature.ticket.TicketActivity;
import com.priravik.priravik.feature.voip.VoIpInteractorImpl;
import com.priravik.priravik.utils.applinks.AppLinkActivity;
import com.priravik.priravik.utils.applinks.AppLinkActivityMembersInjector;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Dependency graph for the app, built once from an application Context. The nested classes inject
 * single screens and take every shared dependency from this outer instance through the static
 * getX(AppComponent2.this) accessors, so every screen injected through one component draws on the
 * same set of providers.
 */
public final class AppComponent2 implements PushServiceComponent {

  /**
   * Collects the Context needed to construct the component. withContext must be called before
   * build; otherwise context is still null when build hands it to zb.e_2.a and to the constructor.
   */
  private static final class AppComponentBuilder implements PushServiceComponent.Builder {
    private Context context;

    @Override
    public AppComponentBuilder withContext(Context appContext) {
      // The context is stored as returned by zb.e_2.b, not as passed in.
      this.context = zb.e_2.b(appContext);
      return this;
    }

    @Override
    public PushServiceComponent build() {
      // This runs before the constructor, so whatever zb.e_2.a does with the context happens
      // before any provider is created from it.
      zb.e_2.a(context, Context.class);
      return new AppComponent2(context);
    }
  }

  /**
   * Injects AppLinkActivity. Its single dependency is set up once in the constructor, so injecting
   * several activities through one instance reuses the same appLinkHandler provider.
   */
  private final class AppLinkInjector implements AppLinkActivityInjector {
    private te.a_2<DeeplinkHandler> appLinkHandler;

    private AppLinkInjector(AnalyticsFactory analyticsFactory) {
      initialize(analyticsFactory);
    }

    private void initialize(final AnalyticsFactory analyticsFactory) {
      // The handler provider depends on the outer component's remote config manager, so the outer
      // component must be fully constructed before this injector is created.
      this.appLinkHandler = zb.b_2.a(OrderGatewayFactory.create(analyticsFactory, getRemoteConfigManager(AppComponent2.this)));
    }

    @Override
    public void inject(AppLinkActivity activity) {
      injectAppLinkActivity(activity);
    }

    private AppLinkActivity injectAppLinkActivity(AppLinkActivity instance) {
      // get() runs at injection time, not when this injector is created.
      AppLinkActivityMembersInjector.injectDeeplinkHandler(instance, appLinkHandler.get());
      return instance;
    }
  }

  /**
   * Holds one injector class per activity. Each screen injector below sets the same base
   * dependencies first and then its own presenter. When the base activity gains a field, every
   * inject method here needs the matching line, because the five lists are written out separately.
   */
  private final class ActivityInjectors implements AppSubcomponent {
    private te.a_2<ActivityHandlerImpl> activityHandlerImplProvider;
    private te.a_2<ActivityHandler> activityHandlerProvider;

    private final class EditTripSubcomponent implements EditTripActivityInjector {
      private te.a_2<OrderView> orderViewProvider;

      private te.a_2<RouteView> routeViewProvider;

      private EditTripSubcomponent(EditTripModule editTripModule) {
        initialize(editTripModule);
      }

      /**
       * Order matters: routeViewProvider takes orderViewProvider as an argument. Swapping these
       * two lines would pass null into OrderScreenFactory.create.
       */
      private void initialize(final EditTripModule editTripModule) {
        this.orderViewProvider = zb.b_2.a(OrderViewFactory.create(editTripModule));
        this.routeViewProvider = zb.b_2.a(OrderScreenFactory.create(editTripModule, getRequestExecutor(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), getDialogManager(AppComponent2.this), getBannerRouter(AppComponent2.this), getCacheProvider(AppComponent2.this), getOrderMapper(AppComponent2.this), getHttpClient2(AppComponent2.this), getApiService(AppComponent2.this), getCurrencyProvider(AppComponent2.this), getAnalyticsTracker2(AppComponent2.this), orderViewProvider));
      }

      @Override
      public void inject(EditTripActivity activity) {
        injectEditTripActivity(activity);
      }

      /**
       * The first twenty calls are identical to the other screen injectors. Only the last two are
       * specific to EditTripActivity.
       */
      private EditTripActivity injectEditTripActivity(EditTripActivity instance) {
        BaseActivityMembersInjector.injectCurrencyStore(instance, (CurrencyStore) getCurrencyStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectCurrencyProvider(instance, (CurrencyProvider) getCurrencyProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDatabaseHelper(instance, (DatabaseHelper) getDatabaseHelper(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderRepository(instance, (OrderRepository) getOrderRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderHistory(instance, (OrderHistory) getOrderHistory(AppComponent2.this).get());
        BaseActivityMembersInjector.injectBalanceStore(instance, (BalanceStore) getBalanceStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAlertStore(instance, (AlertStore) getAlertStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRidesProvider(instance, (RidesProvider) getRidesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) getAnalyticsTracker2(AppComponent2.this).get());
        BaseActivityMembersInjector.injectExtraStore(instance, (ExtraStore) getExtraStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalStorage(instance, (LocalStorage) getLocalStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectVoIpInteractor(instance, (VoIpInteractor) getVoIpInteractor(AppComponent2.this).get());
        // The activity handler comes from ActivityInjectors, not from the outer component. All
        // screens injected through one ActivityInjectors therefore share its handler provider.
        BaseActivityMembersInjector.injectActivityHandler(instance, (ActivityHandler) ActivityInjectors.handlerProvider(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectLabelStore(instance, (LabelStore) getLabelStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectServiceMonitor(instance, (ServiceMonitor) getServiceMonitor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectUiSettings(instance, (UiSettings) getUiSettings(AppComponent2.this).get());
        BaseActivityMembersInjector.injectKeyStore(instance, (KeyValueStore) getKeyStore(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectOrderMapper(instance, (OrderMapper) getOrderMapper(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectFirebaseConfig(instance, (FirebaseConfig) getFirebaseConfig(AppComponent2.this).get());
        // The driver repository is passed exactly as the getter returns it, without get(). The
        // same holds for the payments interactor below.
        BaseActivityRepositoriesInjector.injectDriverRepository(instance, getDriverRepository(AppComponent2.this));
        // The presenter injected here is the RouteView from routeViewProvider, and that provider
        // was built with orderViewProvider.
        EditTripMembersInjector.injectPresenter(instance, routeViewProvider.get());
        EditTripMembersInjector.injectPaymentsInteractor(instance, getPaymentsInteractor(AppComponent2.this));
        return instance;
      }
    }

    private final class FeedBackSubcomponent implements FeedBackActivityInjector {
      private te.a_2<FeedbackView> feedbackViewProvider;

      private te.a_2<FeedBackPresenter> feedBackPresenterProvider;

      private FeedBackSubcomponent(FeedBackModule feedBackModule) {
        initialize(feedBackModule);
      }

      /**
       * feedbackViewProvider must be assigned first because feedBackPresenterProvider is created
       * with it as its last argument.
       */
      private void initialize(final FeedBackModule feedBackModule) {
        this.feedbackViewProvider = zb.b_2.a(DaoFactory.create(feedBackModule));
        this.feedBackPresenterProvider = zb.b_2.a(FeedBackPresenterFactory.create(feedBackModule, getDriverService(AppComponent2.this), getFareCalculator3(AppComponent2.this), getCacheProvider(AppComponent2.this), getBookingRepository(AppComponent2.this), feedbackViewProvider));
      }

      @Override
      public void inject(FeedBackActivity activity) {
        injectFeedBackActivity(activity);
      }

      private FeedBackActivity injectFeedBackActivity(FeedBackActivity instance) {
        BaseActivityMembersInjector.injectCurrencyStore(instance, (CurrencyStore) getCurrencyStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectCurrencyProvider(instance, (CurrencyProvider) getCurrencyProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDatabaseHelper(instance, (DatabaseHelper) getDatabaseHelper(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderRepository(instance, (OrderRepository) getOrderRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderHistory(instance, (OrderHistory) getOrderHistory(AppComponent2.this).get());
        BaseActivityMembersInjector.injectBalanceStore(instance, (BalanceStore) getBalanceStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAlertStore(instance, (AlertStore) getAlertStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRidesProvider(instance, (RidesProvider) getRidesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) getAnalyticsTracker2(AppComponent2.this).get());
        BaseActivityMembersInjector.injectExtraStore(instance, (ExtraStore) getExtraStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalStorage(instance, (LocalStorage) getLocalStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectVoIpInteractor(instance, (VoIpInteractor) getVoIpInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectActivityHandler(instance, (ActivityHandler) ActivityInjectors.handlerProvider(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectLabelStore(instance, (LabelStore) getLabelStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectServiceMonitor(instance, (ServiceMonitor) getServiceMonitor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectUiSettings(instance, (UiSettings) getUiSettings(AppComponent2.this).get());
        BaseActivityMembersInjector.injectKeyStore(instance, (KeyValueStore) getKeyStore(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectOrderMapper(instance, (OrderMapper) getOrderMapper(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectFirebaseConfig(instance, (FirebaseConfig) getFirebaseConfig(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectDriverRepository(instance, getDriverRepository(AppComponent2.this));
        FeedBackMembersInjector.injectPresenter(instance, feedBackPresenterProvider.get());
        // The tariff repository is passed as the getter returns it, not through get().
        FeedBackMembersInjector.injectTariffRepository(instance, getTariffRepository(AppComponent2.this));
        return instance;
      }
    }

    private final class LoginSubcomponent implements LoginActivityInjector {
      private te.a_2<PhoneView2> phoneViewProvider;

      private te.a_2<LoginPresenter> loginPresenterProvider;

      private LoginSubcomponent(NavigationModule navigationModule) {
        initialize(navigationModule);
      }

      /**
       * phoneViewProvider must exist before loginPresenterProvider, which takes it as its last
       * argument.
       */
      private void initialize(final NavigationModule navigationModule) {
        this.phoneViewProvider = zb.b_2.a(PhoneViewFactory.create(navigationModule));
        this.loginPresenterProvider = zb.b_2.a(LoginPresenterFactory.create(navigationModule, getApiCacheProvider(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), phoneViewProvider));
      }

      @Override
      public void inject(LoginActivity activity) {
        injectLoginActivity(activity);
      }

      private LoginActivity injectLoginActivity(LoginActivity instance) {
        BaseActivityMembersInjector.injectCurrencyStore(instance, (CurrencyStore) getCurrencyStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectCurrencyProvider(instance, (CurrencyProvider) getCurrencyProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDatabaseHelper(instance, (DatabaseHelper) getDatabaseHelper(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderRepository(instance, (OrderRepository) getOrderRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderHistory(instance, (OrderHistory) getOrderHistory(AppComponent2.this).get());
        BaseActivityMembersInjector.injectBalanceStore(instance, (BalanceStore) getBalanceStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAlertStore(instance, (AlertStore) getAlertStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRidesProvider(instance, (RidesProvider) getRidesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) getAnalyticsTracker2(AppComponent2.this).get());
        BaseActivityMembersInjector.injectExtraStore(instance, (ExtraStore) getExtraStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalStorage(instance, (LocalStorage) getLocalStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectVoIpInteractor(instance, (VoIpInteractor) getVoIpInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectActivityHandler(instance, (ActivityHandler) ActivityInjectors.handlerProvider(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectLabelStore(instance, (LabelStore) getLabelStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectServiceMonitor(instance, (ServiceMonitor) getServiceMonitor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectUiSettings(instance, (UiSettings) getUiSettings(AppComponent2.this).get());
        BaseActivityMembersInjector.injectKeyStore(instance, (KeyValueStore) getKeyStore(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectOrderMapper(instance, (OrderMapper) getOrderMapper(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectFirebaseConfig(instance, (FirebaseConfig) getFirebaseConfig(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectDriverRepository(instance, getDriverRepository(AppComponent2.this));
        LoginActivityMembersInjector.injectPresenter(instance, loginPresenterProvider.get());
        // The tickets interactor is specific to the login screen. No other screen injector here
        // receives it.
        LoginActivityMembersInjector.injectTicketsInteractor(instance, (TicketsInteractor) getTicketsInteractor(AppComponent2.this).get());
        return instance;
      }
    }

    private final class SplashSubcomponent implements SplashScreenInjector {
      private te.a_2<SplashView> splashViewProvider;

      private te.a_2<SplashPresenter> splashPresenterProvider;

      private SplashSubcomponent(SplashModule splashModule) {
        initialize(splashModule);
      }

      /**
       * splashViewProvider is assigned first because the presenter factory takes it as its last
       * argument. The presenter factory also reads many outer providers, so the outer component
       * has to be initialized before this subcomponent is created.
       */
      private void initialize(final SplashModule splashModule) {
        this.splashViewProvider = zb.b_2.a(SplashViewFactory.create(splashModule));
        this.splashPresenterProvider = zb.b_2.a(SplashPresenterFactory.create(splashModule, getRequestExecutor(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), getRemoteConfigManager(AppComponent2.this), getApiCacheProvider(AppComponent2.this), getRidesProvider(AppComponent2.this), getServiceMonitor(AppComponent2.this), getRetryPolicyProvider(AppComponent2.this), getLocaleStore(AppComponent2.this), getApiClient(AppComponent2.this), splashViewProvider));
      }

      @Override
      public void inject(SplashScreen activity) {
        injectSplashScreen(activity);
      }

      private SplashScreen injectSplashScreen(SplashScreen instance) {
        BaseActivityMembersInjector.injectCurrencyStore(instance, (CurrencyStore) getCurrencyStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectCurrencyProvider(instance, (CurrencyProvider) getCurrencyProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDatabaseHelper(instance, (DatabaseHelper) getDatabaseHelper(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderRepository(instance, (OrderRepository) getOrderRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderHistory(instance, (OrderHistory) getOrderHistory(AppComponent2.this).get());
        BaseActivityMembersInjector.injectBalanceStore(instance, (BalanceStore) getBalanceStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAlertStore(instance, (AlertStore) getAlertStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRidesProvider(instance, (RidesProvider) getRidesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) getAnalyticsTracker2(AppComponent2.this).get());
        BaseActivityMembersInjector.injectExtraStore(instance, (ExtraStore) getExtraStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalStorage(instance, (LocalStorage) getLocalStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectVoIpInteractor(instance, (VoIpInteractor) getVoIpInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectActivityHandler(instance, (ActivityHandler) ActivityInjectors.handlerProvider(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectLabelStore(instance, (LabelStore) getLabelStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectServiceMonitor(instance, (ServiceMonitor) getServiceMonitor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectUiSettings(instance, (UiSettings) getUiSettings(AppComponent2.this).get());
        BaseActivityMembersInjector.injectKeyStore(instance, (KeyValueStore) getKeyStore(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectOrderMapper(instance, (OrderMapper) getOrderMapper(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectFirebaseConfig(instance, (FirebaseConfig) getFirebaseConfig(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectDriverRepository(instance, getDriverRepository(AppComponent2.this));
        SplashScreenMembersInjector.injectPresenter(instance, splashPresenterProvider.get());
        // The location provider is passed as the getter returns it, not through get().
        SplashScreenMembersInjector.injectLocationProvider(instance, getLocationProvider2(AppComponent2.this));
        // SplashScreen receives the VoIP interactor twice, once through the base injector and once
        // here. Both values come from the same getter, so changing one call without the other can
        // leave the two fields inconsistent.
        SplashScreenMembersInjector.injectVoIpInteractor(instance, (VoIpInteractor) getVoIpInteractor(AppComponent2.this).get());
        // The value comes from getLocaleStore and is cast to RemoteConfigManager. If that provider
        // yields anything else, this cast throws ClassCastException at injection time.
        SplashScreenMembersInjector.injectRemoteConfigManager(instance, (RemoteConfigManager) getLocaleStore(AppComponent2.this).get());
        return instance;
      }
    }

    private final class TariffDescriptionSubcomponent implements TariffDescriptionActivityInjector {
      private te.a_2<TariffSelectionListener> tariffSelectionListenerProvider;

      private TariffDescriptionSubcomponent(TariffDescriptionModule tariffDescriptionModule) {
        initialize(tariffDescriptionModule);
      }

      /**
       * This is the only provider this subcomponent creates. It depends only on outer providers,
       * so there is no ordering constraint inside this method.
       */
      private void initialize(final TariffDescriptionModule tariffDescriptionModule) {
        this.tariffSelectionListenerProvider = zb.b_2.a(TariffSelectionListenerFactory.create(tariffDescriptionModule, getHttpClient2(AppComponent2.this), getAddressRepository(AppComponent2.this)));
      }

      @Override
      public void inject(TariffDescriptionActivity activity) {
        injectTariffDescriptionActivity(activity);
      }

      private TariffDescriptionActivity injectTariffDescriptionActivity(TariffDescriptionActivity instance) {
        BaseActivityMembersInjector.injectCurrencyStore(instance, (CurrencyStore) getCurrencyStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectCurrencyProvider(instance, (CurrencyProvider) getCurrencyProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDatabaseHelper(instance, (DatabaseHelper) getDatabaseHelper(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderRepository(instance, (OrderRepository) getOrderRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderHistory(instance, (OrderHistory) getOrderHistory(AppComponent2.this).get());
        BaseActivityMembersInjector.injectBalanceStore(instance, (BalanceStore) getBalanceStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAlertStore(instance, (AlertStore) getAlertStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRidesProvider(instance, (RidesProvider) getRidesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) getAnalyticsTracker2(AppComponent2.this).get());
        BaseActivityMembersInjector.injectExtraStore(instance, (ExtraStore) getExtraStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalStorage(instance, (LocalStorage) getLocalStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectVoIpInteractor(instance, (VoIpInteractor) getVoIpInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectActivityHandler(instance, (ActivityHandler) ActivityInjectors.handlerProvider(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectLabelStore(instance, (LabelStore) getLabelStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectServiceMonitor(instance, (ServiceMonitor) getServiceMonitor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectUiSettings(instance, (UiSettings) getUiSettings(AppComponent2.this).get());
        BaseActivityMembersInjector.injectKeyStore(instance, (KeyValueStore) getKeyStore(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectOrderMapper(instance, (OrderMapper) getOrderMapper(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectFirebaseConfig(instance, (FirebaseConfig) getFirebaseConfig(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectDriverRepository(instance, getDriverRepository(AppComponent2.this));
        // The presenter field receives the TariffSelectionListener, not a dedicated presenter
        // type.
        TariffDescriptionMembersInjector.injectPresenter(instance, tariffSelectionListenerProvider.get());
        return instance;
      }
    }

    private final class TicketSubcomponent implements TicketActivityInjector {
      private te.a_2<SendTicketView> sendTicketViewProvider;

      private te.a_2<TicketView> ticketViewProvider;

      private TicketSubcomponent(TicketModule ticketModule) {
        initialize(ticketModule);
      }

      /**
       * sendTicketViewProvider must be created before ticketViewProvider, which takes it as its
       * last argument.
       */
      private void initialize(final TicketModule ticketModule) {
        this.sendTicketViewProvider = zb.b_2.a(SendTicketViewFactory.create(ticketModule));
        this.ticketViewProvider = zb.b_2.a(RepositoryFactory.create(ticketModule, getAddressRepository(AppComponent2.this), getAnalyticsTracker2(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), getCacheProvider(AppComponent2.this), getLabelStore(AppComponent2.this), getFareCalculator3(AppComponent2.this), getBookingRepository(AppComponent2.this), sendTicketViewProvider));
      }

      @Override
      public void inject(TicketActivity activity) {
        injectTicketActivity(activity);
      }

      private TicketActivity injectTicketActivity(TicketActivity instance) {
        BaseActivityMembersInjector.injectCurrencyStore(instance, (CurrencyStore) getCurrencyStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectCurrencyProvider(instance, (CurrencyProvider) getCurrencyProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectDatabaseHelper(instance, (DatabaseHelper) getDatabaseHelper(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderRepository(instance, (OrderRepository) getOrderRepository(AppComponent2.this).get());
        BaseActivityMembersInjector.injectOrderHistory(instance, (OrderHistory) getOrderHistory(AppComponent2.this).get());
        BaseActivityMembersInjector.injectBalanceStore(instance, (BalanceStore) getBalanceStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAlertStore(instance, (AlertStore) getAlertStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectRidesProvider(instance, (RidesProvider) getRidesProvider(AppComponent2.this).get());
        BaseActivityMembersInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) getAnalyticsTracker2(AppComponent2.this).get());
        BaseActivityMembersInjector.injectExtraStore(instance, (ExtraStore) getExtraStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectLocalStorage(instance, (LocalStorage) getLocalStorage(AppComponent2.this).get());
        BaseActivityMembersInjector.injectVoIpInteractor(instance, (VoIpInteractor) getVoIpInteractor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectActivityHandler(instance, (ActivityHandler) ActivityInjectors.handlerProvider(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectLabelStore(instance, (LabelStore) getLabelStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectServiceMonitor(instance, (ServiceMonitor) getServiceMonitor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectUiSettings(instance, (UiSettings) getUiSettings(AppComponent2.this).get());
        BaseActivityMembersInjector.injectKeyStore(instance, (KeyValueStore) getKeyStore(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectOrderMapper(instance, (OrderMapper) getOrderMapper(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectFirebaseConfig(instance, (FirebaseConfig) getFirebaseConfig(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectDriverRepository(instance, getDriverRepository(AppComponent2.this));
        // The presenter slot receives the TicketView produced by ticketViewProvider.
        TicketMembersInjector.injectPresenter(instance, ticketViewProvider.get());
        return instance;
      }
    }
  }

  /**
   * Collects the lifecycle owner for the view-model factory provider. withOwner must be called
   * before build; otherwise lifecycleOwner is null when build passes it on.
   */
  private final class LifecycleComponentBuilder implements ViewModelFactoryProvider.Builder {
    private androidx.lifecycle.c0_2 lifecycleOwner;

    @Override
    public LifecycleComponentBuilder withOwner(androidx.lifecycle.c0_2 appContext) {
      // The owner is stored as returned by zb.e_2.b, as in the application builder above.
      this.lifecycleOwner = zb.e_2.b(appContext);
      return this;
    }

    @Override
    public ViewModelFactoryProvider build() {
      // This runs before LifecycleComponentImpl is constructed, mirroring the context handling in
      // AppComponentBuilder.build.
      zb.e_2.a(lifecycleOwner, androidx.lifecycle.c0_2.class);
      return new LifecycleComponentImpl(lifecycleOwner);
    }
  }

  /**
   * Providers owned by the component. Several types appear twice, once as the concrete
   * implementation and once as the interface (for example AuthInteractorImpl and AuthInteractor).
   * Keep each pair together when renaming or reordering.
   */
  private te.a_2<RemoteConfigManager> remoteConfigManagerProvider;
  private te.a_2<SettingsStorage> settingsStorageProvider;
  private te.a_2<TokenStorage> tokenStorageProvider;
  private te.a_2<AuthInteractorImpl> authInteractorImplProvider;
  private te.a_2<AuthInteractor> authInteractorProvider;
  private te.a_2<VoIpInteractorImpl> voIpInteractorImplProvider;
  private te.a_2<ServiceManager.Config.Builder> serviceManagerBuilderProvider;
  private te.a_2<PlacesRepository> placesRepositoryProvider;
  private te.a_2<ServiceManager> serviceManagerProvider;
  private te.a_2<OrderHistory> orderHistoryProvider;
  private te.a_2<ServiceMonitor> serviceMonitorProvider;
  private te.a_2<ProfileInteractor> profileInteractorProvider;
  private te.a_2<ApiService> apiServiceProvider;
  private te.a_2<CitiesInteractor> citiesInteractorProvider;
  private te.a_2<ProfileStorage> profileStorageProvider;
  private te.a_2<LocalStorageImpl> localStorageImplProvider;
  private te.a_2<DriverInteractor> driverInteractorProvider;
  private te.a_2<LocalStorage> localStorageProvider;
  private te.a_2<ParamsProvider> paramsProvider;
  private te.a_2<OrderRepository> orderRepositoryProvider;
  private te.a_2<ApiCache> apiCacheProvider;
  private te.a_2<PaymentsInteractor> paymentsInteractorProvider;
  private te.a_2<Context> contextProvider;
  private te.a_2<CityStorage> cityStorageProvider;
  private te.a_2<UiSettingsImpl> uiSettingsImplProvider;
  private te.a_2<PushStorage> pushStorageProvider;
  private te.a_2<UiSettings> uiSettingsProvider;
  private te.a_2<CurrencyStoreImpl> currencyStoreImplProvider;
  private te.a_2<CurrencyStore> currencyStoreProvider;
  private te.a_2<FirebaseConfigImpl> firebaseConfigImplProvider;
  private te.a_2<HeadersProvider> headersProvider;
  private te.a_2<FirebaseConfig> firebaseConfigProvider;
  /**
   * Five fields share the type te.a_2<RequestInterceptor>: headers, auth, device info, user agent,
   * logging and connection. Only the field names tell them apart, so a mix-up compiles without
   * error.
   */
  private te.a_2<RequestInterceptor> headersInterceptorProvider;
  private te.a_2<RidesProviderImpl> ridesProviderImplProvider;
  private te.a_2<RequestInterceptor> authInterceptorProvider;
  private te.a_2<RidesProvider> ridesProvider;
  private te.a_2<DeviceInfoProvider> deviceInfoProvider;
  private te.a_2<RequestInterceptor> deviceInfoInterceptorProvider;
  private te.a_2<CurrencyProvider> currencyProvider;
  private te.a_2<UserAgentProvider> userAgentProvider;
  private te.a_2<TripStorageImpl> tripStorageImplProvider;
  private te.a_2<RequestInterceptor> userAgentInterceptorProvider;
  private te.a_2<TripStorage> tripStorageProvider;
  private te.a_2<RequestInterceptor> loggingInterceptorProvider;
  private te.a_2<ConnectionMonitor> connectionMonitorProvider;
  private te.a_2<CacheStorage> cacheStorageProvider;
  private te.a_2<RequestInterceptor> connectionInterceptorProvider;
  /**
   * A separate provider for the whole Set of interceptors, distinct from the individual
   * interceptor fields above.
   */
  private te.a_2<Set<RequestInterceptor>> interceptorsProvider;
  private te.a_2<RequestExecutor> requestExecutorProvider;
  private te.a_2<OkHttpClient> okHttpClientProvider;
  private te.a_2<TariffsInteractor> tariffsInteractorProvider;
  private te.a_2<FareCalculator> fareCalculatorProvider;
  private te.a_2<LabelStore> labelStoreProvider;
  private te.a_2<LocationProvider> locationProvider;
  /**
   * A second RequestExecutor provider alongside requestExecutorProvider. Like the interceptors,
   * the two differ only by name.
   */
  private te.a_2<RequestExecutor> socketRequestExecutorProvider;
  private te.a_2<PaymentStorage> paymentStorageProvider;
  private te.a_2<AuthStorage> authStorageProvider;
}
