/*
 * Builds and holds the app's dependency graph for Android. A builder takes a Context and creates
 * the component, whose Provider fields supply the objects that activities need. Inner classes copy
 * those objects into activity fields through per-type members helpers. ActivityInjectors either
 * injects an activity directly or checks a module for null and returns a dedicated injector whose
 * inject method assigns the fields. Most injection methods written out here run the same ordered
 * base sequence of component-level values and then add one screen-specific field, and each builder
 * must receive its required value before build is called.
 */
package app.di;

import analytics.events.AppAnalytics;
import analytics.events.CpfLifecycle;
import analytics.events.GeoEvents;
import analytics.events.IdentityTracker;
import analytics.events.OnboardingPresenter;
import analytics.events.PreferencesAnalytics;
import android.content.Context;
import app.account.PictureCache;
import app.account.UserSession;
import app.account.UserSessionImpl;
import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsTracker;
import app.analytics.DispatcherProvider;
import app.analytics.EventTransformer;
import app.analytics.LocalEventLogger;
import app.analytics.RemoteEventLogger;
import app.analytics.SessionStore;
import app.analytics.UserStatusEventMapper;
import app.data.local.AuctionRepository;
import app.data.local.CountriesRepository;
import app.data.local.DorteNexRepository;
import app.data.local.DorteNexRepositoryImpl;
import app.data.local.JsonConfig;
import app.data.local.LocalDataSource;
import app.data.local.PaymentsRepository;
import app.data.local.PaymentsRepositoryImpl;
import app.data.local.TemplateRepository;
import app.data.local.TripsRepository;
import app.debug.DebugPreferences;
import app.debug.DebugPreferencesProvider;
import app.debug2.DebugTagStore;
import app.debug2.DebugTagStoreImpl;
import app.di2.AboutModule;
import app.di2.AdditionalOptionsModule;
import app.di2.AddressSearchModule;
import app.di2.AppLinkModule;
import app.di2.AppLinkModuleHandlerFactory;
import app.di2.CPFModule;
import app.di2.ChatModule;
import app.di2.CitiesModule;
import app.di2.ConfirmDriverModule;
import app.di2.ConfirmIdentityModule;
import app.di2.EditTripModule;
import app.di2.FeedBackModule;
import app.di2.DorteNexInfoModule;
import app.di2.DorteNexModule;
import app.di2.LoginModule;
import app.di2.MainModule;
import app.di2.NotificationsModule;
import app.di2.OnboardingScreenModule;
import app.di2.PaymentAccountModule;
import app.di2.PermissionsWizardModule;
import app.di2.PremiumDetailsModule;
import app.di2.ProfileModule;
import app.di2.RequiredProfileModule;
import app.di2.ReviewTripModule;
import app.di2.SplashModule;
import app.di2.TariffDescriptionModule;
import app.di2.TariffsModule;
import app.di2.TemplateModule;
import app.di2.TicketModule;
import app.di2.TripModule;
import app.hosts.HostsStorage;
import app.hosts.HostsStorageImpl;
import app.interactor.AuctionInteractor;
import app.interactor.AuctionInteractorImpl;
import app.interactor.AuthInteractor;
import app.interactor.AuthRepository;
import app.interactor.PaymentRepository;
import app.interactor.PushMessageInteractor;
import app.interactor.PushMessageInteractorImpl;
import app.interactor.PushMessageRepository;
import app.interactor.SettingsInteractor;
import app.interactor.SocketMessagesInteractor;
import app.location.LocationCenterImpl;
import app.location.LocationProvider;
import app.location.LocationReceiver;
import app.location.LocationSource;
import app.members.CpfMembers;
import app.members.IdentityMembers;
import app.network.NetworkManager;
import app.preferences.AppPreferences;
import app.profile.ProfileRepository;
import app.remotestring.RemoteStringSource;
import app.settings.ViewsInjector;
import auth.AuthView;
import app.ui.AuthViewImpl;
import app.ui2.NotificationCenter;
import app.caldalin.links.DeeplinkHandler;
import app.caldalin.links.CaldalinActivity;
import app.caldalin.links.CaldalinActivityMembers;
import com.priravik.priravik.api.ApiClient;
import com.priravik.priravik.api.ConditionalLoggingInterceptor;
import com.priravik.priravik.api.HeaderInterceptor;
import com.priravik.priravik.api.ParamsProvider;
import com.priravik.priravik.api.SchemeOverrideInterceptor;
import com.priravik.priravik.api.ServerApi;
import com.priravik.priravik.api.WebSocketService;
import com.priravik.priravik.feature.cpf.CPFActivity;
import com.priravik.priravik.feature.cpf.ConfirmIdentityActivity;
import com.priravik.priravik.feature.onboarding.OnboardingActivity;
import com.priravik.priravik.feature.preferences.PreferencesActivity;
import com.priravik.priravik.feature.voip.VoIpInteractorImpl;
import com.priravik.priravik.utils.applinks.AppLinkActivity;
import com.priravik.priravik.utils.applinks.AppLinkActivityMembers;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import feature.core.BaseActivity;
import feature.core.BaseActivity2;
import feature.core.BaseActivityMembers;
import feature.core.BaseFragmentMembers;
import java.util.Set;
import javax.inject.Provider;
import onboarding.OnboardingMembers;

/*
 * Dagger component implementation: provider fields, the component builders and the
 * members injectors that wire the app's activities to their dependencies.
 */
public final class AppComponent2 implements AppGraph {
  /**
   * Component-level Provider fields; every activity injector below reads them through the outer
   * instance, so a value obtained here is what each injected activity sees for that type.
   */
  private Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private Provider<AuctionRepository> auctionRepositoryProvider;

  private Provider<JsonConfig> jsonConfigProvider;

  /**
   * The concrete auction interactor is kept in its own field, separate from the interface-typed
   * provider two fields below, so the graph can be asked for either type.
   */
  private Provider<AuctionInteractorImpl> auctionInteractorImplProvider;

  private Provider<GeoEvents> geoEventsProvider;

  /**
   * Interface-typed counterpart of auctionInteractorImplProvider; the activity-facing code depends
   * on this type rather than the implementation class.
   */
  private Provider<AuctionInteractor> auctionInteractorProvider;

  private Provider<LocationProvider> locationProviderProvider;

  private Provider<VoIpInteractorImpl> voIpInteractorImplProvider;

  /**
   * Provider for a factory nested in LocationCenterImpl's Listener type, not for a listener
   * itself; a caller uses the factory to create listeners.
   */
  private Provider<LocationCenterImpl.Listener.Factory> locationListenerFactoryProvider;

  /**
   * The concrete location center sits beside the LocationSource provider below, which is the type
   * the activity injectors actually assign through injectLocationSource.
   */
  private Provider<LocationCenterImpl> locationCenterImplProvider;

  private Provider<LocationSource> locationSourceProvider;

  /**
   * ParamsProvider is one of the values copied into every base activity through
   * injectParamsProvider in the injectors below.
   */
  private Provider<ParamsProvider> paramsProviderProvider;

  /**
   * The header, scheme-override and conditional-logging interceptors are held as separate
   * providers of the api package's own types.
   */
  private Provider<HeaderInterceptor> headerInterceptorProvider;

  private Provider<SchemeOverrideInterceptor> schemeOverrideInterceptorProvider;

  private Provider<ConditionalLoggingInterceptor> conditionalLoggingInterceptorProvider;

  private Provider<TemplateRepository> templateRepositoryProvider;

  /**
   * Concrete hosts storage; activities receive the HostsStorage interface from the field declared
   * a few lines below.
   */
  private Provider<HostsStorageImpl> hostsStorageImplProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<ProfileRepository> profileRepositoryProvider;

  private Provider<HostsStorage> hostsStorageProvider;

  /**
   * ApiClient and NetworkManager are held next to each other; NetworkManager is part of the base
   * activity sequence below.
   */
  private Provider<ApiClient> apiClientProvider;

  private Provider<NetworkManager> networkManagerProvider;

  private Provider<CountriesRepository> countriesRepositoryProvider;

  /**
   * The Context is the only value the AppComponentBuilder requires, so it is exposed here as a
   * provider for the rest of the graph.
   */
  private Provider<Context> contextProvider;

  private Provider<TripsRepository> tripsRepositoryProvider;

  /**
   * DebugPreferences and DebugPreferencesProvider are different types; only the latter is assigned
   * to activities, through injectDebugPreferencesProvider.
   */
  private Provider<DebugPreferences> debugPreferencesProvider;

  private Provider<DebugPreferencesProvider> debugPreferencesProviderProvider;

  /**
   * Concrete user session paired with the UserSession provider below; injectUserSession is given
   * the interface-typed value and runs first in each base sequence.
   */
  private Provider<UserSessionImpl> userSessionImplProvider;

  private Provider<UserSession> userSessionProvider;

  /**
   * Concrete push interactor paired with the PushMessageInteractor provider; the interface type is
   * what BaseFragmentMembers.injectPushMessageInteractor receives.
   */
  private Provider<PushMessageInteractorImpl> pushMessageInteractorImplProvider;

  private Provider<RemoteEventLogger> remoteEventLoggerProvider;

  private Provider<PushMessageInteractor> pushMessageInteractorProvider;

  /**
   * Several fields share the type Provider<AnalyticsTracker>, so they are told apart only by field
   * name; swapping two of them would still compile but would route events to a different tracker.
   */
  private Provider<AnalyticsTracker> remoteTrackerProvider;

  private Provider<AnalyticsTracker> lifecycleTrackerProvider;

  private Provider<PictureCache> pictureCacheProvider;

  private Provider<UserStatusEventMapper> userStatusEventMapperProvider;

  /**
   * User-status tracker, one of the AnalyticsTracker providers, declared right after the
   * UserStatusEventMapper provider it sits beside.
   */
  private Provider<AnalyticsTracker> userStatusTrackerProvider;

  private Provider<NotificationCenter> notificationCenterProvider;

  private Provider<AuthInteractor> authInteractorProvider;

  private Provider<SessionStore> sessionStoreProvider;

  private Provider<DorteNexRepositoryImpl> dorteNexRepositoryImplProvider;

  /**
   * Session tracker, again an AnalyticsTracker that differs from the others only by field name.
   */
  private Provider<AnalyticsTracker> sessionTrackerProvider;

  private Provider<DorteNexRepository> dorteNexRepositoryProvider;

  /**
   * Screen tracker; like the other tracker fields, its identity comes from the field name and not
   * from its type.
   */
  private Provider<AnalyticsTracker> screenTrackerProvider;

  private Provider<LocalEventLogger> localEventLoggerProvider;

  private Provider<PaymentsRepository> paymentsRepositoryProvider;

  private Provider<AnalyticsTracker> localTrackerProvider;

  /**
   * Provider of a Set of trackers, so several AnalyticsTracker values can be handed out as one
   * collection; because Set is used, two trackers that are equal count only once.
   */
  private Provider<Set<AnalyticsTracker>> trackersProvider;

  private Provider<LocationReceiver> locationReceiverProvider;

  /**
   * EventTransformer is provided several times (base, user, order, screen), and these fields are
   * distinguished by name only, just like the tracker fields.
   */
  private Provider<EventTransformer> baseEventTransformerProvider;

  private Provider<DebugTagStoreImpl> debugTagStoreImplProvider;

  /**
   * AnalyticsManager sits among the tracker and transformer fields that share its analytics
   * package.
   */
  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<EventTransformer> userEventTransformerProvider;

  private Provider<EventTransformer> orderEventTransformerProvider;

  private Provider<EventTransformer> screenEventTransformerProvider;

  private Provider<PaymentsRepositoryImpl> paymentsRepositoryImplProvider;

  /**
   * DispatcherProvider is declared just before the dispatching tracker field, the last of the
   * AnalyticsTracker providers.
   */
  private Provider<DispatcherProvider> dispatcherProviderProvider;

  private Provider<AnalyticsTracker> dispatchingTrackerProvider;

  /**
   * AppPreferences is assigned to activities through injectAppPreferences, in the twelfth position
   * of the base sequence.
   */
  private Provider<AppPreferences> appPreferencesProvider;

  /**
   * Injector for AppLinkActivity that sets only the deeplink handler, without the base activity
   * sequence that the injectors in ActivityInjectors run.
   */
  private final class AppLinkInjector implements AppLinkActivityInjector {
    /**
     * Memoized handler provider, filled in once by initialize during construction and then read on
     * every inject call.
     */
    private Provider<DeeplinkHandler> appLinkHandler;

    private AppLinkInjector(final AppLinkModule appLinkModule) {
      // initialize must run in the constructor so that appLinkHandler is set before inject can
      // call get on it.
      initialize(appLinkModule);
    }

    private void initialize(final AppLinkModule appLinkModule) {
      // DoubleCheck.provider wraps the factory so the handler is built on the first get and the
      // same instance is returned afterwards; it is built from the module and a dependency read
      // through the outer component.
      this.appLinkHandler = DoubleCheck.provider(AppLinkModuleHandlerFactory.create(appLinkModule, AppComponent2.accessHandlerDependencyProvider(AppComponent2.this)));
    }

    /**
     * Assigns the handler to the activity and returns the same activity object it was given, so
     * callers may chain on it or ignore the result.
     */
    private AppLinkActivity injectAppLinkActivity(final AppLinkActivity activity) {
      AppLinkActivityMembers.injectDeeplinkHandler(activity, appLinkHandler.get());
      return activity;
    }

    @Override
    public void inject(final AppLinkActivity activity) {
      // The public entry point discards the returned activity, because injection works by mutating
      // the instance that was passed in.
      injectAppLinkActivity(activity);
    }
  }

  /**
   * Builder for the lifecycle component; withLifecycleDependency must be called with a non-null
   * SavedStateHandle before build.
   */
  private final class LifecycleComponentBuilder implements ViewModelFactoryProvider.Builder {
    /**
     * Stays null until withLifecycleDependency is called; build checks this field before creating
     * anything.
     */
    private androidx.lifecycle.SavedStateHandle lifecycleDependency;

    @Override
    public ViewModelFactoryProvider build() {
      // checkBuilderRequirement throws IllegalStateException when the handle was never set, so a
      // half-built component is never returned.
      Preconditions.checkBuilderRequirement(lifecycleDependency, androidx.lifecycle.SavedStateHandle.class);
      // Each build call creates a new LifecycleComponentImpl around the stored handle; calling
      // build twice gives two separate components sharing one handle.
      return new LifecycleComponentImpl(lifecycleDependency);
    }

    @Override
    public LifecycleComponentBuilder withLifecycleDependency(final androidx.lifecycle.SavedStateHandle lifecycleDependency) {
      // checkNotNull throws NullPointerException right away for a null handle, so the error
      // surfaces at the call site rather than later in build.
      this.lifecycleDependency = Preconditions.checkNotNull(lifecycleDependency);
      // Returns the builder itself so the setter and build can be chained in one expression.
      return this;
    }
  }

  /**
   * Static because it needs nothing from an existing component; it is how the first AppComponent2
   * comes into being.
   */
  private static final class AppComponentBuilder implements AppGraph.Builder {
    private Context context;

    @Override
    public AppGraph build() {
      // Fails with IllegalStateException if withContext was never called, because the component
      // cannot be created without a Context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Every build creates a new component, so the Context given to the builder becomes the root
      // input of that whole graph.
      return new AppComponent2(context);
    }

    @Override
    public AppComponentBuilder withContext(final Context context) {
      // A null Context is rejected here with NullPointerException, before it could reach the
      // component constructor.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }

  /**
   * Entry point for activity injection: direct inject methods handle the preferences, Caldalin and
   * base activities, and create methods return screen-specific injectors.
   */
  private final class ActivityInjectors implements AppSubcomponent {
    /**
     * Concrete auth view provider kept beside the AuthView-typed one; only authViewProvider is
     * read by the injection methods below.
     */
    private Provider<AuthViewImpl> authViewImplProvider;

    /**
     * The only activity dependency that comes from this inner class rather than from the outer
     * component's accessors; it is assigned at the same position in each base sequence.
     */
    private Provider<AuthView> authViewProvider;

    /**
     * Base sequence for PreferencesActivity: seventeen BaseActivityMembers assignments, three
     * BaseFragmentMembers assignments, then ViewsInjector. Each get call runs during injection, so
     * the activity holds whatever each provider returns at that moment.
     */
    private PreferencesActivity injectPreferencesActivity(PreferencesActivity activity) {
      // The accessors reach the outer instance's providers; the casts give each value the static
      // type that the members helper expects.
      BaseActivityMembers.injectUserSession(activity, (UserSession) AppComponent2.accessUserSessionProvider(AppComponent2.this).get());
      BaseActivityMembers.injectNotificationCenter(activity, (NotificationCenter) AppComponent2.accessNotificationCenterProvider(AppComponent2.this).get());
      BaseActivityMembers.injectLocalDataSource(activity, (LocalDataSource) AppComponent2.accessLocalDataSourceProvider(AppComponent2.this).get());
      BaseActivityMembers.injectNetworkManager(activity, (NetworkManager) AppComponent2.accessNetworkManagerProvider(AppComponent2.this).get());
      BaseActivityMembers.injectWebSocketService(activity, (WebSocketService) AppComponent2.accessWebSocketServiceProvider(AppComponent2.this).get());
      BaseActivityMembers.injectSocketMessagesInteractor(activity, (SocketMessagesInteractor) AppComponent2.accessSocketMessagesInteractorProvider(AppComponent2.this).get());
      BaseActivityMembers.injectPushMessageRepository(activity, (PushMessageRepository) AppComponent2.accessPushMessageRepositoryProvider(AppComponent2.this).get());
      BaseActivityMembers.injectPictureCache(activity, (PictureCache) AppComponent2.accessPictureCacheProvider(AppComponent2.this).get());
      BaseActivityMembers.injectDebugTagStore(activity, (DebugTagStore) AppComponent2.accessDebugTagStoreProvider(AppComponent2.this).get());
      BaseActivityMembers.injectParamsProvider(activity, (ParamsProvider) AppComponent2.accessParamsProviderProvider(AppComponent2.this).get());
      BaseActivityMembers.injectHostsStorage(activity, (HostsStorage) AppComponent2.accessHostsStorageProvider(AppComponent2.this).get());
      BaseActivityMembers.injectAppPreferences(activity, (AppPreferences) AppComponent2.accessAppPreferencesProvider(AppComponent2.this).get());
      // AuthView comes from this class's own provider instead of an outer accessor, which is why
      // it does not go through AppComponent2.this.
      BaseActivityMembers.injectAuthView(activity, authViewProvider.get());
      BaseActivityMembers.injectSettingsInteractor(activity, (SettingsInteractor) AppComponent2.accessSettingsInteractorProvider(AppComponent2.this).get());
      BaseActivityMembers.injectLocationSource(activity, (LocationSource) AppComponent2.accessLocationSourceProvider(AppComponent2.this).get());
      BaseActivityMembers.injectDebugPreferencesProvider(activity, (DebugPreferencesProvider) AppComponent2.accessDebugPreferencesProviderProvider(AppComponent2.this).get());
      BaseActivityMembers.injectRemoteStringSource(activity, (RemoteStringSource) AppComponent2.accessRemoteStringSourceProvider(AppComponent2.this).get());
      // After the BaseActivityMembers block the same activity also receives BaseFragmentMembers
      // assignments, so it must satisfy the parameter types of both helper classes.
      BaseFragmentMembers.injectPaymentRepository(activity, (PaymentRepository) AppComponent2.accessPaymentRepositoryProvider(AppComponent2.this).get());
      BaseFragmentMembers.injectPushMessageInteractor(activity, (PushMessageInteractor) AppComponent2.accessPushMessageInteractorProvider(AppComponent2.this).get());
      // AppAnalytics is passed as a value returned by the accessor itself, not through a
      // provider's get, unlike the fields just above it.
      BaseFragmentMembers.injectAppAnalytics(activity, AppComponent2.accessAppAnalytics(AppComponent2.this));
      // The preferences-specific step comes last, after every base field has been assigned, and
      // passes the PreferencesAnalytics value.
      ViewsInjector.inject(activity, AppComponent2.accessPreferencesAnalytics(AppComponent2.this));
      // Returns the same instance it received; injectPreferences ignores this return value.
      return activity;
    }

    /**
     * Same base sequence as injectPreferencesActivity, followed by one CaldalinActivity-specific
     * field. The parameter name f_ is also used by other methods below for unrelated types.
     */
    private CaldalinActivity injectFragment(CaldalinActivity f_) {
      BaseActivityMembers.injectUserSession(f_, (UserSession) AppComponent2.accessUserSessionProvider(AppComponent2.this).get());
      BaseActivityMembers.injectNotificationCenter(f_, (NotificationCenter) AppComponent2.accessNotificationCenterProvider(AppComponent2.this).get());
      BaseActivityMembers.injectLocalDataSource(f_, (LocalDataSource) AppComponent2.accessLocalDataSourceProvider(AppComponent2.this).get());
      BaseActivityMembers.injectNetworkManager(f_, (NetworkManager) AppComponent2.accessNetworkManagerProvider(AppComponent2.this).get());
      BaseActivityMembers.injectWebSocketService(f_, (WebSocketService) AppComponent2.accessWebSocketServiceProvider(AppComponent2.this).get());
      BaseActivityMembers.injectSocketMessagesInteractor(f_, (SocketMessagesInteractor) AppComponent2.accessSocketMessagesInteractorProvider(AppComponent2.this).get());
      BaseActivityMembers.injectPushMessageRepository(f_, (PushMessageRepository) AppComponent2.accessPushMessageRepositoryProvider(AppComponent2.this).get());
      BaseActivityMembers.injectPictureCache(f_, (PictureCache) AppComponent2.accessPictureCacheProvider(AppComponent2.this).get());
      BaseActivityMembers.injectDebugTagStore(f_, (DebugTagStore) AppComponent2.accessDebugTagStoreProvider(AppComponent2.this).get());
      BaseActivityMembers.injectParamsProvider(f_, (ParamsProvider) AppComponent2.accessParamsProviderProvider(AppComponent2.this).get());
      BaseActivityMembers.injectHostsStorage(f_, (HostsStorage) AppComponent2.accessHostsStorageProvider(AppComponent2.this).get());
      BaseActivityMembers.injectAppPreferences(f_, (AppPreferences) AppComponent2.accessAppPreferencesProvider(AppComponent2.this).get());
      BaseActivityMembers.injectAuthView(f_, authViewProvider.get());
      BaseActivityMembers.injectSettingsInteractor(f_, (SettingsInteractor) AppComponent2.accessSettingsInteractorProvider(AppComponent2.this).get());
      BaseActivityMembers.injectLocationSource(f_, (LocationSource) AppComponent2.accessLocationSourceProvider(AppComponent2.this).get());
      BaseActivityMembers.injectDebugPreferencesProvider(f_, (DebugPreferencesProvider) AppComponent2.accessDebugPreferencesProviderProvider(AppComponent2.this).get());
      BaseActivityMembers.injectRemoteStringSource(f_, (RemoteStringSource) AppComponent2.accessRemoteStringSourceProvider(AppComponent2.this).get());
      BaseFragmentMembers.injectPaymentRepository(f_, (PaymentRepository) AppComponent2.accessPaymentRepositoryProvider(AppComponent2.this).get());
      BaseFragmentMembers.injectPushMessageInteractor(f_, (PushMessageInteractor) AppComponent2.accessPushMessageInteractorProvider(AppComponent2.this).get());
      BaseFragmentMembers.injectAppAnalytics(f_, AppComponent2.accessAppAnalytics(AppComponent2.this));
      // ServerApi is the only field beyond the base sequence; it is read through the outer
      // accessor at injection time.
      CaldalinActivityMembers.injectServerApi(f_, (ServerApi) AppComponent2.accessServerApiProvider(AppComponent2.this).get());
      return f_;
    }

    @Override
    public void injectBaseActivity(final BaseActivity b0_) {
      // Delegates to a members method for BaseActivity; unlike the create methods below, nothing
      // is checked for null here.
      injectBaseActivityMembers(b0_);
    }

    @Override
    public ConfirmIdentityActivityInjector createConfirmIdentityInjector(
        final ConfirmIdentityModule x1_) {
      // Every create method follows this pattern: checkNotNull throws NullPointerException for a
      // null module, and then a new injector is built for that module.
      Preconditions.checkNotNull(x1_);
      // A new injector object is made on each call, so nothing is cached between two calls with
      // the same module.
      return new ConfirmIdentityInjector(x1_);
    }

    @Override
    public DorteNexInfoActivityInjector createDorteNexInfoInjector(final DorteNexInfoModule v2_) {
      // Same null check and fresh-instance rule as the other create methods, here for the DorteNex
      // info screen.
      Preconditions.checkNotNull(v2_);
      return new DorteNexInfoInjector(v2_);
    }

    @Override
    public void injectBaseActivity2(final BaseActivity2 l_) {
      // Delegates the BaseActivity2 injection to its own members method, separate from the one
      // used for BaseActivity.
      injectBaseActivity2Members(l_);
    }

    @Override
    public TariffsActivityInjector createTariffsInjector(final TariffsModule h6_) {
      Preconditions.checkNotNull(h6_);
      // Tariffs injector, made new on each call after the module passes the null check.
      return new TariffsInjector(h6_);
    }

    @Override
    public AdditionalOptionsActivityInjector createAdditionalOptionsInjector(
        final AdditionalOptionsModule f_) {
      Preconditions.checkNotNull(f_);
      // Here f_ is an AdditionalOptionsModule and is only null-checked and passed on.
      return new AdditionalOptionsInjector(f_);
    }

    @Override
    public DorteNexActivityInjector createDorteNexActivityInjector(final DorteNexModule y2_) {
      Preconditions.checkNotNull(y2_);
      // The returned type is DorteNexInjector even though the method and interface use the
      // DorteNexActivity name.
      return new DorteNexInjector(y2_);
    }

    @Override
    public LoginActivityInjector createLoginInjector(final LoginModule h3_) {
      Preconditions.checkNotNull(h3_);
      // The implementing class is named LoginSubcomponent, but the caller sees only the
      // LoginActivityInjector interface.
      return new LoginSubcomponent(h3_);
    }

    @Override
    public RequiredProfileActivityInjector createRequiredProfileInjector(
        final RequiredProfileModule s5_) {
      Preconditions.checkNotNull(s5_);
      return new RequiredProfileInjector(s5_);
    }

    @Override
    public SplashScreenInjector createSplashScreenInjector(final SplashModule c6_) {
      Preconditions.checkNotNull(c6_);
      // Splash injection also returns a class named with Subcomponent behind an injector
      // interface.
      return new SplashSubcomponent(c6_);
    }

    @Override
    public TicketActivityInjector createTicketInjector(final TicketModule m6_) {
      Preconditions.checkNotNull(m6_);
      // Ticket screen injector; the module is checked before construction, as in the other create
      // methods.
      return new TicketSubcomponent(m6_);
    }

    @Override
    public MainActivityInjector createMainInjector(final MainModule q3_) {
      Preconditions.checkNotNull(q3_);
      // Main screen injector, created new on each request.
      return new MainInjector(q3_);
    }

    @Override
    public FeedBackActivityInjector createFeedBackInjector(final FeedBackModule m2_) {
      Preconditions.checkNotNull(m2_);
      // Feedback screen injector behind the FeedBackActivityInjector interface.
      return new FeedBackSubcomponent(m2_);
    }

    @Override
    public PremiumDetailsActivityInjector createPremiumDetailsInjector(
        final PremiumDetailsModule z4_) {
      Preconditions.checkNotNull(z4_);
      // Premium details injector; a null module fails here rather than inside the injector.
      return new PremiumDetailsInjector(z4_);
    }

    @Override
    public NotificationsActivityInjector createNotificationsInjector(
        final NotificationsModule c4_) {
      Preconditions.checkNotNull(c4_);
      // Notifications injector, built only after the module passes the null check.
      return new NotificationsInjector(c4_);
    }

    @Override
    public void injectCaldalinActivity(final CaldalinActivity f_) {
      // The public CaldalinActivity entry point routes to injectFragment, which runs the base
      // sequence plus ServerApi.
      injectFragment(f_);
    }

    @Override
    public void injectPreferences(final PreferencesActivity activity) {
      // Routes to the private method that runs the base sequence plus the ViewsInjector step.
      injectPreferencesActivity(activity);
    }

    @Override
    public ConfirmDriverActivityInjector createConfirmDriverInjector(
        final ConfirmDriverModule u1_) {
      Preconditions.checkNotNull(u1_);
      // Confirm-driver injector behind its interface; a new object on each call.
      return new ConfirmDriverSubcomponent(u1_);
    }

    @Override
    public ReviewTripActivityInjector createReviewTripInjector(final ReviewTripModule t5_) {
      Preconditions.checkNotNull(t5_);
      // Review-trip injector, created after the module is checked for null.
      return new ReviewTripSubcomponent(t5_);
    }

    @Override
    public OnboardingActivityInjector createOnboardingInjector(
        final OnboardingScreenModule f4_) {
      Preconditions.checkNotNull(f4_);
      // Returns the OnboardingInjector defined below, which adds the onboarding presenter to the
      // base fields.
      return new OnboardingInjector(f4_);
    }

    @Override
    public AddressSearchActivityInjector createAddressSearchInjector(
        final AddressSearchModule i_) {
      Preconditions.checkNotNull(i_);
      // Address search injector behind its interface; the module is null-checked first.
      return new AddressSearchSubcomponent(i_);
    }

    @Override
    public CPFActivityInjector createCpfInjector(final CPFModule f1_) {
      Preconditions.checkNotNull(f1_);
      // Returns the CpfInjector defined below, which adds the CpfLifecycle value to the base
      // fields.
      return new CpfInjector(f1_);
    }

    @Override
    public ProfileActivityInjector createProfileInjector(final ProfileModule g1) {
      Preconditions.checkNotNull(g1);
      // Profile injector; this parameter has no trailing underscore but follows the same
      // null-check rule.
      return new ProfileInjector(g1);
    }

    @Override
    public TripActivityInjector createTripInjector(final TripModule v6_) {
      Preconditions.checkNotNull(v6_);
      // Trip screen injector, created new on each request.
      return new TripSubcomponent(v6_);
    }

    @Override
    public EditTripActivityInjector createEditTripInjector(final EditTripModule c2_) {
      Preconditions.checkNotNull(c2_);
      // Edit-trip injector, built after the module is checked.
      return new EditTripSubcomponent(c2_);
    }

    @Override
    public PermissionsWizardActivityInjector createPermissionsWizardInjector(
        final PermissionsWizardModule y4_) {
      Preconditions.checkNotNull(y4_);
      // Permissions wizard injector behind its interface.
      return new PermissionsWizardInjector(y4_);
    }

    @Override
    public AboutActivityInjector createAboutInjector(final AboutModule a_) {
      Preconditions.checkNotNull(a_);
      // About screen injector; a null module throws NullPointerException here.
      return new AboutInjector(a_);
    }

    @Override
    public CitiesActivityInjector createCitiesInjector(final CitiesModule r1_) {
      Preconditions.checkNotNull(r1_);
      // Cities injector, a fresh instance on each call.
      return new CitiesInjector(r1_);
    }

    @Override
    public TariffDescriptionActivityInjector createTariffDescriptionInjector(
        final TariffDescriptionModule f6_) {
      Preconditions.checkNotNull(f6_);
      // Tariff description injector behind its interface type.
      return new TariffDescriptionSubcomponent(f6_);
    }

    @Override
    public ChatActivityInjector createChatInjector(final ChatModule p1_) {
      Preconditions.checkNotNull(p1_);
      // Chat injector, created after the null check.
      return new ChatSubcomponent(p1_);
    }

    @Override
    public PaymentAccountActivityInjector createPaymentAccountInjector(
        final PaymentAccountModule m4_) {
      Preconditions.checkNotNull(m4_);
      // Payment account injector behind its interface type.
      return new PaymentAccountInjector(m4_);
    }

    @Override
    public TemplateActivitiesInjector createTemplateInjector(final TemplateModule i2_) {
      Preconditions.checkNotNull(i2_);
      // The interface is named for template activities in general, while the returned class is
      // AddressTemplateActivityInjector.
      return new AddressTemplateActivityInjector(i2_);
    }

    /**
     * Injector returned by createConfirmIdentityInjector; it holds no fields of its own and reads
     * everything through the enclosing classes.
     */
    private final class ConfirmIdentityInjector implements ConfirmIdentityActivityInjector {
      private ConfirmIdentityInjector(final ConfirmIdentityModule x1_) {
      }

      /**
       * Runs the same base sequence as the other activities and then adds IdentityTracker.
       */
      private ConfirmIdentityActivity injectConfirmIdentityActivity(
          final ConfirmIdentityActivity activity) {
        BaseActivityMembers.injectUserSession(activity, (UserSession) AppComponent2.accessUserSessionProvider(AppComponent2.this).get());
        BaseActivityMembers.injectNotificationCenter(activity, (NotificationCenter) AppComponent2.accessNotificationCenterProvider(AppComponent2.this).get());
        BaseActivityMembers.injectLocalDataSource(activity, (LocalDataSource) AppComponent2.accessLocalDataSourceProvider(AppComponent2.this).get());
        BaseActivityMembers.injectNetworkManager(activity, (NetworkManager) AppComponent2.accessNetworkManagerProvider(AppComponent2.this).get());
        BaseActivityMembers.injectWebSocketService(activity, (WebSocketService) AppComponent2.accessWebSocketServiceProvider(AppComponent2.this).get());
        BaseActivityMembers.injectSocketMessagesInteractor(activity, (SocketMessagesInteractor) AppComponent2.accessSocketMessagesInteractorProvider(AppComponent2.this).get());
        BaseActivityMembers.injectPushMessageRepository(activity, (PushMessageRepository) AppComponent2.accessPushMessageRepositoryProvider(AppComponent2.this).get());
        BaseActivityMembers.injectPictureCache(activity, (PictureCache) AppComponent2.accessPictureCacheProvider(AppComponent2.this).get());
        BaseActivityMembers.injectDebugTagStore(activity, (DebugTagStore) AppComponent2.accessDebugTagStoreProvider(AppComponent2.this).get());
        BaseActivityMembers.injectParamsProvider(activity, (ParamsProvider) AppComponent2.accessParamsProviderProvider(AppComponent2.this).get());
        BaseActivityMembers.injectHostsStorage(activity, (HostsStorage) AppComponent2.accessHostsStorageProvider(AppComponent2.this).get());
        BaseActivityMembers.injectAppPreferences(activity, (AppPreferences) AppComponent2.accessAppPreferencesProvider(AppComponent2.this).get());
        // Inner classes of ActivityInjectors can read its authViewProvider directly, so this line
        // does not go through the outer component.
        BaseActivityMembers.injectAuthView(activity, authViewProvider.get());
        BaseActivityMembers.injectSettingsInteractor(activity, (SettingsInteractor) AppComponent2.accessSettingsInteractorProvider(AppComponent2.this).get());
        BaseActivityMembers.injectLocationSource(activity, (LocationSource) AppComponent2.accessLocationSourceProvider(AppComponent2.this).get());
        BaseActivityMembers.injectDebugPreferencesProvider(activity, (DebugPreferencesProvider) AppComponent2.accessDebugPreferencesProviderProvider(AppComponent2.this).get());
        BaseActivityMembers.injectRemoteStringSource(activity, (RemoteStringSource) AppComponent2.accessRemoteStringSourceProvider(AppComponent2.this).get());
        BaseFragmentMembers.injectPaymentRepository(activity, (PaymentRepository) AppComponent2.accessPaymentRepositoryProvider(AppComponent2.this).get());
        BaseFragmentMembers.injectPushMessageInteractor(activity, (PushMessageInteractor) AppComponent2.accessPushMessageInteractorProvider(AppComponent2.this).get());
        BaseFragmentMembers.injectAppAnalytics(activity, AppComponent2.accessAppAnalytics(AppComponent2.this));
        // The identity tracker is the only screen-specific field and is assigned after every base
        // field.
        IdentityMembers.injectIdentityTracker(activity, AppComponent2.accessIdentityTracker(AppComponent2.this));
        return activity;
      }

      @Override
      public void inject(final ConfirmIdentityActivity activity) {
        // Public entry point; it discards the returned activity because injection mutates the
        // instance passed in.
        injectConfirmIdentityActivity(activity);
      }
    }

    /**
     * Injector returned by createCpfInjector; like the other nested injectors, it keeps no state
     * of its own.
     */
    private final class CpfInjector implements CPFActivityInjector {
      private CpfInjector(final CPFModule f1_) {
      }

      /**
       * Base sequence for CPFActivity, followed by the CPF lifecycle value as its last step.
       */
      private CPFActivity injectCpfActivity(final CPFActivity activity) {
        BaseActivityMembers.injectUserSession(activity, (UserSession) AppComponent2.accessUserSessionProvider(AppComponent2.this).get());
        BaseActivityMembers.injectNotificationCenter(activity, (NotificationCenter) AppComponent2.accessNotificationCenterProvider(AppComponent2.this).get());
        BaseActivityMembers.injectLocalDataSource(activity, (LocalDataSource) AppComponent2.accessLocalDataSourceProvider(AppComponent2.this).get());
        BaseActivityMembers.injectNetworkManager(activity, (NetworkManager) AppComponent2.accessNetworkManagerProvider(AppComponent2.this).get());
        BaseActivityMembers.injectWebSocketService(activity, (WebSocketService) AppComponent2.accessWebSocketServiceProvider(AppComponent2.this).get());
        BaseActivityMembers.injectSocketMessagesInteractor(activity, (SocketMessagesInteractor) AppComponent2.accessSocketMessagesInteractorProvider(AppComponent2.this).get());
        BaseActivityMembers.injectPushMessageRepository(activity, (PushMessageRepository) AppComponent2.accessPushMessageRepositoryProvider(AppComponent2.this).get());
        BaseActivityMembers.injectPictureCache(activity, (PictureCache) AppComponent2.accessPictureCacheProvider(AppComponent2.this).get());
        BaseActivityMembers.injectDebugTagStore(activity, (DebugTagStore) AppComponent2.accessDebugTagStoreProvider(AppComponent2.this).get());
        BaseActivityMembers.injectParamsProvider(activity, (ParamsProvider) AppComponent2.accessParamsProviderProvider(AppComponent2.this).get());
        BaseActivityMembers.injectHostsStorage(activity, (HostsStorage) AppComponent2.accessHostsStorageProvider(AppComponent2.this).get());
        BaseActivityMembers.injectAppPreferences(activity, (AppPreferences) AppComponent2.accessAppPreferencesProvider(AppComponent2.this).get());
        BaseActivityMembers.injectAuthView(activity, authViewProvider.get());
        BaseActivityMembers.injectSettingsInteractor(activity, (SettingsInteractor) AppComponent2.accessSettingsInteractorProvider(AppComponent2.this).get());
        BaseActivityMembers.injectLocationSource(activity, (LocationSource) AppComponent2.accessLocationSourceProvider(AppComponent2.this).get());
        BaseActivityMembers.injectDebugPreferencesProvider(activity, (DebugPreferencesProvider) AppComponent2.accessDebugPreferencesProviderProvider(AppComponent2.this).get());
        BaseActivityMembers.injectRemoteStringSource(activity, (RemoteStringSource) AppComponent2.accessRemoteStringSourceProvider(AppComponent2.this).get());
        BaseFragmentMembers.injectPaymentRepository(activity, (PaymentRepository) AppComponent2.accessPaymentRepositoryProvider(AppComponent2.this).get());
        BaseFragmentMembers.injectPushMessageInteractor(activity, (PushMessageInteractor) AppComponent2.accessPushMessageInteractorProvider(AppComponent2.this).get());
        BaseFragmentMembers.injectAppAnalytics(activity, AppComponent2.accessAppAnalytics(AppComponent2.this));
        // CpfLifecycle comes from an outer accessor that returns the value directly, like the
        // AppAnalytics line above it.
        CpfMembers.injectCpfLifecycle(activity, AppComponent2.accessCpfLifecycle(AppComponent2.this));
        return activity;
      }

      @Override
      public void inject(final CPFActivity activity) {
        // Delegates to the private method; the returned activity is not used.
        injectCpfActivity(activity);
      }
    }

    /**
     * Injector returned by createOnboardingInjector; it keeps no state and reads from the
     * enclosing classes.
     */
    private final class OnboardingInjector implements OnboardingActivityInjector {
      private OnboardingInjector(final OnboardingScreenModule f4_) {
      }

      /**
       * Base sequence for OnboardingActivity; the onboarding presenter is added only after all
       * shared fields are assigned.
       */
      private OnboardingActivity injectOnboardingActivity(final OnboardingActivity activity) {
        BaseActivityMembers.injectUserSession(activity, (UserSession) AppComponent2.accessUserSessionProvider(AppComponent2.this).get());
        BaseActivityMembers.injectNotificationCenter(activity, (NotificationCenter) AppComponent2.accessNotificationCenterProvider(AppComponent2.this).get());
        BaseActivityMembers.injectLocalDataSource(activity, (LocalDataSource) AppComponent2.accessLocalDataSourceProvider(AppComponent2.this).get());
        BaseActivityMembers.injectNetworkManager(activity, (NetworkManager) AppComponent2.accessNetworkManagerProvider(AppComponent2.this).get());
        BaseActivityMembers.injectWebSocketService(activity, (WebSocketService) AppComponent2.accessWebSocketServiceProvider(AppComponent2.this).get());
        BaseActivityMembers.injectSocketMessagesInteractor(activity, (SocketMessagesInteractor) AppComponent2.accessSocketMessagesInteractorProvider(AppComponent2.this).get());
        BaseActivityMembers.injectPushMessageRepository(activity, (PushMessageRepository) AppComponent2.accessPushMessageRepositoryProvider(AppComponent2.this).get());
        BaseActivityMembers.injectPictureCache(activity, (PictureCache) AppComponent2.accessPictureCacheProvider(AppComponent2.this).get());
        BaseActivityMembers.injectDebugTagStore(activity, (DebugTagStore) AppComponent2.accessDebugTagStoreProvider(AppComponent2.this).get());
        BaseActivityMembers.injectParamsProvider(activity, (ParamsProvider) AppComponent2.accessParamsProviderProvider(AppComponent2.this).get());
        BaseActivityMembers.injectHostsStorage(activity, (HostsStorage) AppComponent2.accessHostsStorageProvider(AppComponent2.this).get());
        BaseActivityMembers.injectAppPreferences(activity, (AppPreferences) AppComponent2.accessAppPreferencesProvider(AppComponent2.this).get());
        BaseActivityMembers.injectAuthView(activity, authViewProvider.get());
        BaseActivityMembers.injectSettingsInteractor(activity, (SettingsInteractor) AppComponent2.accessSettingsInteractorProvider(AppComponent2.this).get());
        BaseActivityMembers.injectLocationSource(activity, (LocationSource) AppComponent2.accessLocationSourceProvider(AppComponent2.this).get());
        BaseActivityMembers.injectDebugPreferencesProvider(activity, (DebugPreferencesProvider) AppComponent2.accessDebugPreferencesProviderProvider(AppComponent2.this).get());
        BaseActivityMembers.injectRemoteStringSource(activity, (RemoteStringSource) AppComponent2.accessRemoteStringSourceProvider(AppComponent2.this).get());
        BaseFragmentMembers.injectPaymentRepository(activity, (PaymentRepository) AppComponent2.accessPaymentRepositoryProvider(AppComponent2.this).get());
        BaseFragmentMembers.injectPushMessageInteractor(activity, (PushMessageInteractor) AppComponent2.accessPushMessageInteractorProvider(AppComponent2.this).get());
        BaseFragmentMembers.injectAppAnalytics(activity, AppComponent2.accessAppAnalytics(AppComponent2.this));
        // The presenter is fetched through its accessor at injection time, after the analytics
        // value just above it.
        OnboardingMembers.injectOnboardingPresenter(activity, AppComponent2.accessOnboardingPresenter(AppComponent2.this));
        return activity;
      }

      @Override
      public void inject(final OnboardingActivity activity) {
        // Public entry point that discards the returned instance, the same as the other nested
        // injectors.
        injectOnboardingActivity(activity);
      }
    }
  }
}
