/*
 * A dependency-injection graph that builds an app component from an Android Context and fills the
 * dependency fields of one activity and several fragment screens. AppComponentBuilder takes the
 * Context, checks it and creates the component. Each nested injector's constructor runs
 * initialize, which builds a view provider from its module and then a presenter provider from the
 * module, component-level accessors and that view provider. inject() then sets the base fields
 * that every screen shares, followed by that screen's presenter and trackers. Every injector
 * reaches shared dependencies through static accessors that take AppComponent2.this, and the
 * fragment screens also share an auth-view accessor on FragmentInjectorsImpl.
 */
package app.di;

import analytics.AnalyticsManager;
import analytics.AnalyticsSender;
import app.analytics.FirebaseEventTracker;
import app.account.PictureCache;
import android.content.Context;
import auth.AuthView;
import auth.CityView;
import base.BaseViewFragmentInjector;
import binding.Preconditions;
import binding.Providers;
import com.priravik.priravik.api.ApiClient;
import com.priravik.priravik.api.RequestQueue;
import com.priravik.priravik.api.WebSocketService;
import com.priravik.priravik.feature.joint_trip.SearchDorteNexFragment;
import com.priravik.priravik.feature.main.favorites.FavoritesFragment;
import com.priravik.priravik.feature.main.favorites.FavoritesFragmentMembers;
import com.priravik.priravik.feature.main.menu.MenuFragment;
import com.priravik.priravik.feature.other.web.WebViewFragment;
import com.priravik.priravik.feature.other.web.WebViewFragmentMembers;
import com.priravik.priravik.feature.premium.PremiumProgramFragment;
import com.priravik.priravik.utils.applinks.AppLinkActivity;
import com.priravik.priravik.utils.applinks.AppLinkActivityInjector;
import data.AuthRepository;
import data.CitiesRepository;
import data.ContactsRepository;
import data.FavoritesRepository;
import data.MessagesRepository;
import data.OrderRepository;
import data.PaymentsRepository;
import data.SettingsRepository;
import app.interactor.TicketsRepository;
import app.data.local.TripsRepository;
import app.debug.DebugPreferences;
import debug.DebugSettings;
import app.caldalin.links.DeeplinkHandler;
import domain.AuthInteractor;
import domain.CalculateInteractor;
import domain.ConfigInteractor;
import domain.FavoritesInteractor;
import app.interactor.MenuInteractor;
import domain.OrderInteractor;
import domain.PaymentInteractor;
import domain.PhonesInteractor;
import domain.ProfileInteractor;
import domain.TicketsInteractor;
import app.interactor.TripsInteractor;
import domain.WebInteractor;
import app.contacts.EmergencyContactsFragment;
import emergency.EmergencyContactsMembers;
import app.contacts.EmergencyContactsPresenter;
import app.contacts.EmergencyPhonesView;
import app.analytics.AnalyticsTracker;
import events.EventSender;
import app.analytics.EventTransformer;
import fragments.BaseFragmentInjector;
import javax.inject.Provider;
import app.dortenex.RouteSearchTracker;
import app.dortenex.SearchResultView;
import dortenex.SearchResultViewInjector;
import location.LocationService;
import app.location.LocationSource;
import login.LoginCodeFragment;
import login.LoginCodePresenter;
import login.LoginCodeView;
import login.LoginPhoneFragment;
import login.LoginPhonePresenter;
import login.LoginPhoneView;
import login.PresenterInjector;
import login.ViewModelInjector;
import menu.MenuMembers;
import modules.AppLinkHandlerFactory;
import modules.AppLinkModule;
import modules.EmergencyContactsModule;
import modules.EmergencyContactsPresenterFactory;
import modules.EmergencyContactsViewFactory;
import modules.FavoritesModule;
import app.di2.LoginCodeModule;
import modules.LoginCodePresenterFactory;
import modules.LoginCodeViewFactory;
import app.di2.LoginPhoneModule;
import modules.LoginPhonePresenterFactory;
import modules.LoginPhoneViewFactory;
import modules.MenuModule;
import app.di2.PaymentDetailsModule;
import modules.PaymentDetailsPresenterFactory;
import modules.PaymentDetailsViewFactory;
import app.di2.PaymentHistoryModule;
import modules.PaymentHistoryPresenterFactory;
import modules.PaymentHistoryViewFactory;
import app.di2.PremiumProgramModule;
import modules.PremiumProgramPresenterFactory;
import modules.PremiumProgramViewFactory;
import modules.ProfileModule;
import modules.ProfilePresenterFactory;
import modules.ProfileViewFactory;
import app.di2.ReplenishAccountModule;
import modules.ReplenishAccountPresenterFactory;
import modules.ReplenishAccountViewFactory;
import modules.SearchJointTripModule;
import modules.SearchJointTripPresenterFactory;
import modules.SearchJointTripViewFactory;
import app.di2.WebViewModule;
import modules.WebViewPresenterFactory;
import modules.WebViewViewFactory;
import app.network.NetworkManager;
import app.payments.details.PaymentDetailsFragment;
import paymentdetails.PaymentDetailsMembers;
import app.payments.details.PaymentDetailsPresenter;
import app.payments.details.PaymentDetailsView;
import payment.history.PaymentHistoryFragment;
import paymenthistory.PaymentHistoryMembers;
import payment.history.PaymentHistoryPresenter;
import payment.history.PaymentHistoryView;
import app.premium.PremiumPresenter;
import premium.PremiumProgramMembers;
import app.premium.PremiumView;
import profile.ProfileEditPresenter;
import app.profile.ProfileEditView;
import profile.ProfileFragment;
import profile.ProfileMembers;
import payments.replenish.ReplenishAccountFragment;
import replenish.ReplenishAccountMembers;
import payments.replenish.ReplenishAccountPresenter;
import payments.replenish.ReplenishAccountView;
import app.favorites.ShortcutUpdater;
import shortcuts.ShortcutsRepository;
import app.remotestring.RemoteStringSource;
import analytics.events.CountryTracker;
import tracking.OrderTracker;
import webview.WebViewPresenter;
import webview.WebViewView;

/**
 * Wires the app link activity, the component builder and the fragment injectors.
 */
public final class AppComponent2 implements AppComponent {

    /**
     * Providers of app-wide repositories, interactors and services. The nested injectors shown
     * here never read these fields directly: they go through static AppComponent2 accessors that
     * take the outer instance.
     */
    private Provider<AuthRepository> authRepositoryProvider;
    private Provider<AuthInteractor> authInteractorProvider;
    private Provider<OrderRepository> orderRepositoryProvider;
    private Provider<CalculateInteractor> calculateInteractorProvider;
    private Provider<LocationService.Listener.Callback> locationCallbackProvider;
    private Provider<TripsInteractor> tripsInteractorProvider;
    private Provider<TicketsInteractor> ticketsInteractorProvider;
    private Provider<SettingsRepository> settingsRepositoryProvider;
    private Provider<RequestQueue> requestQueueProvider;
    private Provider<MessagesRepository> messagesRepositoryProvider;
    private Provider<ShortcutsRepository> shortcutsRepositoryProvider;
    private Provider<ApiClient> apiClientProvider;
    private Provider<NetworkManager> networkManagerProvider;
    private Provider<Context> contextProvider;
    private Provider<FavoritesRepository> favoritesRepositoryProvider;
    private Provider<DebugPreferences> debugPreferencesProvider;
    private Provider<DebugSettings> debugSettingsProvider;
    private Provider<FirebaseEventTracker> firebaseEventTrackerProvider;
    private Provider<ProfileInteractor> profileInteractorProvider;
    private Provider<PictureCache> pictureCacheProvider;
    private Provider<OrderInteractor> orderInteractorProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<PaymentInteractor> paymentInteractorProvider;
    private Provider<EventTransformer> eventTransformerProvider;
    private Provider<AnalyticsSender> analyticsSenderProvider;
    private Provider<AnalyticsManager> analyticsManagerProvider;
    private Provider<FavoritesInteractor> favoritesInteractorProvider;
    private Provider<OrderTracker> orderTrackerProvider;
    private Provider<TripsRepository> tripsRepositoryProvider;
    private Provider<TicketsRepository> ticketsRepositoryProvider;
    private Provider<CitiesRepository> citiesRepositoryProvider;
    private Provider<MenuInteractor> menuInteractorProvider;
    private Provider<PaymentsRepository> paymentsRepositoryProvider;
    private Provider<ContactsRepository> contactsRepositoryProvider;
    private Provider<ConfigInteractor> configInteractorProvider;
    private Provider<PhonesInteractor> phonesInteractorProvider;
    private Provider<EventSender> eventSenderProvider;
    private Provider<WebInteractor> webInteractorProvider;

    /**
     * Fills an AppLinkActivity with its deep link handler. One handler provider is built per
     * injector instance, and the activity receives a value from it only when inject is called.
     */
    private final class AppLinkInjector implements AppLinkComponent {

        /**
         * Set once in initialize and read on every inject call; it stays null until the
         * constructor has run initialize.
         */
        private Provider<DeeplinkHandler> appLinkHandler;

        /**
         * The constructor runs initialize straight away, so appLinkHandler is set before any
         * inject call can reach it.
         */
        private AppLinkInjector(final AppLinkModule module) {
            initialize(module);
        }

        private void initialize(final AppLinkModule module) {
            // The handler factory combines the module with the outer component's order gateway
            // accessor, and the result is wrapped by Providers.memoize before it is stored.
            this.appLinkHandler = Providers.memoize(AppLinkHandlerFactory.create(module, AppComponent2.getOrderGateway(AppComponent2.this)));
        }

        private AppLinkActivity injectAppLinkActivity(AppLinkActivity instance) {
            // get() is called at injection time, not in initialize, so the handler is requested
            // only when an activity is actually injected.
            AppLinkActivityInjector.injectHandler(instance, appLinkHandler.get());
            return instance;
        }

        @Override
        public void inject(final AppLinkActivity appLinkActivity) {
            // The returned instance is dropped because injection changes the passed activity in
            // place.
            injectAppLinkActivity(appLinkActivity);
        }
    }

    /**
     * Collects the single required input, an Android Context, and turns it into a component.
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {
        /**
         * Stays null until withContext is called; build refuses to proceed while it is unset.
         */
        private Context context;

        @Override
        public AppComponent build() {
            // The check has to come before construction, so a component is never created without a
            // Context when build is called before withContext.
            Preconditions.checkSet(context, Context.class);
            // Each build call creates a new AppComponent2, so calling build twice yields two
            // independent graphs that both hold the same Context.
            return new AppComponent2(context);
        }

        @Override
        public AppComponentBuilder withContext(final Context withContextArgument) {
            // The argument goes through Preconditions.checkNotNull before it is stored, and
            // returning this lets withContext(...).build() be chained.
            this.context = Preconditions.checkNotNull(withContextArgument);
            return this;
        }
    }

    /**
     * Parent of the per-screen fragment injectors. Each inner class below serves one fragment
     * type, and all of them take the auth view from this level rather than from the outer
     * component.
     */
    private final class FragmentInjectorsImpl implements FragmentComponent {

        /**
         * Provider of the AuthView used at this fragment level, one step above each screen
         * injector.
         */
        private Provider<AuthView> listenerProvider;
        private Provider<CityView> factoryProvider;

        /**
         * Injects ReplenishAccountFragment. Its presenter depends on the payment service accessor
         * and on the view provider built from ReplenishAccountModule.
         */
        private final class DocumentSubcomponentImpl implements ReplenishAccountInjector {

            /**
             * Built in initialize after viewProvider and read once per inject call.
             */
            private Provider<ReplenishAccountPresenter> presenterProvider;
            private Provider<ReplenishAccountView> viewProvider;

            /**
             * Calling initialize here guarantees that both providers are set before inject can
             * call presenterProvider.get().
             */
            private DocumentSubcomponentImpl(final ReplenishAccountModule module) {
                initialize(module);
            }

            private void initialize(final ReplenishAccountModule module) {
                // The view provider has to be assigned first: the next line passes viewProvider to
                // the presenter factory, and if the order were swapped the factory would receive
                // null.
                this.viewProvider = Providers.memoize(ReplenishAccountViewFactory.create(module));
                // The presenter factory receives the view provider object itself, not a view. It
                // therefore draws the view from the same wrapped provider this injector holds.
                this.presenterProvider = Providers.memoize(ReplenishAccountPresenterFactory.create(module, AppComponent2.getPaymentService(AppComponent2.this), viewProvider));
            }

            /**
             * Sets the base fields common to every screen (WebSocket service, network manager,
             * analytics, auth view, location source, debug settings, remote strings, screen
             * tracker), then the replenish presenter and tracker.
             */
            private ReplenishAccountFragment injectReplenishAccountFragment(ReplenishAccountFragment instance) {
                // Each accessor yields something with get(), which is resolved here on every
                // injection; the cast narrows the result to the type the base injector method
                // takes.
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                // The auth view comes from the enclosing FragmentInjectorsImpl accessor instead of
                // AppComponent2, so every screen built under one FragmentInjectorsImpl draws it
                // from the same place.
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                // Unlike the base fields above, the screen tracker accessor result is passed
                // straight through without a get() call.
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                // presenterProvider is read here, which depends on initialize having already run
                // in the constructor.
                ReplenishAccountMembers.injectPresenter(instance, presenterProvider.get());
                // The replenish screen also receives its own tracker from the outer component,
                // passed without resolving a provider.
                ReplenishAccountMembers.injectTracker(instance, AppComponent2.getReplenishAccountTracker(AppComponent2.this));
                return instance;
            }

            /**
             * Callers use this entry point. The helper's return value is dropped because the
             * fragment is changed in place.
             */
            @Override
            public void inject(final ReplenishAccountFragment replenishAccountFragment) {
                injectReplenishAccountFragment(replenishAccountFragment);
            }
        }

        /**
         * Injects PaymentHistoryFragment. It uses the same payment service accessor as the
         * replenish injector but receives no screen-specific tracker.
         */
        private final class ArticleSubcomponentImpl implements HistoryInjector {

            private Provider<PaymentHistoryPresenter> presenterProvider;
            private Provider<PaymentHistoryView> viewProvider;

            private ArticleSubcomponentImpl(final PaymentHistoryModule module) {
                initialize(module);
            }

            private void initialize(final PaymentHistoryModule module) {
                // The view provider is built first because the presenter factory on the next line
                // takes viewProvider as an argument.
                this.viewProvider = Providers.memoize(PaymentHistoryViewFactory.create(module));
                this.presenterProvider = Providers.memoize(PaymentHistoryPresenterFactory.create(module, AppComponent2.getPaymentService(AppComponent2.this), viewProvider));
            }

            /**
             * The same eight base injections as the other screens, followed by only the payment
             * history presenter.
             */
            private PaymentHistoryFragment injectPaymentHistoryFragment(PaymentHistoryFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                // This is the only screen-specific field for payment history, and it needs
                // initialize to have populated presenterProvider.
                PaymentHistoryMembers.injectPresenter(instance, presenterProvider.get());
                return instance;
            }

            @Override
            public void inject(final PaymentHistoryFragment paymentHistoryFragment) {
                injectPaymentHistoryFragment(paymentHistoryFragment);
            }
        }

        /**
         * Injects EmergencyContactsFragment. Its presenter needs both the app settings accessor
         * and the payment service accessor, plus the view provider.
         */
        private final class RouteSubcomponentImpl implements DetailsInjector {

            private Provider<EmergencyContactsPresenter> presenterProvider;
            private Provider<EmergencyPhonesView> viewProvider;

            private RouteSubcomponentImpl(final EmergencyContactsModule module) {
                initialize(module);
            }

            private void initialize(final EmergencyContactsModule module) {
                // Assigned before presenterProvider because the presenter factory reads
                // viewProvider.
                this.viewProvider = Providers.memoize(EmergencyContactsViewFactory.create(module));
                // Arguments are passed in the order the factory's create method takes them:
                // module, app settings, payment service, then the view provider.
                this.presenterProvider = Providers.memoize(EmergencyContactsPresenterFactory.create(module, AppComponent2.getAppSettings(AppComponent2.this), AppComponent2.getPaymentService(AppComponent2.this), viewProvider));
            }

            /**
             * Despite its name, this helper fills an EmergencyContactsFragment with the base
             * fields and then its presenter and tracker.
             */
            private EmergencyContactsFragment injectRouteFragment(EmergencyContactsFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                // The presenter is injected before the emergency contacts tracker;
                // presenterProvider.get() relies on initialize having run.
                EmergencyContactsMembers.injectPresenter(instance, presenterProvider.get());
                EmergencyContactsMembers.injectTracker(instance, AppComponent2.getEmergencyContactsTracker(AppComponent2.this));
                return instance;
            }

            @Override
            public void inject(final EmergencyContactsFragment emergencyContactsFragment) {
                injectRouteFragment(emergencyContactsFragment);
            }
        }

        /**
         * Injects PaymentDetailsFragment. Its presenter is built from the order service and
         * profile store accessors rather than the payment service.
         */
        private final class ReviewSubcomponentImpl implements ReviewInjector {

            private Provider<PaymentDetailsPresenter> presenterProvider;
            private Provider<PaymentDetailsView> viewProvider;

            private ReviewSubcomponentImpl(final PaymentDetailsModule module) {
                initialize(module);
            }

            private void initialize(final PaymentDetailsModule module) {
                // The view provider comes first because the presenter factory on the next line
                // consumes viewProvider.
                this.viewProvider = Providers.memoize(PaymentDetailsViewFactory.create(module));
                // The presenter factory gets the order service and profile store accessors
                // unresolved, so resolution is left to the factory.
                this.presenterProvider = Providers.memoize(PaymentDetailsPresenterFactory.create(module, AppComponent2.getOrderService(AppComponent2.this), AppComponent2.getProfileStore(AppComponent2.this), viewProvider));
            }

            /**
             * Runs the shared base injection sequence and then the payment details tracker and
             * presenter.
             */
            private PaymentDetailsFragment injectPaymentDetailsFragment(PaymentDetailsFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                // Here the account tracker is injected before the presenter, the reverse of the
                // other screen injectors; the same account tracker accessor also feeds
                // ProfileFragment.
                PaymentDetailsMembers.injectTracker(instance, AppComponent2.getAccountTracker(AppComponent2.this));
                PaymentDetailsMembers.injectPresenter(instance, presenterProvider.get());
                return instance;
            }

            @Override
            public void inject(final PaymentDetailsFragment paymentDetailsFragment) {
                injectPaymentDetailsFragment(paymentDetailsFragment);
            }
        }

        /**
         * Injects LoginCodeFragment from LoginCodeModule. Its presenter depends on auth data,
         * network state, app settings and shared preferences.
         */
        private final class ProfileSubcomponentImpl implements ProfileInjector {

            private Provider<LoginCodePresenter> presenterProvider;
            private Provider<LoginCodeView> viewProvider;

            private ProfileSubcomponentImpl(final LoginCodeModule module) {
                initialize(module);
            }

            private void initialize(final LoginCodeModule module) {
                // Built before the presenter provider, which takes viewProvider as its last
                // argument.
                this.viewProvider = Providers.memoize(LoginCodeViewFactory.create(module));
                // The network manager accessor result is passed to the factory as is, while the
                // base injection below calls get() on the same accessor; the presenter factory
                // decides when to resolve it.
                this.presenterProvider = Providers.memoize(LoginCodePresenterFactory.create(module, AppComponent2.getAuthDataRepository(AppComponent2.this), AppComponent2.getNetworkManager(AppComponent2.this), AppComponent2.getAppSettings(AppComponent2.this), AppComponent2.getSharedPreferences(AppComponent2.this), viewProvider));
            }

            /**
             * Despite its name, this helper fills a LoginCodeFragment: base fields first, then the
             * presenter, then two trackers.
             */
            private LoginCodeFragment injectProfile(LoginCodeFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                ViewModelInjector.injectPresenter(instance, presenterProvider.get());
                // The login code screen gets two trackers: a login-code-specific one and the user
                // tracker that the login phone and premium screens also use.
                ViewModelInjector.injectLoginCodeTracker(instance, AppComponent2.getLoginCodeTracker(AppComponent2.this));
                ViewModelInjector.injectUserTracker(instance, AppComponent2.getUserTracker(AppComponent2.this));
                return instance;
            }

            @Override
            public void inject(final LoginCodeFragment loginCodeFragment) {
                injectProfile(loginCodeFragment);
            }
        }

        /**
         * Injects MenuFragment. No presenter or view providers are created for this screen, so
         * only the base fields and a menu tracker are set.
         */
        private final class MenuSubcomponentImpl implements MenuFragmentInjector {

            /**
             * The constructor keeps nothing from the module, because this screen has no providers
             * to build in an initialize step.
             */
            private MenuSubcomponentImpl(final MenuModule module) {
            }

            /**
             * The shared base injection sequence followed by one screen-specific field, the menu
             * tracker.
             */
            private MenuFragment injectMenuFragment(MenuFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                MenuMembers.injectTracker(instance, AppComponent2.getMenuTracker(AppComponent2.this));
                return instance;
            }

            @Override
            public void inject(final MenuFragment menuFragment) {
                injectMenuFragment(menuFragment);
            }
        }

        /**
         * Injects LoginPhoneFragment from LoginPhoneModule. It has the widest presenter dependency
         * list of these screens and three extra trackers.
         */
        private final class SettingsSubcomponentImpl implements SettingsInjector {

            private Provider<LoginPhonePresenter> presenterProvider;
            private Provider<LoginPhoneView> viewProvider;

            private SettingsSubcomponentImpl(final LoginPhoneModule module) {
                initialize(module);
            }

            private void initialize(final LoginPhoneModule module) {
                // Assigned first because the presenter factory below takes viewProvider as its
                // ninth argument.
                this.viewProvider = Providers.memoize(LoginPhoneViewFactory.create(module));
                // Argument order follows the factory's create signature: the view provider comes
                // ninth and the debug settings accessor comes last, passed unresolved even though
                // the base injection resolves it with get().
                this.presenterProvider = Providers.memoize(LoginPhonePresenterFactory.create(module, AppComponent2.getAuthDataRepository(AppComponent2.this), AppComponent2.getAppConfig(AppComponent2.this), AppComponent2.getNetworkManager(AppComponent2.this), AppComponent2.getAppSettings(AppComponent2.this),
                        AppComponent2.getProfileStore(AppComponent2.this), AppComponent2.getSessionStore(AppComponent2.this), AppComponent2.getTripsStore(AppComponent2.this), AppComponent2.getLabelStore(AppComponent2.this), viewProvider, AppComponent2.getDebugSettings(AppComponent2.this)));
            }

            /**
             * Despite its name, this helper fills a LoginPhoneFragment: base fields, then the
             * presenter, then the country, lifecycle and user trackers.
             */
            private LoginPhoneFragment injectSettings(LoginPhoneFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                PresenterInjector.injectPresenter(instance, presenterProvider.get());
                // The country tracker accessor is resolved with get() and cast, unlike the
                // lifecycle and user trackers on the next lines, which are passed directly.
                PresenterInjector.injectCountryTracker(instance, (CountryTracker) AppComponent2.getCountryTracker(AppComponent2.this).get());
                PresenterInjector.injectLifecycleTracker(instance, AppComponent2.getLifecycleTracker(AppComponent2.this));
                PresenterInjector.injectUserTracker(instance, AppComponent2.getUserTracker(AppComponent2.this));
                return instance;
            }

            @Override
            public void inject(final LoginPhoneFragment loginPhoneFragment) {
                injectSettings(loginPhoneFragment);
            }
        }

        /**
         * Injects PremiumProgramFragment. Its presenter is built from the order service and app
         * settings accessors plus the view provider.
         */
        private final class PremiumProgramSubcomponentImpl implements PremiumProgramFragmentInjector {

            private Provider<PremiumPresenter> presenterProvider;
            private Provider<PremiumView> viewProvider;

            private PremiumProgramSubcomponentImpl(final PremiumProgramModule module) {
                initialize(module);
            }

            private void initialize(final PremiumProgramModule module) {
                // The view provider comes first so it exists when the premium presenter factory
                // receives it.
                this.viewProvider = Providers.memoize(PremiumProgramViewFactory.create(module));
                // Order service and app settings are handed to the factory as accessor results,
                // not as resolved values.
                this.presenterProvider = Providers.memoize(PremiumProgramPresenterFactory.create(module, AppComponent2.getOrderService(AppComponent2.this), AppComponent2.getAppSettings(AppComponent2.this), viewProvider));
            }

            /**
             * Runs the shared base injection sequence, then sets the premium presenter and the
             * user tracker.
             */
            private PremiumProgramFragment injectPremiumProgramFragment(PremiumProgramFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                PremiumProgramMembers.injectPresenter(instance, presenterProvider.get());
                // Premium reuses the user tracker accessor that the two login screens also inject.
                PremiumProgramMembers.injectTracker(instance, AppComponent2.getUserTracker(AppComponent2.this));
                return instance;
            }

            @Override
            public void inject(final PremiumProgramFragment premiumProgramFragment) {
                injectPremiumProgramFragment(premiumProgramFragment);
            }
        }

        /**
         * Injects ProfileFragment from ProfileModule. Its presenter combines app settings, phones
         * service, profile store and app config.
         */
        private final class ProfileSubcomponentImpl1 implements ProfileEditInjector {

            private Provider<ProfileEditPresenter> presenterProvider;
            private Provider<ProfileEditView> viewProvider;

            private ProfileSubcomponentImpl1(final ProfileModule module) {
                initialize(module);
            }

            private void initialize(final ProfileModule module) {
                // Built before the presenter provider, which takes viewProvider as its final
                // argument.
                this.viewProvider = Providers.memoize(ProfileViewFactory.create(module));
                // The phones service and app config accessors appear only in this screen and the
                // login phone presenter, and both are passed unresolved.
                this.presenterProvider = Providers.memoize(ProfilePresenterFactory.create(module, AppComponent2.getAppSettings(AppComponent2.this), AppComponent2.getPhonesService(AppComponent2.this), AppComponent2.getProfileStore(AppComponent2.this), AppComponent2.getAppConfig(AppComponent2.this), viewProvider));
            }

            /**
             * Fills a ProfileFragment with the base fields, then the presenter and the account
             * tracker.
             */
            private ProfileFragment injectProfile(ProfileFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                ProfileMembers.injectPresenter(instance, presenterProvider.get());
                // Uses the same account tracker accessor as PaymentDetailsFragment.
                ProfileMembers.injectTracker(instance, AppComponent2.getAccountTracker(AppComponent2.this));
                return instance;
            }

            @Override
            public void inject(final ProfileFragment profileFragment) {
                injectProfile(profileFragment);
            }
        }

        /**
         * Injects FavoritesFragment. Like the menu injector it builds no presenter or view
         * providers, but it adds a shortcut updater alongside the tracker.
         */
        private final class FavoritesSubcomponentImpl implements FavoritesFragmentInjector {

            /**
             * Nothing is taken from the module, because this screen has no providers to set up.
             */
            private FavoritesSubcomponentImpl(final FavoritesModule module) {
            }

            /**
             * The shared base injection sequence, then the favorites tracker and shortcut updater.
             */
            private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                FavoritesFragmentMembers.injectTracker(instance, AppComponent2.getFavoritesTracker(AppComponent2.this));
                // The shortcut updater accessor is resolved with get() and cast at injection time,
                // while the favorites tracker above is passed directly.
                FavoritesFragmentMembers.injectShortcutUpdater(instance, (ShortcutUpdater) AppComponent2.getShortcutUpdater(AppComponent2.this).get());
                return instance;
            }

            @Override
            public void inject(final FavoritesFragment favoritesFragment) {
                injectFavoritesFragment(favoritesFragment);
            }
        }

        /**
         * Injects WebViewFragment. Its presenter depends on auth data, app settings, a web content
         * service and debug settings.
         */
        private final class WebViewSubcomponentImpl implements WebViewFragmentInjector {

            private Provider<WebViewPresenter> presenterProvider;
            private Provider<WebViewView> viewProvider;

            private WebViewSubcomponentImpl(final WebViewModule module) {
                initialize(module);
            }

            private void initialize(final WebViewModule module) {
                // The view provider is assigned first because the presenter factory below consumes
                // viewProvider.
                this.viewProvider = Providers.memoize(WebViewViewFactory.create(module));
                // The view provider comes before the debug settings accessor in the argument list,
                // matching the factory's create order; debug settings is passed unresolved here.
                this.presenterProvider = Providers.memoize(WebViewPresenterFactory.create(module, AppComponent2.getAuthDataRepository(AppComponent2.this), AppComponent2.getAppSettings(AppComponent2.this), AppComponent2.getWebContentService(AppComponent2.this), viewProvider, AppComponent2.getDebugSettings(AppComponent2.this)));
            }

            /**
             * Runs the base injection sequence, then sets the web view presenter and its tracker.
             */
            private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                WebViewFragmentMembers.injectPresenter(instance, presenterProvider.get());
                WebViewFragmentMembers.injectTracker(instance, AppComponent2.getWebViewTracker(AppComponent2.this));
                return instance;
            }

            @Override
            public void inject(final WebViewFragment webViewFragment) {
                injectWebViewFragment(webViewFragment);
            }
        }

        /**
         * Injector for SearchDorteNexFragment, built from SearchJointTripModule.
         */
        private final class SearchDorteNexSubcomponentImpl implements SearchDorteNexFragmentInjector {

            /**
             * Named presenterProvider but typed Provider<RouteSearchTracker>. It is built by
             * SearchJointTripPresenterFactory and handed to
             * SearchResultViewInjector.injectPresenter.
             */
            private Provider<RouteSearchTracker> presenterProvider;
            private Provider<SearchResultView> viewProvider;

            private SearchDorteNexSubcomponentImpl(final SearchJointTripModule module) {
                initialize(module);
            }

            private void initialize(final SearchJointTripModule module) {
                // The view provider is built from SearchJointTripModule before the presenter
                // provider, which takes viewProvider as its last argument.
                this.viewProvider = Providers.memoize(SearchJointTripViewFactory.create(module));
                // The presenter factory receives the auth data repository and app settings
                // accessors unresolved, together with the view provider.
                this.presenterProvider = Providers.memoize(SearchJointTripPresenterFactory.create(module, AppComponent2.getAuthDataRepository(AppComponent2.this), AppComponent2.getAppSettings(AppComponent2.this), viewProvider));
            }

            /**
             * Runs the shared base injection sequence, then the search presenter and its tracker.
             */
            private SearchDorteNexFragment injectSearchDorteNexFragment(SearchDorteNexFragment instance) {
                BaseViewFragmentInjector.injectWebSocketService(instance, (WebSocketService) AppComponent2.getWebSocketService(AppComponent2.this).get());
                BaseViewFragmentInjector.injectNetworkManager(instance, (NetworkManager) AppComponent2.getNetworkManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAnalyticsManager(instance, (AnalyticsManager) AppComponent2.getAnalyticsManager(AppComponent2.this).get());
                BaseViewFragmentInjector.injectAuthView(instance, (AuthView) FragmentInjectorsImpl.getAuthViewProvider(FragmentInjectorsImpl.this).get());
                BaseViewFragmentInjector.injectLocationSource(instance, (LocationSource) AppComponent2.getLocationSource(AppComponent2.this).get());
                BaseViewFragmentInjector.injectDebugSettings(instance, (DebugSettings) AppComponent2.getDebugSettings(AppComponent2.this).get());
                BaseViewFragmentInjector.injectRemoteStringSource(instance, (RemoteStringSource) AppComponent2.getRemoteStringSource(AppComponent2.this).get());
                BaseFragmentInjector.injectScreenTracker(instance, AppComponent2.getScreenTracker(AppComponent2.this));
                // presenterProvider.get() relies on initialize having run in the constructor; its
                // RouteSearchTracker value is what gets injected as the presenter.
                SearchResultViewInjector.injectPresenter(instance, presenterProvider.get());
                // The search screen's tracker comes from the outer component accessor and is
                // passed without a get() call.
                SearchResultViewInjector.injectTracker(instance, AppComponent2.getSearchDorteNexTracker(AppComponent2.this));
                return instance;
            }

            @Override
            public void inject(final SearchDorteNexFragment searchDorteNexFragment) {
                // The helper's return value is dropped because the search fragment is changed in
                // place.
                injectSearchDorteNexFragment(searchDorteNexFragment);
            }
        }
    }
}
