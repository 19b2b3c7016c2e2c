/*
 * Builds the app's dependency graph with Dagger: the outer component keeps providers for app-wide
 * services, and its nested components turn them into view models and fill activity fields.
 * AppComponentBuilder takes a Context and creates the root. LifecycleComponentBuilder takes a
 * SavedStateHandle and yields a component whose viewModels() maps classes to memoized providers.
 * Each injector class builds its screen providers in its constructor and writes fields when inject
 * is called. Every nested class reaches the outer graph through accessor methods that take the
 * AppComponent2 instance, so all of them share its providers. Each builder's setter must run
 * before its build().
 */
package app.di;

import android.content.Context;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import com.priravik.priravik.feature.about.AboutActivity;
import com.priravik.priravik.feature.cities.CitiesActivity;
import com.priravik.priravik.feature.main.MainActivityV2;
import com.priravik.priravik.feature.voip.VoIpInteractorImpl;
import com.priravik.priravik.utils.applinks.AppLinkActivity;
import com.priravik.tools.MobileCellHelper;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Root component. The non-static inner classes below capture this instance, which is how their
 * accessor calls such as getNetworkClientProvider(AppComponent2.this) reach the same providers.
 */
public final class AppComponent2 implements AppComponentApi {
    /**
     * Every field holds a javax.inject.Provider rather than an object, so nothing is constructed
     * until a consumer calls get(). Whether repeated get() calls return one instance depends on
     * how each provider was wrapped.
     */
    private javax.inject.Provider<stores.AccountStore> accountStoreProvider;
    private javax.inject.Provider<stores.ProfileStore> profileStoreProvider;
    /**
     * Many services appear twice, once as an Impl provider and once as an interface provider, as
     * with ConfigInteractorImpl and ConfigInteractor. The injectors below cast to interface types
     * such as settings.SettingsStore.
     */
    private javax.inject.Provider<domain.ConfigInteractorImpl> configInteractorImplProvider;
    private javax.inject.Provider<services.ReviewService> reviewServiceProvider;
    private javax.inject.Provider<domain.ConfigInteractor> configInteractorProvider;
    private javax.inject.Provider<VoIpInteractorImpl> voIpInteractorImplProvider;
    private javax.inject.Provider<geo.GeocoderImpl.Source.Factory> geocoderSourceFactoryProvider;
    private javax.inject.Provider<places.PlacesSearch> placesSearchProvider;
    private javax.inject.Provider<geo.GeocoderImpl> geocoderImplProvider;
    private javax.inject.Provider<geo.Geocoder> geocoderProvider;
    private javax.inject.Provider<com.priravik.priravik.api.ServerApiImpl> serverApiImplProvider;
    private javax.inject.Provider<com.priravik.priravik.api.ServerApi> serverApiProvider;
    private javax.inject.Provider<com.priravik.priravik.api.RequestSigner> requestSignerProvider;
    private javax.inject.Provider<com.priravik.priravik.api.HostSelector> hostSelectorProvider;
    private javax.inject.Provider<domain.PromoInteractor> promoInteractorProvider;
    private javax.inject.Provider<com.priravik.priravik.api.ApiErrorHandler> apiErrorHandlerProvider;
    private javax.inject.Provider<stores.HistoryStoreImpl> historyStoreImplProvider;
    private javax.inject.Provider<stores.HistoryStore> historyStoreProvider;
    private javax.inject.Provider<payments.PaymentMethodsImpl> paymentMethodsImplProvider;
    private javax.inject.Provider<payments.PaymentMethods> paymentMethodsProvider;
    private javax.inject.Provider<domain.NotificationInteractor> notificationInteractorProvider;
    private javax.inject.Provider<payments.CardTokenizer> cardTokenizerProvider;
    private javax.inject.Provider<payments.WalletImpl> walletImplProvider;
    private javax.inject.Provider<payments.Wallet> walletProvider;
    private javax.inject.Provider<com.priravik.priravik.api.ConnectionChecker> connectionCheckerProvider;
    private javax.inject.Provider<com.priravik.priravik.api.HostsStore> hostsStoreProvider;
    private javax.inject.Provider<domain.ReferralInteractor> referralInteractorProvider;
    private javax.inject.Provider<device.DeviceState> deviceStateProvider;
    private javax.inject.Provider<MobileCellHelper> mobileCellHelperProvider;
    private javax.inject.Provider<com.priravik.priravik.api.PushApiImpl> pushApiImplProvider;
    private javax.inject.Provider<com.priravik.priravik.api.PushApi> pushApiProvider;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<stores.CityStoreImpl> cityStoreImplProvider;
    private javax.inject.Provider<locale.LocaleStoreImpl> localeStoreImplProvider;
    private javax.inject.Provider<stores.CityStore> cityStoreProvider;
    private javax.inject.Provider<locale.LocaleStore> localeStoreProvider;
    private javax.inject.Provider<stores.TripStoreImpl> tripStoreImplProvider;
    private javax.inject.Provider<settings.SettingsStoreImpl> settingsStoreImplProvider;
    private javax.inject.Provider<stores.TripStore> tripStoreProvider;
    private javax.inject.Provider<settings.SettingsStore> settingsStoreProvider;
    private javax.inject.Provider<domain.DialogStateInteractorImpl> dialogStateInteractorImplProvider;
    private javax.inject.Provider<com.priravik.priravik.api.HeaderInterceptor> headerInterceptorProvider;
    private javax.inject.Provider<domain.DialogStateInteractor> dialogStateInteractorProvider;
    private javax.inject.Provider<domain.FeedbackInteractor> feedbackInteractorProvider;
    /**
     * Six fields share the type Provider<network.RequestInterceptor>: header, locale, auth, user
     * agent, retry and logging. Only the field name tells them apart, so swapping two assignments
     * would still compile.
     */
    private javax.inject.Provider<network.RequestInterceptor> headerRequestInterceptorProvider;
    private javax.inject.Provider<settings.UserPreferencesImpl> userPreferencesImplProvider;
    private javax.inject.Provider<network.RequestInterceptor> localeRequestInterceptorProvider;
    private javax.inject.Provider<settings.UserPreferences> userPreferencesProvider;
    private javax.inject.Provider<network.AuthInterceptor> authInterceptorProvider;
    private javax.inject.Provider<services.TrackingService> trackingServiceProvider;
    private javax.inject.Provider<network.RequestInterceptor> authRequestInterceptorProvider;
    private javax.inject.Provider<recovery.CrashRecoveryManager> crashRecoveryManagerProvider;
    private javax.inject.Provider<network.UserAgentInterceptor> userAgentInterceptorProvider;
    private javax.inject.Provider<stores.OrderStoreImpl> orderStoreImplProvider;
    private javax.inject.Provider<network.RequestInterceptor> userAgentRequestInterceptorProvider;
    private javax.inject.Provider<stores.OrderStore> orderStoreProvider;
    private javax.inject.Provider<network.RequestInterceptor> retryRequestInterceptorProvider;
    private javax.inject.Provider<network.LoggingInterceptor> loggingInterceptorProvider;
    private javax.inject.Provider<stores.AuthStore> authStoreProvider;
    private javax.inject.Provider<network.RequestInterceptor> loggingRequestInterceptorProvider;
    /**
     * Typed to supply a Set of request interceptors. As a Set, equal interceptors collapse into
     * one entry, and the type itself promises no iteration order.
     */
    private javax.inject.Provider<Set<network.RequestInterceptor>> requestInterceptorsProvider;
    private javax.inject.Provider<stores.SessionStore> sessionStoreProvider;
    /**
     * Four fields share Provider<ApiClient>: default, main, geo and payment. As with the
     * interceptors, the compiler cannot catch a mix-up between them.
     */
    private javax.inject.Provider<com.priravik.priravik.api.ApiClient> defaultApiClientProvider;
    private javax.inject.Provider<OkHttpClient> okHttpClientProvider;
    private javax.inject.Provider<identity.DeviceInfoImpl> deviceInfoImplProvider;
    private javax.inject.Provider<network.ApiClientFactory> apiClientFactoryProvider;
    private javax.inject.Provider<com.priravik.priravik.api.ApiClient> mainApiClientProvider;
    private javax.inject.Provider<com.priravik.priravik.api.ApiClient> geoApiClientProvider;
    private javax.inject.Provider<domain.RestoreOrderInteractor> restoreOrderInteractorProvider;
    private javax.inject.Provider<domain.PaymentInteractor> paymentInteractorProvider;
    private javax.inject.Provider<com.priravik.priravik.api.ApiClient> paymentApiClientProvider;
    private javax.inject.Provider<stores.TariffStore> tariffStoreProvider;
    private javax.inject.Provider<network.ConnectionMonitor> connectionMonitorProvider;
    private javax.inject.Provider<calls.CallManager> callManagerProvider;


    /**
     * Child component created once per SavedStateHandle through LifecycleComponentBuilder. It
     * holds eleven view model providers, and because it is an inner class, every factory it builds
     * pulls its dependencies from the enclosing AppComponent2.
     */
    private final class LifecycleComponentImpl implements LifecycleComponent {

        /**
         * Each view model has two fields. The typed one holds the plain factory, which makes a new
         * instance on every get(). The ViewModel-typed one wraps that factory so this component
         * hands out one instance per class.
         */
        private javax.inject.Provider<ticket.TicketViewModel> ticketViewModelProvider;
        private javax.inject.Provider<ViewModel> ticketViewModelFactory;
        private javax.inject.Provider<map.MapViewModel> mapViewModelProvider;
        private javax.inject.Provider<ViewModel> mapViewModelFactory;
        private javax.inject.Provider<app.orderservice.OrderServiceViewModel> orderServiceViewModelProvider;
        private javax.inject.Provider<ViewModel> orderServiceViewModelFactory;
        private javax.inject.Provider<onboarding.OnboardingViewModel> onboardingViewModelProvider;
        private javax.inject.Provider<ViewModel> onboardingViewModelFactory;
        private javax.inject.Provider<calsavo.CalsavoPersonalInfoViewModel> calsavoPersonalInfoViewModelProvider;
        private javax.inject.Provider<ViewModel> calsavoPersonalInfoViewModelFactory;
        private javax.inject.Provider<calsavo.CalsavoConfirmCodeViewModel> calsavoConfirmCodeViewModelProvider;
        private javax.inject.Provider<ViewModel> calsavoConfirmCodeViewModelFactory;
        private javax.inject.Provider<app.calsavo.ui.CalsavoWalletTopUpViewModel> calsavoWalletTopUpViewModelProvider;
        private javax.inject.Provider<ViewModel> calsavoWalletTopUpViewModelFactory;
        private javax.inject.Provider<support.SupportViewModel> supportViewModelProvider;
        private javax.inject.Provider<ViewModel> supportViewModelFactory;
        private javax.inject.Provider<trips.TripsViewModel> tripsViewModelProvider;
        private javax.inject.Provider<ViewModel> tripsViewModelFactory;
        private javax.inject.Provider<app.favorites.FavoritesViewModel> favoritesViewModelProvider;
        private javax.inject.Provider<ViewModel> favoritesViewModelFactory;
        private javax.inject.Provider<app.feature.menu.MenuViewModel> menuViewModelProvider;
        private javax.inject.Provider<ViewModel> menuViewModelFactory;

        /**
         * All providers are set up in the constructor, so viewModels() can be called as soon as
         * build() returns.
         */
        private LifecycleComponentImpl(androidx.lifecycle.SavedStateHandle owner) {
            setupViewModels(owner);
        }

        /**
         * The raw-type casts let a Provider of a concrete view model be stored as
         * Provider<ViewModel>, which the map in viewModels() needs. Each wrapper line reads its
         * factory field at that moment, so it must stay after the factory assignment or it would
         * wrap null.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void setupViewModels(androidx.lifecycle.SavedStateHandle owner) {
            // The factory receives sixteen providers, not objects, so none of these dependencies
            // is built until the view model itself is requested. The arguments are positional and
            // must stay in the order TicketViewModel_Factory.create declares.
            this.ticketViewModelProvider = ticket.TicketViewModel_Factory.create(
                    AppComponent2.getDeviceInfoProvider(AppComponent2.this),
                    AppComponent2.getCallManagerProvider(AppComponent2.this),
                    AppComponent2.getPlacesStoreProvider(AppComponent2.this),
                    AppComponent2.getTripApiProvider(AppComponent2.this),
                    AppComponent2.getNetworkClientProvider(AppComponent2.this),
                    AppComponent2.getLocationApiProvider(AppComponent2.this),
                    AppComponent2.getLocationCenterProvider(AppComponent2.this),
                    AppComponent2.getRidesProvider(AppComponent2.this),
                    AppComponent2.getDialogManagerProvider(AppComponent2.this),
                    AppComponent2.getCurrencyStoreProvider(AppComponent2.this),
                    AppComponent2.getDialogInteractorProvider(AppComponent2.this),
                    AppComponent2.getCurrentOrderProvider(AppComponent2.this),
                    AppComponent2.getRemoteConfigManagerProvider(AppComponent2.this),
                    AppComponent2.getApiClientProvider(AppComponent2.this),
                    AppComponent2.getTicketOptionsProvider(AppComponent2.this),
                    AppComponent2.getJsonConfigProvider(AppComponent2.this)
            );
            // DoubleCheck.provider memoizes: the first get() runs the factory under a lock, and
            // later calls return that same object. The ticket view model is therefore created at
            // most once per LifecycleComponentImpl.
            this.ticketViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) ticketViewModelProvider);
            // Eleven providers. Unlike the ticket view model, it also takes the restore-order
            // interactor, tariffs, map event handler, personal discount store and geocoder.
            this.mapViewModelProvider = map.MapViewModel_Factory.create(
                    AppComponent2.getTripApiProvider(AppComponent2.this),
                    AppComponent2.getLocationCenterProvider(AppComponent2.this),
                    AppComponent2.getNetworkClientProvider(AppComponent2.this),
                    AppComponent2.getRestoreOrderInteractorProvider(AppComponent2.this),
                    AppComponent2.getRidesProvider(AppComponent2.this),
                    AppComponent2.getTariffsProvider(AppComponent2.this),
                    AppComponent2.getCurrentOrderProvider(AppComponent2.this),
                    AppComponent2.getRemoteConfigManagerProvider(AppComponent2.this),
                    AppComponent2.getMapEventHandlerProvider(AppComponent2.this),
                    AppComponent2.getPersonalDiscountStoreProvider(AppComponent2.this),
                    AppComponent2.getGeocoderProvider(AppComponent2.this)
            );
            this.mapViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) mapViewModelProvider);
            // Sixteen providers, largely the same set as the ticket view model but in a different
            // order. That is harmless only because each factory's create defines its own parameter
            // order.
            this.orderServiceViewModelProvider = orderservice.OrderServiceViewModel_Factory.create(
                    AppComponent2.getCallManagerProvider(AppComponent2.this),
                    AppComponent2.getPlacesStoreProvider(AppComponent2.this),
                    AppComponent2.getNetworkClientProvider(AppComponent2.this),
                    AppComponent2.getTripApiProvider(AppComponent2.this),
                    AppComponent2.getRidesProvider(AppComponent2.this),
                    AppComponent2.getDialogManagerProvider(AppComponent2.this),
                    AppComponent2.getLocationApiProvider(AppComponent2.this),
                    AppComponent2.getLocationCenterProvider(AppComponent2.this),
                    AppComponent2.getDialogInteractorProvider(AppComponent2.this),
                    AppComponent2.getApiClientProvider(AppComponent2.this),
                    AppComponent2.getCurrencyStoreProvider(AppComponent2.this),
                    AppComponent2.getCurrentOrderProvider(AppComponent2.this),
                    AppComponent2.getMapEventHandlerProvider(AppComponent2.this),
                    AppComponent2.getRemoteConfigManagerProvider(AppComponent2.this),
                    AppComponent2.getPreferencesStorageProvider(AppComponent2.this),
                    AppComponent2.getDeviceInfoProvider(AppComponent2.this)
            );
            this.orderServiceViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) orderServiceViewModelProvider);
            // Needs only the profile API provider. The wrapper on the next line still applies, so
            // even this small view model is a single instance per component.
            this.onboardingViewModelProvider = onboarding.OnboardingViewModel_Factory.create(
                    AppComponent2.getProfileApiProvider(AppComponent2.this));
            this.onboardingViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) onboardingViewModelProvider);
            // Four providers. The calsavo card repository provider also goes to the confirm-code
            // view model below, so if that outer provider is scoped, both view models see the same
            // repository.
            this.calsavoPersonalInfoViewModelProvider = calsavo.CalsavoPersonalInfoViewModel_Factory.create(
                    AppComponent2.getCalsavoApiProvider(AppComponent2.this),
                    AppComponent2.getPreferencesStorageProvider(AppComponent2.this),
                    AppComponent2.getNetworkClientProvider(AppComponent2.this),
                    AppComponent2.getCalsavoCardRepositoryProvider(AppComponent2.this)
            );
            this.calsavoPersonalInfoViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) calsavoPersonalInfoViewModelProvider);
            // Five providers. It shares the profile API, calsavo account and preferences storage
            // providers with the menu view model.
            this.calsavoConfirmCodeViewModelProvider = calsavo.CalsavoConfirmCodeViewModel_Factory.create(
                    AppComponent2.getCalsavoCardRepositoryProvider(AppComponent2.this),
                    AppComponent2.getProfileApiProvider(AppComponent2.this),
                    AppComponent2.getCalsavoAccountProvider(AppComponent2.this),
                    AppComponent2.getNetworkClientProvider(AppComponent2.this),
                    AppComponent2.getPreferencesStorageProvider(AppComponent2.this)
            );
            this.calsavoConfirmCodeViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) calsavoConfirmCodeViewModelProvider);
            // Takes only the calsavo app API provider, which the menu view model also receives.
            this.calsavoWalletTopUpViewModelProvider = calsavo.CalsavoWalletTopUpViewModel_Factory.create(
                    AppComponent2.getCalsavoAppApiProvider(AppComponent2.this));
            this.calsavoWalletTopUpViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) calsavoWalletTopUpViewModelProvider);
            // Takes only the calsavo API provider; the personal-info and menu view models receive
            // the same provider.
            this.supportViewModelProvider = support.SupportViewModel_Factory.create(
                    AppComponent2.getCalsavoApiProvider(AppComponent2.this));
            this.supportViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) supportViewModelProvider);
            // Seven providers, including the trips history provider, which no other view model in
            // this component receives.
            this.tripsViewModelProvider = trips.TripsViewModel_Factory.create(
                    AppComponent2.getNetworkClientProvider(AppComponent2.this),
                    AppComponent2.getDialogInteractorProvider(AppComponent2.this),
                    AppComponent2.getCurrencyStoreProvider(AppComponent2.this),
                    AppComponent2.getApiClientProvider(AppComponent2.this),
                    AppComponent2.getRidesProvider(AppComponent2.this),
                    AppComponent2.getTripsHistoryProvider(AppComponent2.this),
                    AppComponent2.getDeviceInfoProvider(AppComponent2.this)
            );
            this.tripsViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) tripsViewModelProvider);
            // Six providers. The favorites API provider is used by this view model alone.
            this.favoritesViewModelProvider = favorites.FavoritesViewModel_Factory.create(
                    AppComponent2.getDeviceInfoProvider(AppComponent2.this),
                    AppComponent2.getFavoritesApiProvider(AppComponent2.this),
                    AppComponent2.getNetworkClientProvider(AppComponent2.this),
                    AppComponent2.getTripApiProvider(AppComponent2.this),
                    AppComponent2.getRidesProvider(AppComponent2.this),
                    AppComponent2.getCurrentOrderProvider(AppComponent2.this)
            );
            this.favoritesViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) favoritesViewModelProvider);
            // Ten providers. It is the only view model in this component given the locale store
            // and cars providers.
            this.menuViewModelProvider = menu.MenuViewModel_Factory.create(
                    AppComponent2.getLocaleStoreProvider(AppComponent2.this),
                    AppComponent2.getJsonConfigProvider(AppComponent2.this),
                    AppComponent2.getProfileApiProvider(AppComponent2.this),
                    AppComponent2.getCalsavoAccountProvider(AppComponent2.this),
                    AppComponent2.getCalsavoAppApiProvider(AppComponent2.this),
                    AppComponent2.getNetworkClientProvider(AppComponent2.this),
                    AppComponent2.getPreferencesStorageProvider(AppComponent2.this),
                    AppComponent2.getCalsavoApiProvider(AppComponent2.this),
                    AppComponent2.getCarsProvider(AppComponent2.this),
                    AppComponent2.getDeviceInfoProvider(AppComponent2.this)
            );
            this.menuViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) menuViewModelProvider);
        }

        // Each view model class mapped to its scoped provider.
        @Override
        public Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModels() {
            // Builds a new immutable map on every call, but its values are the memoized fields, so
            // two calls on the same component still yield the same view model instances. The size
            // hint of 11 matches the eleven put calls. Adding a view model means adding a put, and
            // a duplicate class key would make build() throw IllegalArgumentException.
            return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>builderWithExpectedSize(11)
                    .put(ticket.TicketViewModel.class, ticketViewModelFactory)
                    .put(map.MapViewModel.class, mapViewModelFactory)
                    .put(app.orderservice.OrderServiceViewModel.class, orderServiceViewModelFactory)
                    .put(onboarding.OnboardingViewModel.class, onboardingViewModelFactory)
                    .put(calsavo.CalsavoPersonalInfoViewModel.class, calsavoPersonalInfoViewModelFactory)
                    .put(calsavo.CalsavoConfirmCodeViewModel.class, calsavoConfirmCodeViewModelFactory)
                    .put(app.calsavo.ui.CalsavoWalletTopUpViewModel.class, calsavoWalletTopUpViewModelFactory)
                    .put(support.SupportViewModel.class, supportViewModelFactory)
                    .put(trips.TripsViewModel.class, tripsViewModelFactory)
                    .put(app.favorites.FavoritesViewModel.class, favoritesViewModelFactory)
                    .put(app.feature.menu.MenuViewModel.class, menuViewModelFactory)
                    .build();
        }
    }

    /**
     * Collects the SavedStateHandle for a LifecycleComponentImpl. It is an inner class, so the
     * component it builds is tied to this AppComponent2.
     */
    private final class LifecycleComponentBuilder implements LifecycleComponent.Builder {
        /**
         * Stays null until withOwner is called.
         */
        private androidx.lifecycle.SavedStateHandle lifecycleOwner;

        @Override
        public LifecycleComponent build() {
            // Throws IllegalStateException naming SavedStateHandle if withOwner was never called,
            // so a missing handle fails here rather than later.
            dagger.internal.Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.SavedStateHandle.class);
            // Each build() makes a fresh component with fresh memoized providers, so view models
            // are shared only within one built component.
            return new LifecycleComponentImpl(lifecycleOwner);
        }

        @Override
        public LifecycleComponentBuilder withOwner(androidx.lifecycle.SavedStateHandle lifecycleOwner) {
            // checkNotNull throws NullPointerException at once on a null handle. Returning this
            // allows chaining into build().
            this.lifecycleOwner = dagger.internal.Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }
    }

    /**
     * Child component that supplies the app link handler to AppLinkActivity.
     */
    private final class AppLinkInjector implements AppLinkComponent {

        /**
         * Memoized per injector, so every activity injected through the same AppLinkInjector
         * receives the same handler object.
         */
        private javax.inject.Provider<deeplinks.AppLinkHandler> appLinkHandler;

        /**
         * The module is needed before any inject call, because initialize builds the handler
         * provider from it.
         */
        private AppLinkInjector(modules.AppLinkModule module) {
            super();
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(modules.AppLinkModule module) {
            // The module's provide method receives the app link rules provider from the outer
            // graph. DoubleCheck makes the first get() create the handler, and later calls reuse
            // it.
            this.appLinkHandler = dagger.internal.DoubleCheck.provider(
                    modules.AppLinkModule_ProvideAppLinkHandlerFactory.create(module,
                            AppComponent2.getAppLinkRulesProvider(AppComponent2.this)));
        }

        @Override
        public void inject(AppLinkActivity activity) {
            // Delegates to the private method. The returned instance is discarded because the
            // activity is filled in place.
            injectAppLinkActivity(activity);
        }

        private AppLinkActivity injectAppLinkActivity(AppLinkActivity instance) {
            // The handler is created here on first injection, not when the injector is built.
            com.priravik.priravik.utils.applinks.AppLinkActivity_MembersInjector.injectAppLinkHandler(instance,
                    appLinkHandler.get());
            return instance;
        }
    }

    /**
     * Groups the three screen injectors. They are inner classes of it, so each reads the dialog
     * queue through this enclosing instance and every other dependency through AppComponent2.
     */
    private final class ActivityInjectors implements ActivityComponent {

        /**
         * As in the outer class, the queue has an Impl provider and an interface provider. The
         * injectors use the interface one via getDialogQueueProvider.
         */
        private javax.inject.Provider<dialogs.DialogQueueImpl> dialogQueueImplProvider;
        private javax.inject.Provider<dialogs.DialogQueue> dialogQueueProvider;

        /**
         * Injects AboutActivity. Its own state is just the about view model provider.
         */
        private final class AboutInjector implements AboutComponent {

            private javax.inject.Provider<aboutscreen.AboutViewModel> aboutViewModelProvider;

            private AboutInjector(modules.AboutModule module) {
                super();
                setupInjections(module);
            }

            @SuppressWarnings("unchecked")
            private void setupInjections(modules.AboutModule module) {
                // Yields one about view model per AboutInjector. It is made on the first get()
                // from the module and the outer network client provider.
                this.aboutViewModelProvider = dagger.internal.DoubleCheck.provider(modules.AboutModule_ProvideAboutViewModelFactory.create(module,
                        AppComponent2.getNetworkClientProvider(AppComponent2.this)));
            }

            @Override
            public void inject(AboutActivity activity) {
                injectAboutActivity(activity);
            }

            /**
             * Fields are written base-first: seventeen BaseActivity fields, then three
             * BaseDialogActivity fields, then the screen's own view model. The casts narrow each
             * get() result to the type the members injector takes, so a provider of a different
             * type fails here with ClassCastException when the activity is injected.
             */
            private AboutActivity injectAboutActivity(AboutActivity instance) {
                base.BaseActivity_MembersInjector.injectSettingsStore(instance,
                        (settings.SettingsStore) AppComponent2.getSettingsStoreProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectCrashRecoveryManager(instance,
                        (recovery.CrashRecoveryManager) AppComponent2.getCrashRecoveryManagerProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectCityStore(instance,
                        (stores.CityStore) AppComponent2.getCityStoreProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectDeviceState(instance,
                        (device.DeviceState) AppComponent2.getDeviceStateProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectApiSettings(instance,
                        (com.priravik.priravik.api.ApiSettings) AppComponent2.getApiSettingsProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectAppStateInteractor(instance,
                        (domain.AppStateInteractor) AppComponent2.getAppStateInteractorProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectGpsInteractor(instance,
                        (domain.GpsInteractor) AppComponent2.getGpsInteractorProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectUserPreferences(instance,
                        (settings.UserPreferences) AppComponent2.getUserPreferencesProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectDeviceInfo(instance,
                        (identity.DeviceInfo) AppComponent2.getDeviceInfoProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectServerApi(instance,
                        (com.priravik.priravik.api.ServerApi) AppComponent2.getServerApiProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectWallet(instance,
                        (payments.Wallet) AppComponent2.getWalletProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectCallManager(instance,
                        (calls.CallManager) AppComponent2.getCallManagerProvider(AppComponent2.this).get());
                // The dialog queue is the one dependency taken from ActivityInjectors rather than
                // from the outer graph.
                base.BaseActivity_MembersInjector.injectDialogQueue(instance,
                        (dialogs.DialogQueue) ActivityInjectors.getDialogQueueProvider(ActivityInjectors.this).get());
                base.BaseActivity_MembersInjector.injectRestoreOrderInteractor(instance,
                        (domain.RestoreOrderInteractor) AppComponent2.getRestoreOrderInteractorProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectGeocoder(instance,
                        (geo.Geocoder) AppComponent2.getGeocoderProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectLocaleStore(instance,
                        (locale.LocaleStore) AppComponent2.getLocaleStoreProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectNotificationHelper(instance,
                        (notifications.NotificationHelper) AppComponent2.getNotificationHelperProvider(AppComponent2.this).get());
                base.BaseDialogActivity_MembersInjector.injectDialogInteractor(instance,
                        (domain.DialogInteractor) AppComponent2.getDialogInteractorProvider(AppComponent2.this).get());
                base.BaseDialogActivity_MembersInjector.injectDialogStateInteractor(instance,
                        (domain.DialogStateInteractor) AppComponent2.getDialogStateInteractorProvider(AppComponent2.this).get());
                // The analytics service accessor returns the object itself, not a provider, so
                // there is no get() and no cast.
                base.BaseDialogActivity_MembersInjector.injectAnalyticsService(instance,
                        AppComponent2.getAnalyticsService(AppComponent2.this));
                // Screen-specific injection comes last. It calls get() on the memoized provider,
                // so the first inject creates the view model and later injects through this
                // injector reuse it.
                com.priravik.priravik.feature.about.AboutActivity_MembersInjector.injectAboutViewModel(instance,
                        aboutViewModelProvider.get());
                return instance;
            }
        }

        /**
         * Injects MainActivityV2 with the shared base fields plus its main view model and ride
         * mode service.
         */
        private final class MainInjector implements MainComponent {

            private javax.inject.Provider<mainscreen.MainViewModel> mainViewModelProvider;

            private MainInjector(app.di2.MainModule module) {
                super();
                setupInjections(module);
            }

            @SuppressWarnings("unchecked")
            private void setupInjections(app.di2.MainModule module) {
                // Eighteen outer providers go positionally into the module's provide method.
                // DoubleCheck keeps the resulting main view model to one per MainInjector.
                this.mainViewModelProvider = dagger.internal.DoubleCheck.provider(
                        modules.MainModule_ProvideMainViewModelFactory.create(module,
                                AppComponent2.getNetworkClientProvider(AppComponent2.this),
                                AppComponent2.getCurrentOrderProvider(AppComponent2.this),
                                AppComponent2.getRidesProvider(AppComponent2.this),
                                AppComponent2.getMapEventHandlerProvider(AppComponent2.this),
                                AppComponent2.getApiClientProvider(AppComponent2.this),
                                AppComponent2.getLocationHistoryProvider(AppComponent2.this),
                                AppComponent2.getDialogInteractorProvider(AppComponent2.this),
                                AppComponent2.getCurrencyStoreProvider(AppComponent2.this),
                                AppComponent2.getNotificationsApiProvider(AppComponent2.this),
                                AppComponent2.getDialogStateInteractorProvider(AppComponent2.this),
                                AppComponent2.getCarsProvider(AppComponent2.this),
                                AppComponent2.getGpsInteractorProvider(AppComponent2.this),
                                AppComponent2.getRemoteConfigManagerProvider(AppComponent2.this),
                                AppComponent2.getUserLocationProvider(AppComponent2.this),
                                AppComponent2.getAddressCacheProvider(AppComponent2.this),
                                AppComponent2.getJsonConfigProvider(AppComponent2.this),
                                AppComponent2.getLocaleStoreProvider(AppComponent2.this),
                                AppComponent2.getAppSettingsProvider(AppComponent2.this)
                        ));
            }

            /**
             * Delegates to the private method that writes the fields; the activity is modified in
             * place.
             */
            @Override
            public void inject(MainActivityV2 activity) {
                injectMainActivityV2(activity);
            }

            /**
             * Performs the same twenty base and dialog injections as the about screen, in the same
             * order. Only the last two calls differ.
             */
            private MainActivityV2 injectMainActivityV2(MainActivityV2 instance) {
                base.BaseActivity_MembersInjector.injectSettingsStore(instance,
                        (settings.SettingsStore) AppComponent2.getSettingsStoreProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectCrashRecoveryManager(instance,
                        (recovery.CrashRecoveryManager) AppComponent2.getCrashRecoveryManagerProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectCityStore(instance,
                        (stores.CityStore) AppComponent2.getCityStoreProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectDeviceState(instance,
                        (device.DeviceState) AppComponent2.getDeviceStateProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectApiSettings(instance,
                        (com.priravik.priravik.api.ApiSettings) AppComponent2.getApiSettingsProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectAppStateInteractor(instance,
                        (domain.AppStateInteractor) AppComponent2.getAppStateInteractorProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectGpsInteractor(instance,
                        (domain.GpsInteractor) AppComponent2.getGpsInteractorProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectUserPreferences(instance,
                        (settings.UserPreferences) AppComponent2.getUserPreferencesProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectDeviceInfo(instance,
                        (identity.DeviceInfo) AppComponent2.getDeviceInfoProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectServerApi(instance,
                        (com.priravik.priravik.api.ServerApi) AppComponent2.getServerApiProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectWallet(instance,
                        (payments.Wallet) AppComponent2.getWalletProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectCallManager(instance,
                        (calls.CallManager) AppComponent2.getCallManagerProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectDialogQueue(instance,
                        (dialogs.DialogQueue) ActivityInjectors.getDialogQueueProvider(ActivityInjectors.this).get());
                base.BaseActivity_MembersInjector.injectRestoreOrderInteractor(instance,
                        (domain.RestoreOrderInteractor) AppComponent2.getRestoreOrderInteractorProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectGeocoder(instance,
                        (geo.Geocoder) AppComponent2.getGeocoderProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectLocaleStore(instance,
                        (locale.LocaleStore) AppComponent2.getLocaleStoreProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectNotificationHelper(instance,
                        (notifications.NotificationHelper) AppComponent2.getNotificationHelperProvider(AppComponent2.this).get());
                base.BaseDialogActivity_MembersInjector.injectDialogInteractor(instance,
                        (domain.DialogInteractor) AppComponent2.getDialogInteractorProvider(AppComponent2.this).get());
                base.BaseDialogActivity_MembersInjector.injectDialogStateInteractor(instance,
                        (domain.DialogStateInteractor) AppComponent2.getDialogStateInteractorProvider(AppComponent2.this).get());
                base.BaseDialogActivity_MembersInjector.injectAnalyticsService(instance,
                        AppComponent2.getAnalyticsService(AppComponent2.this));
                com.priravik.priravik.feature.main.MainActivityV2_MembersInjector.injectMainViewModel(instance,
                        mainViewModelProvider.get());
                // Like the analytics service, the ride mode service accessor yields the object
                // directly, with no provider or cast.
                com.priravik.priravik.feature.main.MainActivityV2_MembersInjector.injectRideModeService(instance,
                        AppComponent2.getRideModeService(AppComponent2.this));
                return instance;
            }
        }

        /**
         * Injects CitiesActivity. Its two providers depend on each other, which fixes their setup
         * order.
         */
        private final class CitiesInjector implements CitiesComponent {

            /**
             * Built from cityListProvider, so it is declared first but assigned second.
             */
            private javax.inject.Provider<cities.CityRoutePresenter> cityRouteProvider;
            private javax.inject.Provider<cities.CityListView> cityListProvider;

            private CitiesInjector(app.di2.CitiesModule module) {
                super();
                setupInjections(module);
            }

            @SuppressWarnings("unchecked")
            private void setupInjections(app.di2.CitiesModule module) {
                // Must be assigned before the presenter provider below. The presenter factory
                // receives this field's value at call time and would otherwise get null.
                this.cityListProvider = dagger.internal.DoubleCheck.provider(modules.CitiesModule_ProvideCityListViewFactory.create(module));
                // Nine providers, the last being the memoized list provider rather than a list.
                // The list view is therefore created only when the presenter factory asks for it,
                // and at most once per CitiesInjector.
                this.cityRouteProvider = dagger.internal.DoubleCheck.provider(
                        modules.CitiesModule_ProvideCityRoutePresenterFactory.create(module,
                                AppComponent2.getCitiesApiProvider(AppComponent2.this),
                                AppComponent2.getRestoreOrderInteractorProvider(AppComponent2.this),
                                AppComponent2.getMapEventHandlerProvider(AppComponent2.this),
                                AppComponent2.getPersonalDiscountStoreProvider(AppComponent2.this),
                                AppComponent2.getNetworkClientProvider(AppComponent2.this),
                                AppComponent2.getDeviceInfoProvider(AppComponent2.this),
                                AppComponent2.getGeocoderProvider(AppComponent2.this),
                                AppComponent2.getLocaleStoreProvider(AppComponent2.this),
                                this.cityListProvider
                        ));
            }

            /**
             * Delegates to the private method; the activity is filled in place.
             */
            @Override
            public void inject(CitiesActivity activity) {
                injectCitiesActivity(activity);
            }

            private CitiesActivity injectCitiesActivity(CitiesActivity instance) {
                base.BaseActivity_MembersInjector.injectSettingsStore(instance,
                        (settings.SettingsStore) AppComponent2.getSettingsStoreProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectCrashRecoveryManager(instance,
                        (recovery.CrashRecoveryManager) AppComponent2.getCrashRecoveryManagerProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectCityStore(instance,
                        (stores.CityStore) AppComponent2.getCityStoreProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectDeviceState(instance,
                        (device.DeviceState) AppComponent2.getDeviceStateProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectApiSettings(instance,
                        (com.priravik.priravik.api.ApiSettings) AppComponent2.getApiSettingsProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectAppStateInteractor(instance,
                        (domain.AppStateInteractor) AppComponent2.getAppStateInteractorProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectGpsInteractor(instance,
                        (domain.GpsInteractor) AppComponent2.getGpsInteractorProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectUserPreferences(instance,
                        (settings.UserPreferences) AppComponent2.getUserPreferencesProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectDeviceInfo(instance,
                        (identity.DeviceInfo) AppComponent2.getDeviceInfoProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectServerApi(instance,
                        (com.priravik.priravik.api.ServerApi) AppComponent2.getServerApiProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectWallet(instance,
                        (payments.Wallet) AppComponent2.getWalletProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectCallManager(instance,
                        (calls.CallManager) AppComponent2.getCallManagerProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectDialogQueue(instance,
                        (dialogs.DialogQueue) ActivityInjectors.getDialogQueueProvider(ActivityInjectors.this).get());
                base.BaseActivity_MembersInjector.injectRestoreOrderInteractor(instance,
                        (domain.RestoreOrderInteractor) AppComponent2.getRestoreOrderInteractorProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectGeocoder(instance,
                        (geo.Geocoder) AppComponent2.getGeocoderProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectLocaleStore(instance,
                        (locale.LocaleStore) AppComponent2.getLocaleStoreProvider(AppComponent2.this).get());
                base.BaseActivity_MembersInjector.injectNotificationHelper(instance,
                        (notifications.NotificationHelper) AppComponent2.getNotificationHelperProvider(AppComponent2.this).get());
                base.BaseDialogActivity_MembersInjector.injectDialogInteractor(instance,
                        (domain.DialogInteractor) AppComponent2.getDialogInteractorProvider(AppComponent2.this).get());
                base.BaseDialogActivity_MembersInjector.injectDialogStateInteractor(instance,
                        (domain.DialogStateInteractor) AppComponent2.getDialogStateInteractorProvider(AppComponent2.this).get());
                base.BaseDialogActivity_MembersInjector.injectAnalyticsService(instance,
                        AppComponent2.getAnalyticsService(AppComponent2.this));
                // The first inject creates the presenter, and later injects through the same
                // CitiesInjector reuse it.
                cities.CitiesActivity_MembersInjector.injectCityRoutePresenter(instance,
                        cityRouteProvider.get());
                // The region service comes straight from the accessor, like the analytics service.
                cities.CitiesActivity_MembersInjector.injectRegionService(instance,
                        AppComponent2.getRegionService(AppComponent2.this));
                return instance;
            }
        }
    }




    /**
     * Static nested class, unlike the others, because it must exist before any AppComponent2
     * instance does. It is the entry point that creates the root.
     */
    private static final class AppComponentBuilder implements AppComponentApi.Builder {

        /**
         * Null until withContext is called.
         */
        private Context context;

        @Override
        public AppComponentBuilder withContext(Context context) {
            // Rejects a null Context with NullPointerException immediately and returns this for
            // chaining.
            this.context = dagger.internal.Preconditions.checkNotNull(context);
            return this;
        }

        @Override

        public AppComponentApi build() {
            // Throws IllegalStateException naming Context if withContext was skipped.
            dagger.internal.Preconditions.checkBuilderRequirement(context, Context.class);
            // Every build() creates a separate AppComponent2 with its own provider fields, so
            // callers must keep one root to share app-wide objects.
            return new AppComponent2(context);
        }
    }

}
