/*
 * Connects the app's activities to their dependencies through Dagger's runtime helpers.
 * AppComponent2 holds a javax.inject Provider for each app-wide collaborator. Nested injector
 * classes read values from those providers and pass them to static member-injection helpers, which
 * set them on the activity being injected. A static Builder requires a Context before build()
 * creates the component, and an inner builder requires a SavedStateHandle before build() produces
 * a ViewModelFactoryProvider. Each injector under ActivityInjectors first applies seventeen
 * BaseActivityMembers setters and three ExtendedActivityMembers setters, then the setters for its
 * own screen; screen injectors that hold presenters build them once in initialize and reuse them.
 */
package app.di;

import alerts.AlertManager;
import analytics.Analytics;
import analytics.AnalyticsImpl;
import analytics.EventLogger;
import analytics.EventLoggerImpl;
import android.content.Context;
import androidx.lifecycle.SavedStateHandle;
import base.BaseActivityMembers;
import base.ExtendedActivityMembers;
import base.MapActivityMembers;
import com.priravik.priravik.api.ApiClient;
import com.priravik.priravik.api.ApiService;
import com.priravik.priravik.api.ConnectionChecker;
import com.priravik.priravik.api.RequestBuilder;
import com.priravik.priravik.api.ServerApi;
import com.priravik.priravik.feature.joint_trip.DorteNexActivity;
import com.priravik.priravik.feature.joint_trip.DorteNexInfoActivity;
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity;
import com.priravik.priravik.feature.payments.account.PaymentAccountActivity;
import com.priravik.priravik.feature.permission.PermissionsWizardActivity;
import com.priravik.priravik.feature.premium.PremiumDetailsActivity;
import com.priravik.priravik.feature.premium.PremiumDetailsMembers;
import com.priravik.priravik.feature.voip.VoIpInteractorImpl;
import com.priravik.priravik.utils.applinks.AppLinkActivity;
import com.priravik.priravik.utils.applinks.AppLinkMembers;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import connection.ConnectionManager;
import connection.ConnectionMonitor;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import app.caldalin.links.DeeplinkHandler;
import geo.GeoCoder;
import geo.LocationProvider;
import geo.LocationProviderImpl;
import interactor.AuthInteractor;
import interactor.AuthInteractorImpl;
import interactor.ConfigInteractorImpl;
import interactor.LocationInteractorImpl;
import interactor.OptionsInteractor;
import interactor.OptionsInteractorImpl;
import interactor.OrdersInteractor;
import interactor.PaymentsInteractor;
import interactor.PaymentsInteractorImpl;
import interactor.ProfileInteractor;
import interactor.ProfileInteractorImpl;
import interactor.SupportInteractor;
import interactor.SupportInteractorImpl;
import interactor.TrackingInteractorImpl;
import java.util.Set;
import javax.inject.Provider;
import app.dortenex.DorteNexFormView;
import dortenex.DorteNexInfoMembers;
import dortenex.DorteNexInfoPresenter;
import dortenex.DorteNexMembers;
import dortenex.DorteNexPresenter;
import app.dortenex.DorteNexView;
import logging.AppLogger;
import maps.MapProvider;
import modules.AdditionalOptionsModule;
import modules.AdditionalOptionsPresenterFactory;
import modules.AdditionalOptionsViewFactory;
import modules.AppLinkDeeplinkHandlerFactory;
import modules.AppLinkModule;
import modules.JointTripInfoModule;
import modules.JointTripInfoPresenterFactory;
import modules.JointTripInfoViewFactory;
import modules.JointTripModule;
import modules.JointTripPresenterFactory;
import modules.JointTripViewFactory;
import app.di2.PaymentAccountModule;
import modules.PaymentAccountPresenterFactory;
import modules.PaymentAccountViewFactory;
import modules.PermissionsWizardModule;
import modules.PremiumDetailsModule;
import navigation.RouteBuilder;
import network.NetworkMonitor;
import okhttp3.OkHttpClient;
import options.AdditionalOptionsMembers;
import app.options.additional.AdditionalOptionsPresenter;
import app.options.additional.AdditionalOptionsView;
import orders.OrderMapper;
import payments.PaymentAccountMembers;
import payments.PaymentMethodProvider;
import payments.PaymentView;
import permission.PermissionsMembers;
import repository.AddressRepository;
import repository.CityRepository;
import repository.CityRepositoryImpl;
import repository.OptionsRepository;
import repository.OrderRepository;
import repository.PremiumRepository;
import repository.TariffRepository;
import repository.TripRepository;
import repository.UserRepository;
import repository.UserRepositoryImpl;
import search.AddressSearchHelper;
import search.AddressSearchHelperImpl;
import security.PermissionChecker;
import app.data.local.SettingsStore;
import settings.SettingsStoreImpl;
import storage.StorageManager;
import tracking.DebugTracker;
import tracking.FirebaseTracker;
import tracking.MarketingTracker;
import tracking.Tracker;
import tracking.TrackerConfig;
import tracking.TrackerDispatcher;

/**
 * Implements AppComponent by keeping the providers in fields and handing them to the nested
 * injectors through static access helpers that take the component instance. The initialize methods
 * pass those accessors to factories without calling get(), and the injection methods call get()
 * only while an activity is being injected. So app-wide objects are resolved on demand during
 * injection, not when an injector is constructed.
 */
public final class AppComponent2 implements AppComponent {
  /**
   * Field order does not set creation order. Each object is built only when its provider's get()
   * is called, and the injectors below do that during injection.
   */
  private Provider<TripRepository> tripRepositoryProvider;

  private Provider<OptionsRepository> optionsRepositoryProvider;

  /**
   * This provider for the concrete class sits beside the interface-typed authInteractorProvider.
   * The same Impl-plus-interface pairing recurs for location provider, user repository, settings
   * store, analytics, payments interactor, event logger, city repository, profile interactor and
   * options interactor.
   */
  private Provider<AuthInteractorImpl> authInteractorImplProvider;

  private Provider<AuthInteractor> authInteractorProvider;

  private Provider<VoIpInteractorImpl> voIpInteractorImplProvider;

  private Provider<ConnectionManager.Config.Options> connectionOptionsProvider;

  private Provider<ConnectionMonitor> connectionMonitorProvider;

  private Provider<ConfigInteractorImpl> configInteractorImplProvider;

  private Provider<TariffRepository> tariffRepositoryProvider;

  private Provider<LocationProviderImpl> locationProviderImplProvider;

  private Provider<LocationProvider> locationProviderProvider;

  private Provider<LocationInteractorImpl> locationInteractorImplProvider;

  private Provider<GeoCoder> geoCoderProvider;

  private Provider<ApiClient> apiClientProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<StorageManager> storageManagerProvider;

  private Provider<RequestBuilder> requestBuilderProvider;

  /**
   * Orders interactor provider, read twice below: resolved through get() for every activity's
   * extended injection, and passed unresolved to the payment account presenter factory.
   */
  private Provider<OrdersInteractor> ordersInteractorProvider;

  private Provider<Context> context;

  private Provider<UserRepositoryImpl> userRepositoryImplProvider;

  private Provider<SettingsStoreImpl> settingsStoreImplProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<SettingsStore> settingsStoreProvider;

  private Provider<SupportInteractorImpl> supportInteractorImplProvider;

  private Provider<AnalyticsImpl> analyticsImplProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<PaymentsInteractorImpl> paymentsInteractorImplProvider;

  private Provider<TrackerConfig> trackerConfigProvider;

  private Provider<PaymentsInteractor> paymentsInteractorProvider;

  /**
   * First of six Provider<Tracker> fields. Because they share one type, only the field name tells
   * them apart, and swapping two of them in an assignment would still compile.
   */
  private Provider<Tracker> defaultTrackerProvider;

  private Provider<EventLoggerImpl> eventLoggerImplProvider;

  private Provider<Tracker> debugTrackerBindingProvider;

  private Provider<EventLogger> eventLoggerProvider;

  private Provider<DebugTracker> debugTrackerProvider;

  private Provider<RouteBuilder> routeBuilderProvider;

  private Provider<Tracker> firebaseTrackerBindingProvider;

  private Provider<NetworkMonitor> networkMonitorProvider;

  private Provider<FirebaseTracker> firebaseTrackerProvider;

  private Provider<CityRepositoryImpl> cityRepositoryImplProvider;

  private Provider<Tracker> marketingTrackerBindingProvider;

  private Provider<CityRepository> cityRepositoryProvider;

  private Provider<Tracker> consoleTrackerProvider;

  private Provider<MarketingTracker> marketingTrackerProvider;

  private Provider<AddressRepository> addressRepositoryProvider;

  private Provider<ProfileInteractorImpl> profileInteractorImplProvider;

  private Provider<Tracker> serverTrackerProvider;

  private Provider<ProfileInteractor> profileInteractorProvider;

  /**
   * Set-valued provider beside the single-Tracker fields. Its get() yields whatever set this
   * provider assembles, so callers should not assume which of the Tracker providers above it draws
   * on.
   */
  private Provider<Set<Tracker>> trackerSetProvider;

  private Provider<TrackerDispatcher> trackerDispatcherProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<TrackingInteractorImpl> trackingInteractorImplProvider;

  private Provider<PremiumRepository> premiumRepositoryProvider;

  private Provider<OrderMapper> orderMapperProvider;

  private Provider<OptionsInteractorImpl> optionsInteractorImplProvider;

  private Provider<OptionsInteractor> optionsInteractorProvider;

  /**
   * Second Provider<TrackerDispatcher> next to trackerDispatcherProvider. As with the Tracker
   * fields, the type alone does not distinguish the two, so the field name is the only guard
   * against wiring the wrong one.
   */
  private Provider<TrackerDispatcher> mainTrackerDispatcherProvider;

  private Provider<OrderRepository> orderRepositoryProvider;

  /**
   * Injects AppLinkActivity with a single dependency, a DeeplinkHandler built from AppLinkModule
   * plus the component's deeplink source. Being an inner class, it reads that source from the
   * enclosing AppComponent2 instance it was created in.
   */
  private final class AppLinkInjector implements AppLinkActivityInjector {
    /**
     * Set once in initialize and wrapped in DoubleCheck, so every AppLinkActivity injected through
     * this injector receives the same handler object.
     */
    private Provider<DeeplinkHandler> getDeeplinkHandlerProvider;

    /**
     * The module is used only inside initialize and is not stored, so changing it after
     * construction has no effect on this injector.
     */
    private AppLinkInjector(AppLinkModule appLinkModule) {
      initialize(appLinkModule);
    }

    /**
     * Called only from the constructor. Calling it again would install a new DoubleCheck wrapper
     * and drop any handler already cached by the old one.
     */
    private void initialize(AppLinkModule appLinkModule) {
      // DoubleCheck defers the factory's work to the first get() and caches the result for later
      // calls. The module and the deeplink source accessor are captured now, at construction.
      this.getDeeplinkHandlerProvider = DoubleCheck.provider(AppLinkDeeplinkHandlerFactory.create(appLinkModule, AppComponent2.accessDeeplinkSource(AppComponent2.this)));
    }

    /**
     * Sets the handler and returns the same instance it was given. The first call here is what
     * triggers construction of the handler.
     */
    private AppLinkActivity injectAppLinkActivity(AppLinkActivity instance) {
      AppLinkMembers.injectDeeplinkHandler(instance, getDeeplinkHandlerProvider.get());
      return instance;
    }

    @Override
    public void inject(AppLinkActivity appLinkActivity) {
      injectAppLinkActivity(appLinkActivity);
    }
  }

  /**
   * Inner builder that collects a SavedStateHandle and turns it into a ViewModelFactoryProvider.
   * The field is named lifecycleOwner but holds the handle. Being non-static, each builder is tied
   * to the AppComponent2 instance that created it.
   */
  private final class LifecycleComponentBuilder
      implements ViewModelFactoryProvider.ViewModelFactoryProviderBuilder {
    /**
     * Stays null until withOwner is called. build() reads it without clearing it, so later build()
     * calls reuse the same handle unless withOwner replaces it.
     */
    private SavedStateHandle lifecycleOwner;

    @Override
    public ViewModelFactoryProvider build() {
      // Calling build() without a prior withOwner throws IllegalStateException naming SavedStateHandle.
      Preconditions.checkBuilderRequirement(lifecycleOwner, SavedStateHandle.class);
      // Each build() returns a new LifecycleComponentImpl, so two calls on one builder give two
      // separate objects wrapping the same handle.
      return new LifecycleComponentImpl(lifecycleOwner);
    }

    @Override
    public LifecycleComponentBuilder withOwner(SavedStateHandle lifecycleOwner) {
      // checkNotNull rejects a null handle at once with NullPointerException, so the failure
      // points at this call rather than at build(). Returning this allows chaining, for example
      // builder.withOwner(handle).build().
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }
  }

  /**
   * Static, so it can be created before any component exists. It holds only the Context until
   * build() is called.
   */
  private static final class Builder implements AppComponent.AppComponentBuilder {
    private Context context;

    @Override
    public AppComponent build() {
      // The same builder-requirement guard as in the lifecycle builder, here for Context. build()
      // without withContext fails before any component is constructed.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Each build() creates a fresh AppComponent2 with its own provider fields, so objects cached
      // in one component's graph are not visible to another.
      return new AppComponent2(context);
    }

    @Override
    public Builder withContext(Context context) {
      // A null context fails here with NullPointerException. Calling withContext twice keeps only
      // the last value.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }

  /**
   * Groups the per-screen injectors and owns the address search helper providers they all read.
   * Each nested injector is an inner class of both this and AppComponent2: it reaches
   * component-wide providers through AppComponent2.this and the address helper through
   * ActivityInjectors.this.
   */
  private final class ActivityInjectors implements AppSubcomponent {
    private Provider<AddressSearchHelperImpl> addressSearchProvider;

    /**
     * Held at this level rather than on AppComponent2. Every injector nested here resolves
     * AddressSearchHelper through ActivityInjectors.accessAddressSearchHelper, never through the
     * component.
     */
    private Provider<AddressSearchHelper> addressSearchHelper;

    /**
     * Injects PermissionsWizardActivity with the twenty shared dependencies plus three
     * permission-specific ones. It keeps no provider fields of its own, so nothing is cached per
     * injector and every value comes straight from the component.
     */
    private final class PermissionsWizardInjector implements PermissionsWizardActivityInjector {
      private PermissionsWizardInjector(PermissionsWizardModule permissionsWizardModule) {
      }

      /**
       * Fetches every value afresh from the component's providers on each call. Whether two
       * activities share an object therefore depends on how each provider is scoped, not on this
       * injector.
       */
      private PermissionsWizardActivity injectPermissionsWizardActivity(
          PermissionsWizardActivity instance) {
        // Each get() result is cast to the type the member helper expects. A provider yielding
        // some other type would throw ClassCastException here, at injection time, not when the
        // component is built.
        BaseActivityMembers.injectAnalytics(instance, (Analytics) AppComponent2.accessAnalytics(AppComponent2.this).get());
        BaseActivityMembers.injectNetworkMonitor(instance, (NetworkMonitor) AppComponent2.accessNetworkMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectUserRepository(instance, (UserRepository) AppComponent2.accessUserRepository(AppComponent2.this).get());
        BaseActivityMembers.injectStorageManager(instance, (StorageManager) AppComponent2.accessStorageManager(AppComponent2.this).get());
        BaseActivityMembers.injectServerApi(instance, (ServerApi) AppComponent2.accessServerApi(AppComponent2.this).get());
        BaseActivityMembers.injectSupportInteractor(instance, (SupportInteractor) AppComponent2.accessSupportInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectProfileInteractor(instance, (ProfileInteractor) AppComponent2.accessProfileInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectEventLogger(instance, (EventLogger) AppComponent2.accessEventLogger(AppComponent2.this).get());
        BaseActivityMembers.injectAppLogger(instance, (AppLogger) AppComponent2.accessAppLogger(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionChecker(instance, (ConnectionChecker) AppComponent2.accessConnectionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectGeoCoder(instance, (GeoCoder) AppComponent2.accessGeoCoder(AppComponent2.this).get());
        BaseActivityMembers.injectPermissionChecker(instance, (PermissionChecker) AppComponent2.accessPermissionChecker(AppComponent2.this).get());
        // The only base dependency taken from ActivityInjectors instead of AppComponent2. The same
        // holds in every injector below.
        BaseActivityMembers.injectAddressSearchHelper(instance, (AddressSearchHelper) ActivityInjectors.accessAddressSearchHelper(ActivityInjectors.this).get());
        BaseActivityMembers.injectOptionsInteractor(instance, (OptionsInteractor) AppComponent2.accessOptionsInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionMonitor(instance, (ConnectionMonitor) AppComponent2.accessConnectionMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectSettingsStore(instance, (SettingsStore) AppComponent2.accessSettingsStore(AppComponent2.this).get());
        BaseActivityMembers.injectAlertManager(instance, (AlertManager) AppComponent2.accessAlertManager(AppComponent2.this).get());
        ExtendedActivityMembers.injectOrdersInteractor(instance, (OrdersInteractor) AppComponent2.accessOrdersInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectPaymentsInteractor(instance, (PaymentsInteractor) AppComponent2.accessPaymentsInteractor(AppComponent2.this).get());
        // The navigator comes from a provide method called directly, not from a provider's get().
        // Any caching of it is up to that method, and it is called once per injection.
        ExtendedActivityMembers.injectNavigator(instance, AppComponent2.provideNavigator(AppComponent2.this));
        // PermissionChecker is requested a second time, this time for the permissions members. It
        // is the same object as the one from the base injection only if its provider returns a
        // shared instance.
        PermissionsMembers.injectPermissionChecker(instance, (PermissionChecker) AppComponent2.accessPermissionChecker(AppComponent2.this).get());
        PermissionsMembers.injectPermissionsHelper(instance, AppComponent2.providePermissionsHelper(AppComponent2.this));
        // RemoteConfigManager is requested only by this injector, after the permissions helper. No
        // other screen here receives it.
        PermissionsMembers.injectRemoteConfigManager(instance, (RemoteConfigManager) AppComponent2.accessRemoteConfigManager(AppComponent2.this).get());
        return instance;
      }

      @Override
      public void inject(PermissionsWizardActivity permissionsWizardActivity) {
        injectPermissionsWizardActivity(permissionsWizardActivity);
      }
    }

    /**
     * Like the permissions injector, it holds no providers. After the twenty shared dependencies
     * it adds only a premium details source.
     */
    private final class PremiumDetailsInjector implements PremiumDetailsActivityInjector {
      private PremiumDetailsInjector(PremiumDetailsModule premiumDetailsModule) {
      }

      private PremiumDetailsActivity injectPremiumDetailsActivity(PremiumDetailsActivity instance) {
        BaseActivityMembers.injectAnalytics(instance, (Analytics) AppComponent2.accessAnalytics(AppComponent2.this).get());
        BaseActivityMembers.injectNetworkMonitor(instance, (NetworkMonitor) AppComponent2.accessNetworkMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectUserRepository(instance, (UserRepository) AppComponent2.accessUserRepository(AppComponent2.this).get());
        BaseActivityMembers.injectStorageManager(instance, (StorageManager) AppComponent2.accessStorageManager(AppComponent2.this).get());
        BaseActivityMembers.injectServerApi(instance, (ServerApi) AppComponent2.accessServerApi(AppComponent2.this).get());
        BaseActivityMembers.injectSupportInteractor(instance, (SupportInteractor) AppComponent2.accessSupportInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectProfileInteractor(instance, (ProfileInteractor) AppComponent2.accessProfileInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectEventLogger(instance, (EventLogger) AppComponent2.accessEventLogger(AppComponent2.this).get());
        BaseActivityMembers.injectAppLogger(instance, (AppLogger) AppComponent2.accessAppLogger(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionChecker(instance, (ConnectionChecker) AppComponent2.accessConnectionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectGeoCoder(instance, (GeoCoder) AppComponent2.accessGeoCoder(AppComponent2.this).get());
        BaseActivityMembers.injectPermissionChecker(instance, (PermissionChecker) AppComponent2.accessPermissionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectAddressSearchHelper(instance, (AddressSearchHelper) ActivityInjectors.accessAddressSearchHelper(ActivityInjectors.this).get());
        BaseActivityMembers.injectOptionsInteractor(instance, (OptionsInteractor) AppComponent2.accessOptionsInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionMonitor(instance, (ConnectionMonitor) AppComponent2.accessConnectionMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectSettingsStore(instance, (SettingsStore) AppComponent2.accessSettingsStore(AppComponent2.this).get());
        BaseActivityMembers.injectAlertManager(instance, (AlertManager) AppComponent2.accessAlertManager(AppComponent2.this).get());
        ExtendedActivityMembers.injectOrdersInteractor(instance, (OrdersInteractor) AppComponent2.accessOrdersInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectPaymentsInteractor(instance, (PaymentsInteractor) AppComponent2.accessPaymentsInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectNavigator(instance, AppComponent2.provideNavigator(AppComponent2.this));
        // Built by a provide method on each injection, so every PremiumDetailsActivity gets
        // whatever that method returns at the moment it is injected.
        PremiumDetailsMembers.injectPremiumDetailsSource(instance, AppComponent2.providePremiumDetailsSource(AppComponent2.this));
        return instance;
      }

      @Override
      public void inject(PremiumDetailsActivity premiumDetailsActivity) {
        injectPremiumDetailsActivity(premiumDetailsActivity);
      }
    }

    /**
     * Builds a memoized view and presenter from JointTripInfoModule, nine component accessors and
     * the view provider. It then injects the shared dependencies, the map provider, the presenter
     * and a participants adapter.
     */
    private final class DorteNexInfoInjector implements DorteNexInfoActivityInjector {
      /**
       * The presenter factory receives this provider. Because it is wrapped in DoubleCheck, the
       * view is built at most once per injector, at the point something first calls get() on it.
       */
      private Provider<DorteNexFormView> viewProvider;

      private Provider<DorteNexInfoPresenter> presenterProvider;

      private DorteNexInfoInjector(JointTripInfoModule dorteNexInfoModule) {
        initialize(dorteNexInfoModule);
      }

      /**
       * Re-running this would create fresh DoubleCheck wrappers and discard the cached view and
       * presenter. Every later injection would then receive new objects.
       */
      private void initialize(JointTripInfoModule dorteNexInfoModule) {
        // Must be assigned before presenterProvider, because the next statement passes this
        // field's current value. Reversing the two would give the presenter factory a null
        // provider.
        this.viewProvider = DoubleCheck.provider(JointTripInfoViewFactory.create(dorteNexInfoModule));
        // DoubleCheck makes the presenter lazy and memoized for the life of this injector. Nothing
        // is built until the first get() in injectDorteNexInfoActivity, and every later injection
        // through the same injector receives that same presenter. A fresh presenter needs a fresh
        // injector.
        this.presenterProvider = DoubleCheck.provider(JointTripInfoPresenterFactory.create(dorteNexInfoModule, AppComponent2.accessDorteNexSource(AppComponent2.this), AppComponent2.accessEventLogger(AppComponent2.this), AppComponent2.accessOrderSource(AppComponent2.this), AppComponent2.accessChatSource(AppComponent2.this),
            AppComponent2.accessCallSource(AppComponent2.this), AppComponent2.accessRouteSource(AppComponent2.this), AppComponent2.accessDriverSource(AppComponent2.this), AppComponent2.accessOrderFormatter(AppComponent2.this), AppComponent2.accessTripTracker(AppComponent2.this), viewProvider));
      }

      /**
       * Presenter and view are shared across injections through this injector. The participants
       * adapter is instead produced by a provide method on every call.
       */
      private DorteNexInfoActivity injectDorteNexInfoActivity(DorteNexInfoActivity instance) {
        BaseActivityMembers.injectAnalytics(instance, (Analytics) AppComponent2.accessAnalytics(AppComponent2.this).get());
        BaseActivityMembers.injectNetworkMonitor(instance, (NetworkMonitor) AppComponent2.accessNetworkMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectUserRepository(instance, (UserRepository) AppComponent2.accessUserRepository(AppComponent2.this).get());
        BaseActivityMembers.injectStorageManager(instance, (StorageManager) AppComponent2.accessStorageManager(AppComponent2.this).get());
        BaseActivityMembers.injectServerApi(instance, (ServerApi) AppComponent2.accessServerApi(AppComponent2.this).get());
        BaseActivityMembers.injectSupportInteractor(instance, (SupportInteractor) AppComponent2.accessSupportInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectProfileInteractor(instance, (ProfileInteractor) AppComponent2.accessProfileInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectEventLogger(instance, (EventLogger) AppComponent2.accessEventLogger(AppComponent2.this).get());
        BaseActivityMembers.injectAppLogger(instance, (AppLogger) AppComponent2.accessAppLogger(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionChecker(instance, (ConnectionChecker) AppComponent2.accessConnectionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectGeoCoder(instance, (GeoCoder) AppComponent2.accessGeoCoder(AppComponent2.this).get());
        BaseActivityMembers.injectPermissionChecker(instance, (PermissionChecker) AppComponent2.accessPermissionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectAddressSearchHelper(instance, (AddressSearchHelper) ActivityInjectors.accessAddressSearchHelper(ActivityInjectors.this).get());
        BaseActivityMembers.injectOptionsInteractor(instance, (OptionsInteractor) AppComponent2.accessOptionsInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionMonitor(instance, (ConnectionMonitor) AppComponent2.accessConnectionMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectSettingsStore(instance, (SettingsStore) AppComponent2.accessSettingsStore(AppComponent2.this).get());
        BaseActivityMembers.injectAlertManager(instance, (AlertManager) AppComponent2.accessAlertManager(AppComponent2.this).get());
        ExtendedActivityMembers.injectOrdersInteractor(instance, (OrdersInteractor) AppComponent2.accessOrdersInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectPaymentsInteractor(instance, (PaymentsInteractor) AppComponent2.accessPaymentsInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectNavigator(instance, AppComponent2.provideNavigator(AppComponent2.this));
        // Among the injectors here, only DorteNexInfoActivity also receives a MapProvider.
        MapActivityMembers.injectMapProvider(instance, (MapProvider) AppComponent2.accessMapProvider(AppComponent2.this).get());
        // The first call here triggers presenter construction, which can in turn resolve the view
        // provider and the component accessors captured in initialize.
        DorteNexInfoMembers.injectPresenter(instance, presenterProvider.get());
        DorteNexInfoMembers.injectParticipantsAdapter(instance, AppComponent2.provideParticipantsAdapter(AppComponent2.this));
        return instance;
      }

      @Override
      public void inject(DorteNexInfoActivity dorteNexInfoActivity) {
        injectDorteNexInfoActivity(dorteNexInfoActivity);
      }
    }

    /**
     * Same view-then-presenter wiring as the info screen, but built from JointTripModule with four
     * component accessors: DorteNex source, permission checker, order source and contact source.
     */
    private final class DorteNexInjector implements DorteNexActivityInjector {
      private Provider<DorteNexView> viewProvider;

      private Provider<DorteNexPresenter> presenterProvider;

      private DorteNexInjector(JointTripModule dorteNexModule) {
        initialize(dorteNexModule);
      }

      private void initialize(JointTripModule dorteNexModule) {
        // Assigned first for the same reason as in the info injector: the presenter factory in the
        // next statement captures this field's value.
        this.viewProvider = DoubleCheck.provider(JointTripViewFactory.create(dorteNexModule));
        // The presenter receives the permission checker accessor here, and the activity also gets
        // a checker through base injection. Whether they are the same object depends on that
        // provider.
        this.presenterProvider = DoubleCheck.provider(JointTripPresenterFactory.create(dorteNexModule, AppComponent2.accessDorteNexSource(AppComponent2.this), AppComponent2.accessPermissionChecker(AppComponent2.this), AppComponent2.accessOrderSource(AppComponent2.this), AppComponent2.accessContactSource(AppComponent2.this), viewProvider));
      }

      /**
       * After the twenty shared dependencies it adds only the presenter. No view is injected into
       * the activity; the view provider is used only by the presenter factory.
       */
      private DorteNexActivity injectDorteNexActivity(DorteNexActivity instance) {
        BaseActivityMembers.injectAnalytics(instance, (Analytics) AppComponent2.accessAnalytics(AppComponent2.this).get());
        BaseActivityMembers.injectNetworkMonitor(instance, (NetworkMonitor) AppComponent2.accessNetworkMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectUserRepository(instance, (UserRepository) AppComponent2.accessUserRepository(AppComponent2.this).get());
        BaseActivityMembers.injectStorageManager(instance, (StorageManager) AppComponent2.accessStorageManager(AppComponent2.this).get());
        BaseActivityMembers.injectServerApi(instance, (ServerApi) AppComponent2.accessServerApi(AppComponent2.this).get());
        BaseActivityMembers.injectSupportInteractor(instance, (SupportInteractor) AppComponent2.accessSupportInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectProfileInteractor(instance, (ProfileInteractor) AppComponent2.accessProfileInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectEventLogger(instance, (EventLogger) AppComponent2.accessEventLogger(AppComponent2.this).get());
        BaseActivityMembers.injectAppLogger(instance, (AppLogger) AppComponent2.accessAppLogger(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionChecker(instance, (ConnectionChecker) AppComponent2.accessConnectionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectGeoCoder(instance, (GeoCoder) AppComponent2.accessGeoCoder(AppComponent2.this).get());
        BaseActivityMembers.injectPermissionChecker(instance, (PermissionChecker) AppComponent2.accessPermissionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectAddressSearchHelper(instance, (AddressSearchHelper) ActivityInjectors.accessAddressSearchHelper(ActivityInjectors.this).get());
        BaseActivityMembers.injectOptionsInteractor(instance, (OptionsInteractor) AppComponent2.accessOptionsInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionMonitor(instance, (ConnectionMonitor) AppComponent2.accessConnectionMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectSettingsStore(instance, (SettingsStore) AppComponent2.accessSettingsStore(AppComponent2.this).get());
        BaseActivityMembers.injectAlertManager(instance, (AlertManager) AppComponent2.accessAlertManager(AppComponent2.this).get());
        ExtendedActivityMembers.injectOrdersInteractor(instance, (OrdersInteractor) AppComponent2.accessOrdersInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectPaymentsInteractor(instance, (PaymentsInteractor) AppComponent2.accessPaymentsInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectNavigator(instance, AppComponent2.provideNavigator(AppComponent2.this));
        DorteNexMembers.injectPresenter(instance, presenterProvider.get());
        return instance;
      }

      @Override
      public void inject(DorteNexActivity dorteNexActivity) {
        injectDorteNexActivity(dorteNexActivity);
      }
    }

    /**
     * Wires AdditionalOptionsModule, six component accessors (tariff, contact, price, option, app
     * logger, preset) and the view provider into a memoized presenter. It then injects that
     * presenter together with an options navigator.
     */
    private final class AdditionalOptionsInjector implements AdditionalOptionsActivityInjector {
      private Provider<AdditionalOptionsView> viewProvider;

      private Provider<AdditionalOptionsPresenter> presenterProvider;

      private AdditionalOptionsInjector(AdditionalOptionsModule additionalOptionsModule) {
        initialize(additionalOptionsModule);
      }

      private void initialize(AdditionalOptionsModule additionalOptionsModule) {
        // Set before presenterProvider, because the factory call on the next statement reads this
        // field's value.
        this.viewProvider = DoubleCheck.provider(AdditionalOptionsViewFactory.create(additionalOptionsModule));
        // AppLogger goes to the presenter factory as its accessor, unresolved, while the activity
        // receives the resolved logger through get() during base injection.
        this.presenterProvider = DoubleCheck.provider(AdditionalOptionsPresenterFactory.create(additionalOptionsModule, AppComponent2.accessTariffSource(AppComponent2.this), AppComponent2.accessContactSource(AppComponent2.this), AppComponent2.accessPriceSource(AppComponent2.this), AppComponent2.accessOptionSource(AppComponent2.this),
            AppComponent2.accessAppLogger(AppComponent2.this), AppComponent2.accessPresetSource(AppComponent2.this), viewProvider));
      }

      /**
       * Ends with the presenter and then the options navigator. The navigator is produced by a
       * provide method on each call, unlike the memoized presenter.
       */
      private AdditionalOptionsActivity injectAdditionalOptionsActivity(
          AdditionalOptionsActivity instance) {
        BaseActivityMembers.injectAnalytics(instance, (Analytics) AppComponent2.accessAnalytics(AppComponent2.this).get());
        BaseActivityMembers.injectNetworkMonitor(instance, (NetworkMonitor) AppComponent2.accessNetworkMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectUserRepository(instance, (UserRepository) AppComponent2.accessUserRepository(AppComponent2.this).get());
        BaseActivityMembers.injectStorageManager(instance, (StorageManager) AppComponent2.accessStorageManager(AppComponent2.this).get());
        BaseActivityMembers.injectServerApi(instance, (ServerApi) AppComponent2.accessServerApi(AppComponent2.this).get());
        BaseActivityMembers.injectSupportInteractor(instance, (SupportInteractor) AppComponent2.accessSupportInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectProfileInteractor(instance, (ProfileInteractor) AppComponent2.accessProfileInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectEventLogger(instance, (EventLogger) AppComponent2.accessEventLogger(AppComponent2.this).get());
        BaseActivityMembers.injectAppLogger(instance, (AppLogger) AppComponent2.accessAppLogger(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionChecker(instance, (ConnectionChecker) AppComponent2.accessConnectionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectGeoCoder(instance, (GeoCoder) AppComponent2.accessGeoCoder(AppComponent2.this).get());
        BaseActivityMembers.injectPermissionChecker(instance, (PermissionChecker) AppComponent2.accessPermissionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectAddressSearchHelper(instance, (AddressSearchHelper) ActivityInjectors.accessAddressSearchHelper(ActivityInjectors.this).get());
        BaseActivityMembers.injectOptionsInteractor(instance, (OptionsInteractor) AppComponent2.accessOptionsInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionMonitor(instance, (ConnectionMonitor) AppComponent2.accessConnectionMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectSettingsStore(instance, (SettingsStore) AppComponent2.accessSettingsStore(AppComponent2.this).get());
        BaseActivityMembers.injectAlertManager(instance, (AlertManager) AppComponent2.accessAlertManager(AppComponent2.this).get());
        ExtendedActivityMembers.injectOrdersInteractor(instance, (OrdersInteractor) AppComponent2.accessOrdersInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectPaymentsInteractor(instance, (PaymentsInteractor) AppComponent2.accessPaymentsInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectNavigator(instance, AppComponent2.provideNavigator(AppComponent2.this));
        AdditionalOptionsMembers.injectPresenter(instance, presenterProvider.get());
        AdditionalOptionsMembers.injectOptionsNavigator(instance, AppComponent2.provideOptionsNavigator(AppComponent2.this));
        return instance;
      }

      @Override
      public void inject(AdditionalOptionsActivity additionalOptionsActivity) {
        injectAdditionalOptionsActivity(additionalOptionsActivity);
      }
    }

    /**
     * Injects PaymentAccountActivity. Its presenter is built from PaymentAccountModule, the orders
     * interactor accessor and the view provider, and the activity receives it as its payment
     * method provider.
     */
    private final class PaymentAccountInjector implements PaymentAccountActivityInjector {
      private Provider<PaymentView> viewProvider;

      /**
       * Named presenterProvider though it supplies a PaymentMethodProvider. DoubleCheck caches it,
       * so one instance serves every injection through this injector.
       */
      private Provider<PaymentMethodProvider> presenterProvider;

      private PaymentAccountInjector(PaymentAccountModule paymentAccountModule) {
        initialize(paymentAccountModule);
      }

      private void initialize(PaymentAccountModule paymentAccountModule) {
        this.viewProvider = DoubleCheck.provider(PaymentAccountViewFactory.create(paymentAccountModule));
        // The orders interactor is handed over unresolved, through the same accessor whose get()
        // feeds the activity's own injectOrdersInteractor during injection.
        this.presenterProvider = DoubleCheck.provider(PaymentAccountPresenterFactory.create(paymentAccountModule, AppComponent2.accessOrdersInteractor(AppComponent2.this), viewProvider));
      }

      /**
       * After the shared dependencies it sets the payment method provider from the memoized
       * presenter, then a payment account source made by a provide method on each call.
       */
      private PaymentAccountActivity injectPaymentAccountActivity(PaymentAccountActivity instance) {
        BaseActivityMembers.injectAnalytics(instance, (Analytics) AppComponent2.accessAnalytics(AppComponent2.this).get());
        BaseActivityMembers.injectNetworkMonitor(instance, (NetworkMonitor) AppComponent2.accessNetworkMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectUserRepository(instance, (UserRepository) AppComponent2.accessUserRepository(AppComponent2.this).get());
        BaseActivityMembers.injectStorageManager(instance, (StorageManager) AppComponent2.accessStorageManager(AppComponent2.this).get());
        BaseActivityMembers.injectServerApi(instance, (ServerApi) AppComponent2.accessServerApi(AppComponent2.this).get());
        BaseActivityMembers.injectSupportInteractor(instance, (SupportInteractor) AppComponent2.accessSupportInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectProfileInteractor(instance, (ProfileInteractor) AppComponent2.accessProfileInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectEventLogger(instance, (EventLogger) AppComponent2.accessEventLogger(AppComponent2.this).get());
        BaseActivityMembers.injectAppLogger(instance, (AppLogger) AppComponent2.accessAppLogger(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionChecker(instance, (ConnectionChecker) AppComponent2.accessConnectionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectGeoCoder(instance, (GeoCoder) AppComponent2.accessGeoCoder(AppComponent2.this).get());
        BaseActivityMembers.injectPermissionChecker(instance, (PermissionChecker) AppComponent2.accessPermissionChecker(AppComponent2.this).get());
        BaseActivityMembers.injectAddressSearchHelper(instance, (AddressSearchHelper) ActivityInjectors.accessAddressSearchHelper(ActivityInjectors.this).get());
        BaseActivityMembers.injectOptionsInteractor(instance, (OptionsInteractor) AppComponent2.accessOptionsInteractor(AppComponent2.this).get());
        BaseActivityMembers.injectConnectionMonitor(instance, (ConnectionMonitor) AppComponent2.accessConnectionMonitor(AppComponent2.this).get());
        BaseActivityMembers.injectSettingsStore(instance, (SettingsStore) AppComponent2.accessSettingsStore(AppComponent2.this).get());
        BaseActivityMembers.injectAlertManager(instance, (AlertManager) AppComponent2.accessAlertManager(AppComponent2.this).get());
        ExtendedActivityMembers.injectOrdersInteractor(instance, (OrdersInteractor) AppComponent2.accessOrdersInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectPaymentsInteractor(instance, (PaymentsInteractor) AppComponent2.accessPaymentsInteractor(AppComponent2.this).get());
        ExtendedActivityMembers.injectNavigator(instance, AppComponent2.provideNavigator(AppComponent2.this));
        PaymentAccountMembers.injectPaymentMethodProvider(instance, presenterProvider.get());
        // Built fresh by the provide method on each injection, unlike the payment method provider
        // set just before it, which is shared through DoubleCheck.
        PaymentAccountMembers.injectPaymentAccountSource(instance, AppComponent2.providePaymentAccountSource(AppComponent2.this));
        return instance;
      }

      @Override
      public void inject(PaymentAccountActivity paymentAccountActivity) {
        injectPaymentAccountActivity(paymentAccountActivity);
      }
    }
  }
}
