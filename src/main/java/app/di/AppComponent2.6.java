/*
 * Builds the app's object graph with Dagger and hands finished objects to activities.
 * AppComponentBuilder takes the application Context and constructs AppComponent2, whose Provider
 * fields hold the objects shared across the app. The nested injector classes reach those shared
 * objects through accessors that take AppComponent2.this. Each nested injector builds its own
 * screen-level providers in initialize, which its constructor calls, so they exist before any
 * inject call. Each of the six screen injectors inside ActivityInjectors first fills the same
 * block of base-activity members, then the members specific to its activity, and returns the
 * instance it was given.
 */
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
 * Its builder is AppComponentBuilder. The injector classes are inner rather than static, so each
 * one is tied to a single AppComponent2 and passes AppComponent2.this to the shared accessors.
 */
public final class AppComponent2 implements PushServiceComponent {

  /**
   * Collects the Context needed to construct the component. withContext must be called before
   * build; otherwise context is still null when build hands it to Preconditions.checkBuilderRequirement and to the constructor.
   */
  private static final class AppComponentBuilder implements PushServiceComponent.Builder {
    /**
     * Stays null until withContext runs. build passes the current reference to the constructor, so
     * calling withContext after build does not change a component that already exists.
     */
    private Context context;

    /**
     * Returns this builder so calls can be chained, for example builder.withContext(ctx).build().
     * If it is called twice, only the second context is kept.
     */
    @Override
    public AppComponentBuilder withContext(Context appContext) {
      // The context is stored as returned by Preconditions.checkNotNull, not as passed in.
      this.context = dagger.internal.Preconditions.checkNotNull(appContext);
      return this;
    }

    /**
     * Each call constructs a new AppComponent2 with its own provider fields. Two build calls
     * therefore give two graphs whose memoized objects are not shared.
     */
    @Override
    public PushServiceComponent build() {
      // This runs before the constructor, so whatever Preconditions.checkBuilderRequirement does with the context happens
      // before any provider is created from it.
      dagger.internal.Preconditions.checkBuilderRequirement(context, Context.class);
      return new AppComponent2(context);
    }
  }

  /**
   * Injects AppLinkActivity with a DeeplinkHandler only. Unlike the screens in ActivityInjectors,
   * it sets none of the base-activity members.
   */
  private final class AppLinkInjector implements AppLinkActivityInjector {
    /**
     * Wrapped with DoubleCheck, so every AppLinkActivity injected through this one AppLinkInjector
     * receives the same DeeplinkHandler. A new AppLinkInjector builds its own handler.
     */
    private javax.inject.Provider<DeeplinkHandler> appLinkHandler;

    private AppLinkInjector(AnalyticsFactory analyticsFactory) {
      initialize(analyticsFactory);
    }

    /**
     * Only the factory wiring happens here. DoubleCheck calls the factory's get() on the first
     * appLinkHandler.get(), so the handler is created inside inject and not at construction.
     */
    private void initialize(final AnalyticsFactory analyticsFactory) {
      this.appLinkHandler = dagger.internal.DoubleCheck.provider(OrderGatewayFactory.create(analyticsFactory, getRemoteConfigManager(AppComponent2.this)));
    }

    @Override
    public void inject(AppLinkActivity activity) {
      injectAppLinkActivity(activity);
    }

    /**
     * The first injection through this injector creates the handler, and later injections reuse
     * it. The method returns the same activity it received.
     */
    private AppLinkActivity injectAppLinkActivity(AppLinkActivity instance) {
      AppLinkActivityMembersInjector.injectDeeplinkHandler(instance, appLinkHandler.get());
      return instance;
    }
  }

  /**
   * Groups the per-screen injectors. Each nested class is inner, so it can reach
   * AppComponent2.this for app-wide objects and ActivityInjectors.this for the activity handler.
   */
  private final class ActivityInjectors implements AppSubcomponent {
    private javax.inject.Provider<ActivityHandlerImpl> activityHandlerImplProvider;
    private javax.inject.Provider<ActivityHandler> activityHandlerProvider;

    /**
     * Builds the edit-trip view and presenter from an EditTripModule and injects EditTripActivity
     * with the base members plus its own presenter and payments interactor.
     */
    private final class EditTripSubcomponent implements EditTripActivityInjector {
      /**
       * This provider is passed into the routeViewProvider factory. The presenter's factory
       * therefore works with this same memoized provider and does not get a separate one.
       */
      private javax.inject.Provider<OrderView> orderViewProvider;

      private javax.inject.Provider<RouteView> routeViewProvider;

      private EditTripSubcomponent(EditTripModule editTripModule) {
        initialize(editTripModule);
      }

      /**
       * Order matters here. orderViewProvider must be assigned before routeViewProvider is
       * created, because the second factory receives the first as its last argument. Swapping the
       * two lines would hand the factory a null field.
       */
      private void initialize(final EditTripModule editTripModule) {
        this.orderViewProvider = dagger.internal.DoubleCheck.provider(OrderViewFactory.create(editTripModule));
        // The route factory takes the module, ten component-wide accessors and the local view
        // provider. DoubleCheck makes the resulting RouteView a single instance per
        // EditTripSubcomponent.
        this.routeViewProvider = dagger.internal.DoubleCheck.provider(OrderScreenFactory.create(editTripModule, getRequestExecutor(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), getDialogManager(AppComponent2.this), getBannerRouter(AppComponent2.this), getCacheProvider(AppComponent2.this), getOrderMapper(AppComponent2.this), getHttpClient2(AppComponent2.this), getApiService(AppComponent2.this), getCurrencyProvider(AppComponent2.this), getAnalyticsTracker2(AppComponent2.this), orderViewProvider));
      }

      @Override
      public void inject(EditTripActivity activity) {
        injectEditTripActivity(activity);
      }

      /**
       * Steps run in order: base-activity members, then the repository members, then the screen's
       * own members. Every get() resolves its value at this moment, so if one provider throws,
       * inject exits with the earlier fields already set and the later ones still unset.
       */
      private EditTripActivity injectEditTripActivity(EditTripActivity instance) {
        // The casts are checked only at run time. If an accessor's provider ever yields an object
        // of another type, this line throws ClassCastException during injection instead of failing
        // to compile.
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
        // In the base block, only the ActivityHandler is fetched through the static
        // ActivityInjectors.handlerProvider with ActivityInjectors.this; every other base member
        // comes from an AppComponent2 accessor.
        BaseActivityMembersInjector.injectActivityHandler(instance, (ActivityHandler) ActivityInjectors.handlerProvider(ActivityInjectors.this).get());
        BaseActivityMembersInjector.injectLabelStore(instance, (LabelStore) getLabelStore(AppComponent2.this).get());
        BaseActivityMembersInjector.injectServiceMonitor(instance, (ServiceMonitor) getServiceMonitor(AppComponent2.this).get());
        BaseActivityMembersInjector.injectUiSettings(instance, (UiSettings) getUiSettings(AppComponent2.this).get());
        BaseActivityMembersInjector.injectKeyStore(instance, (KeyValueStore) getKeyStore(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectOrderMapper(instance, (OrderMapper) getOrderMapper(AppComponent2.this).get());
        BaseActivityRepositoriesInjector.injectFirebaseConfig(instance, (FirebaseConfig) getFirebaseConfig(AppComponent2.this).get());
        // The driver repository accessor's result is passed without get() or a cast, so the
        // injector receives exactly what the accessor returns, unlike the lines above.
        BaseActivityRepositoriesInjector.injectDriverRepository(instance, getDriverRepository(AppComponent2.this));
        // The first injection through this subcomponent creates the RouteView here, and later
        // injections through the same subcomponent reuse it.
        EditTripMembersInjector.injectPresenter(instance, routeViewProvider.get());
        // Like the driver repository, the payments interactor accessor's result is passed
        // directly, with no get() call or cast.
        EditTripMembersInjector.injectPaymentsInteractor(instance, getPaymentsInteractor(AppComponent2.this));
        return instance;
      }
    }

    /**
     * Builds a FeedbackView and a FeedBackPresenter from a FeedBackModule and injects
     * FeedBackActivity.
     */
    private final class FeedBackSubcomponent implements FeedBackActivityInjector {
      private javax.inject.Provider<FeedbackView> feedbackViewProvider;

      private javax.inject.Provider<FeedBackPresenter> feedBackPresenterProvider;

      private FeedBackSubcomponent(FeedBackModule feedBackModule) {
        initialize(feedBackModule);
      }

      /**
       * feedbackViewProvider is assigned first because the presenter factory takes it as its last
       * argument. Both providers are memoized, giving one instance of each per
       * FeedBackSubcomponent.
       */
      private void initialize(final FeedBackModule feedBackModule) {
        this.feedbackViewProvider = dagger.internal.DoubleCheck.provider(DaoFactory.create(feedBackModule));
        // The presenter factory also draws on the driver service, fare calculator, cache and
        // booking accessors. Those are resolved by the factory, not here.
        this.feedBackPresenterProvider = dagger.internal.DoubleCheck.provider(FeedBackPresenterFactory.create(feedBackModule, getDriverService(AppComponent2.this), getFareCalculator3(AppComponent2.this), getCacheProvider(AppComponent2.this), getBookingRepository(AppComponent2.this), feedbackViewProvider));
      }

      @Override
      public void inject(FeedBackActivity activity) {
        injectFeedBackActivity(activity);
      }

      /**
       * The base block is the same sequence as the edit-trip screen. Only the last two injections
       * differ, supplying the feedback presenter and the tariff repository.
       */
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
        // The presenter is created on this first get(), not when the subcomponent is constructed.
        // Every later injection through this subcomponent receives the same presenter.
        FeedBackMembersInjector.injectPresenter(instance, feedBackPresenterProvider.get());
        // The tariff repository accessor's result goes in unresolved and uncast, like the driver
        // repository above.
        FeedBackMembersInjector.injectTariffRepository(instance, getTariffRepository(AppComponent2.this));
        return instance;
      }
    }

    /**
     * Builds a PhoneView2 and a LoginPresenter from a NavigationModule and injects LoginActivity.
     */
    private final class LoginSubcomponent implements LoginActivityInjector {
      private javax.inject.Provider<PhoneView2> phoneViewProvider;

      private javax.inject.Provider<LoginPresenter> loginPresenterProvider;

      private LoginSubcomponent(NavigationModule navigationModule) {
        initialize(navigationModule);
      }

      /**
       * The same ordering rule applies: phoneViewProvider must exist before loginPresenterProvider
       * is created from it, or the presenter factory would receive null.
       */
      private void initialize(final NavigationModule navigationModule) {
        this.phoneViewProvider = dagger.internal.DoubleCheck.provider(PhoneViewFactory.create(navigationModule));
        this.loginPresenterProvider = dagger.internal.DoubleCheck.provider(LoginPresenterFactory.create(navigationModule, getApiCacheProvider(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), phoneViewProvider));
      }

      @Override
      public void inject(LoginActivity activity) {
        injectLoginActivity(activity);
      }

      /**
       * After the shared base block, the login-specific part adds the presenter and a
       * TicketsInteractor. The TicketsInteractor is resolved and cast just like the base members.
       */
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
        // The memoized LoginPresenter is created on the first injection and shared by later
        // injections through this subcomponent.
        LoginActivityMembersInjector.injectPresenter(instance, loginPresenterProvider.get());
        LoginActivityMembersInjector.injectTicketsInteractor(instance, (TicketsInteractor) getTicketsInteractor(AppComponent2.this).get());
        return instance;
      }
    }

    /**
     * Builds a SplashView and a SplashPresenter from a SplashModule and injects SplashScreen,
     * which receives more screen-specific members than the other screens.
     */
    private final class SplashSubcomponent implements SplashScreenInjector {
      private javax.inject.Provider<SplashView> splashViewProvider;

      private javax.inject.Provider<SplashPresenter> splashPresenterProvider;

      private SplashSubcomponent(SplashModule splashModule) {
        initialize(splashModule);
      }

      /**
       * splashViewProvider is assigned before the presenter provider because the presenter factory
       * takes it as its final argument.
       */
      private void initialize(final SplashModule splashModule) {
        this.splashViewProvider = dagger.internal.DoubleCheck.provider(SplashViewFactory.create(splashModule));
        // The presenter factory receives the module, ten component accessors and the view
        // provider. Any of those accessors that has not yet been set up would reach the factory in
        // that state, so initialize must run after the component's own fields are ready.
        this.splashPresenterProvider = dagger.internal.DoubleCheck.provider(SplashPresenterFactory.create(splashModule, getRequestExecutor(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), getRemoteConfigManager(AppComponent2.this), getApiCacheProvider(AppComponent2.this), getRidesProvider(AppComponent2.this), getServiceMonitor(AppComponent2.this), getRetryPolicyProvider(AppComponent2.this), getLocaleStore(AppComponent2.this), getApiClient(AppComponent2.this), splashViewProvider));
      }

      @Override
      public void inject(SplashScreen activity) {
        injectSplashScreen(activity);
      }

      /**
       * Four splash-specific injections follow the shared block, and each runs only after every
       * base member has been set.
       */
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
        // Creating the presenter here means the whole SplashPresenter chain is built when the
        // first SplashScreen is injected.
        SplashScreenMembersInjector.injectPresenter(instance, splashPresenterProvider.get());
        // The location provider accessor's result is passed through without get(), so the injector
        // receives that object itself.
        SplashScreenMembersInjector.injectLocationProvider(instance, getLocationProvider2(AppComponent2.this));
        SplashScreenMembersInjector.injectVoIpInteractor(instance, (VoIpInteractor) getVoIpInteractor(AppComponent2.this).get());
        SplashScreenMembersInjector.injectRemoteConfigManager(instance, (RemoteConfigManager) getLocaleStore(AppComponent2.this).get());
        return instance;
      }
    }

    /**
     * Builds a single TariffSelectionListener from a TariffDescriptionModule and injects
     * TariffDescriptionActivity.
     */
    private final class TariffDescriptionSubcomponent implements TariffDescriptionActivityInjector {
      private javax.inject.Provider<TariffSelectionListener> tariffSelectionListenerProvider;

      private TariffDescriptionSubcomponent(TariffDescriptionModule tariffDescriptionModule) {
        initialize(tariffDescriptionModule);
      }

      /**
       * This screen has one local provider and no separate view provider. The listener depends
       * only on the module, an HTTP client accessor and an address repository accessor.
       */
      private void initialize(final TariffDescriptionModule tariffDescriptionModule) {
        this.tariffSelectionListenerProvider = dagger.internal.DoubleCheck.provider(TariffSelectionListenerFactory.create(tariffDescriptionModule, getHttpClient2(AppComponent2.this), getAddressRepository(AppComponent2.this)));
      }

      @Override
      public void inject(TariffDescriptionActivity activity) {
        injectTariffDescriptionActivity(activity);
      }

      /**
       * After the shared base block, the only screen-specific member is the presenter.
       */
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
        // The injected presenter is the memoized TariffSelectionListener, shared by every
        // injection through this subcomponent.
        TariffDescriptionMembersInjector.injectPresenter(instance, tariffSelectionListenerProvider.get());
        return instance;
      }
    }

    /**
     * Builds a SendTicketView and a TicketView from a TicketModule and injects TicketActivity.
     */
    private final class TicketSubcomponent implements TicketActivityInjector {
      private javax.inject.Provider<SendTicketView> sendTicketViewProvider;

      private javax.inject.Provider<TicketView> ticketViewProvider;

      private TicketSubcomponent(TicketModule ticketModule) {
        initialize(ticketModule);
      }

      /**
       * sendTicketViewProvider must be set before ticketViewProvider, since the second factory
       * receives the first as its last argument.
       */
      private void initialize(final TicketModule ticketModule) {
        this.sendTicketViewProvider = dagger.internal.DoubleCheck.provider(SendTicketViewFactory.create(ticketModule));
        // RepositoryFactory builds the TicketView from the module, seven component accessors and
        // sendTicketViewProvider. DoubleCheck keeps one TicketView per TicketSubcomponent.
        this.ticketViewProvider = dagger.internal.DoubleCheck.provider(RepositoryFactory.create(ticketModule, getAddressRepository(AppComponent2.this), getAnalyticsTracker2(AppComponent2.this), getNetworkClientProvider(AppComponent2.this), getCacheProvider(AppComponent2.this), getLabelStore(AppComponent2.this), getFareCalculator3(AppComponent2.this), getBookingRepository(AppComponent2.this), sendTicketViewProvider));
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
        // The TicketView is created on the first injection through this subcomponent and reused
        // afterwards.
        TicketMembersInjector.injectPresenter(instance, ticketViewProvider.get());
        return instance;
      }
    }
  }

  /**
   * Unlike AppComponentBuilder, this class is inner, so an instance exists only through an
   * AppComponent2. It collects a SavedStateHandle and builds a ViewModelFactoryProvider from it.
   */
  private final class LifecycleComponentBuilder implements ViewModelFactoryProvider.Builder {
    /**
     * Null until withOwner runs. build passes the current value to checkBuilderRequirement before
     * constructing LifecycleComponentImpl with it.
     */
    private androidx.lifecycle.SavedStateHandle lifecycleOwner;

    @Override
    public LifecycleComponentBuilder withOwner(androidx.lifecycle.SavedStateHandle appContext) {
      // The owner is stored as returned by Preconditions.checkNotNull, as in the application builder above.
      this.lifecycleOwner = dagger.internal.Preconditions.checkNotNull(appContext);
      return this;
    }

    /**
     * Each call constructs a new LifecycleComponentImpl with the owner held at that moment, so
     * repeated builds do not share one instance.
     */
    @Override
    public ViewModelFactoryProvider build() {
      dagger.internal.Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.SavedStateHandle.class);
      return new LifecycleComponentImpl(lifecycleOwner);
    }
  }

  /**
   * These are per-instance fields, so every AppComponent2 has its own set. The declared type is
   * just javax.inject.Provider, so whether get() returns one shared object or a new one each time
   * depends on how a field is assigned, not on this declaration.
   */
  private javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
  private javax.inject.Provider<SettingsStorage> settingsStorageProvider;
  private javax.inject.Provider<TokenStorage> tokenStorageProvider;
  private javax.inject.Provider<AuthInteractorImpl> authInteractorImplProvider;
  private javax.inject.Provider<AuthInteractor> authInteractorProvider;
  private javax.inject.Provider<VoIpInteractorImpl> voIpInteractorImplProvider;
  private javax.inject.Provider<ServiceManager.Config.Builder> serviceManagerBuilderProvider;
  private javax.inject.Provider<PlacesRepository> placesRepositoryProvider;
  private javax.inject.Provider<ServiceManager> serviceManagerProvider;
  private javax.inject.Provider<OrderHistory> orderHistoryProvider;
  private javax.inject.Provider<ServiceMonitor> serviceMonitorProvider;
  private javax.inject.Provider<ProfileInteractor> profileInteractorProvider;
  private javax.inject.Provider<ApiService> apiServiceProvider;
  private javax.inject.Provider<CitiesInteractor> citiesInteractorProvider;
  private javax.inject.Provider<ProfileStorage> profileStorageProvider;
  private javax.inject.Provider<LocalStorageImpl> localStorageImplProvider;
  private javax.inject.Provider<DriverInteractor> driverInteractorProvider;
  private javax.inject.Provider<LocalStorage> localStorageProvider;
  private javax.inject.Provider<ParamsProvider> paramsProvider;
  private javax.inject.Provider<OrderRepository> orderRepositoryProvider;
  private javax.inject.Provider<ApiCache> apiCacheProvider;
  private javax.inject.Provider<PaymentsInteractor> paymentsInteractorProvider;
  private javax.inject.Provider<Context> contextProvider;
  private javax.inject.Provider<CityStorage> cityStorageProvider;
  private javax.inject.Provider<UiSettingsImpl> uiSettingsImplProvider;
  private javax.inject.Provider<PushStorage> pushStorageProvider;
  private javax.inject.Provider<UiSettings> uiSettingsProvider;
  private javax.inject.Provider<CurrencyStoreImpl> currencyStoreImplProvider;
  private javax.inject.Provider<CurrencyStore> currencyStoreProvider;
  private javax.inject.Provider<FirebaseConfigImpl> firebaseConfigImplProvider;
  /**
   * headersProvider yields HeadersProvider objects, not a RequestInterceptor. Despite the similar
   * name, it is a different field from headersInterceptorProvider below.
   */
  private javax.inject.Provider<HeadersProvider> headersProvider;
  private javax.inject.Provider<FirebaseConfig> firebaseConfigProvider;
  /**
   * Five fields share the type javax.inject.Provider<RequestInterceptor>: headers, auth, device info, user agent,
   * logging and connection. Only the field names tell them apart, so a mix-up compiles without
   * error.
   */
  private javax.inject.Provider<RequestInterceptor> headersInterceptorProvider;
  private javax.inject.Provider<RidesProviderImpl> ridesProviderImplProvider;
  private javax.inject.Provider<RequestInterceptor> authInterceptorProvider;
  private javax.inject.Provider<RidesProvider> ridesProvider;
  /**
   * deviceInfoProvider yields a DeviceInfoProvider, while deviceInfoInterceptorProvider yields a
   * RequestInterceptor. The two types differ, so passing one where the other is expected would not
   * compile.
   */
  private javax.inject.Provider<DeviceInfoProvider> deviceInfoProvider;
  private javax.inject.Provider<RequestInterceptor> deviceInfoInterceptorProvider;
  private javax.inject.Provider<CurrencyProvider> currencyProvider;
  private javax.inject.Provider<UserAgentProvider> userAgentProvider;
  private javax.inject.Provider<TripStorageImpl> tripStorageImplProvider;
  private javax.inject.Provider<RequestInterceptor> userAgentInterceptorProvider;
  private javax.inject.Provider<TripStorage> tripStorageProvider;
  private javax.inject.Provider<RequestInterceptor> loggingInterceptorProvider;
  private javax.inject.Provider<ConnectionMonitor> connectionMonitorProvider;
  private javax.inject.Provider<CacheStorage> cacheStorageProvider;
  private javax.inject.Provider<RequestInterceptor> connectionInterceptorProvider;
  /**
   * The interceptors arrive as a Set. Interceptors that are equal by equals() therefore appear
   * once, and iteration order depends on the Set implementation the provider returns, not on the
   * order of the fields above.
   */
  private javax.inject.Provider<Set<RequestInterceptor>> interceptorsProvider;
  /**
   * requestExecutorProvider and socketRequestExecutorProvider share the type
   * Provider<RequestExecutor>. As with the interceptor fields, only the name tells which executor
   * a caller receives.
   */
  private javax.inject.Provider<RequestExecutor> requestExecutorProvider;
  private javax.inject.Provider<OkHttpClient> okHttpClientProvider;
  private javax.inject.Provider<TariffsInteractor> tariffsInteractorProvider;
  private javax.inject.Provider<FareCalculator> fareCalculatorProvider;
  private javax.inject.Provider<LabelStore> labelStoreProvider;
  /**
   * The field is a Provider of LocationProvider, so the LocationProvider itself is obtained only
   * through locationProvider.get().
   */
  private javax.inject.Provider<LocationProvider> locationProvider;
  private javax.inject.Provider<RequestExecutor> socketRequestExecutorProvider;
  private javax.inject.Provider<PaymentStorage> paymentStorageProvider;
  /**
   * authStorageProvider, tokenStorageProvider and authInteractorProvider each have a distinct
   * type. Mixing them up would fail to compile, unlike the same-typed RequestInterceptor fields.
   */
  private javax.inject.Provider<AuthStorage> authStorageProvider;
}
