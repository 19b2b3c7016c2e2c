/*
 * Builds the app's dependency graph with Dagger's runtime helpers. A static builder takes a
 * Context and returns the root component. Inner classes of the root act as child components for
 * app links, saved state, fragment features and activities. Each child sets up its providers once,
 * in its constructor, and wraps view and presenter factories in DoubleCheck, so each provider
 * hands back one cached object per child instance. Children reach root-level dependencies through
 * static accessors on AppComponent2 that take the outer instance, and an inject call then copies
 * those objects into the target's fields through the matching MembersInjector helpers.
 */
package app.di;

import android.content.Context;
import com.priravik.priravik.utils.applinks.AppLinkActivity;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

import modules.CancelModule;
import modules.CommentModule;
import modules.ContactsModule;
import modules.ContactsModule_ProvidePresenterFactory;
import modules.ContactsModule_ProvideViewFactory;
import modules.DriverModule;
import modules.FavoritesModule;
import modules.InviteModule;
import modules.NotificationsModule;
import modules.NotificationsModule_ProvidePresenterFactory;
import modules.NotificationsModule_ProvideViewFactory;
import modules.OrdersModule;
import modules.OrdersModule_ProvidePresenterFactory;
import modules.OrdersModule_ProvideViewFactory;
import modules.PickupModule;
import modules.PlacesModule;
import modules.PromoModule;
import modules.PromoModule_ProvidePresenterFactory;
import modules.PromoModule_ProvideViewFactory;
import modules.RatingModule;
import modules.ScheduleModule;
import modules.TariffsModule;
import modules.TariffsModule_ProvidePresenterFactory;
import modules.TariffsModule_ProvideViewFactory;
import modules.WaitingModule;
import modules.WalletModule;

/**
 * The root component is the enclosing instance of every non-static nested component below, which
 * is how those children read its providers through AppComponent2.this.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Each field holds a javax.inject Provider, whose get() yields the instance. Several fields
     * share one type, such as the seven RequestInterceptor providers and the four ResponseHandler
     * providers, so code must pick them by field name and not by type.
     */
    private Provider<RemoteConfigManager> remoteConfigManagerProvider;
    private Provider<interactor.AuthInteractor> authInteractorProvider;
    private Provider<interactor.ProfileInteractor> profileInteractorProvider;
    private Provider<repository.AuthRepository> authRepositoryProvider;
    private Provider<tracking.Tracker.Settings.Defaults> trackerDefaultsProvider;
    private Provider<app.interactor.SettingsInteractor> settingsInteractorProvider;
    private Provider<app.analytics.AnalyticsTracker> analyticsTrackerProvider;
    private Provider<alerts.AlertManager> alertManagerProvider;
    private Provider<analytics.EventLogger> eventLoggerProvider;
    private Provider<interactor.CityInteractor> cityInteractorProvider;
    private Provider<com.priravik.priravik.api.ApiClient> apiClientProvider;
    private Provider<com.priravik.priravik.api.ApiConfig> apiConfigProvider;
    private Provider<resources.ResourceManager> resourceManagerProvider;
    private Provider<interactor.PaymentInteractor> paymentInteractorProvider;
    private Provider<com.priravik.priravik.api.ApiService> apiServiceProvider;
    private Provider<com.priravik.priravik.api.ApiHelper> apiHelperProvider;
    private Provider<Context> contextProvider;
    private Provider<storage.PreferencesStorage> preferencesStorageProvider;
    private Provider<app.interactor.OrderInteractor> orderInteractorProvider;
    private Provider<storage.SessionStorage> sessionStorageProvider;
    private Provider<interactor.TariffInteractor> tariffInteractorProvider;
    private Provider<config.AppConfig> appConfigProvider;
    private Provider<config.ConfigStorage> configStorageProvider;
    private Provider<network.AuthHeaders> authHeadersProvider;
    private Provider<repository.ProfileRepository> profileRepositoryProvider;
    private Provider<network.RequestInterceptor> authInterceptorProvider;
    private Provider<config.ConfigSource> configSourceProvider;
    private Provider<app.interactor.CityRepository> cityRepositoryProvider;
    private Provider<network.RequestInterceptor> headersInterceptorProvider;
    private Provider<config.AppSettings> appSettingsProvider;
    private Provider<network.DeviceInfo> deviceInfoProvider;
    private Provider<format.PriceFormatter> priceFormatterProvider;
    private Provider<network.RequestInterceptor> languageInterceptorProvider;
    private Provider<network.UserAgent> userAgentProvider;
    private Provider<interactor.PushInteractor> pushInteractorProvider;
    private Provider<network.RequestInterceptor> userAgentInterceptorProvider;
    private Provider<interactor.PromoInteractor> promoInteractorProvider;
    private Provider<network.RequestInterceptor> deviceInterceptorProvider;
    private Provider<network.LanguageSource> languageSourceProvider;
    private Provider<repository.OrderRepository> orderRepositoryProvider;
    private Provider<network.RequestInterceptor> loggingInterceptorProvider;
    /**
     * This provider yields a whole Set of interceptors from one get(), unlike the seven
     * single-interceptor providers declared beside it.
     */
    private Provider<Set<network.RequestInterceptor>> interceptorsProvider;
    private Provider<interactor.HistoryInteractor> historyInteractorProvider;
    private Provider<network.ResponseHandler> errorHandlerProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<push.PushTokenManager> pushTokenManagerProvider;
    private Provider<repository.TariffRepository> tariffRepositoryProvider;
    private Provider<app.data.local.TemplateRepository> templateRepositoryProvider;
    private Provider<network.ConnectivityMonitor> connectivityMonitorProvider;
    private Provider<geo.GeoLocator> geoLocatorProvider;
    private Provider<repository.HistoryRepository> historyRepositoryProvider;
    private Provider<network.ResponseHandler> sessionHandlerProvider;
    private Provider<network.ResponseHandler> retryHandlerProvider;
    private Provider<repository.PaymentRepository> paymentRepositoryProvider;
    private Provider<network.ResponseHandler> redirectHandlerProvider;
    private Provider<repository.PushRepository> pushRepositoryProvider;
    private Provider<network.NetworkClientFactory> networkClientFactoryProvider;
    private Provider<interactor.AddressInteractor> addressInteractorProvider;
    private Provider<network.RequestInterceptor> cacheInterceptorProvider;
    private Provider<device.DeviceId> deviceIdProvider;

    /**
     * This child handles app-link entry. It owns one scoped deep-link handler provider and hands
     * that handler to AppLinkActivity on inject. As an inner class it can only exist attached to a
     * live AppComponent2.
     */
    private final class AppLinkComponentImpl implements AppLinkComponent {
        private Provider<deeplink.DeepLinkHandler> deepLinkHandlerProvider;

        /**
         * Providers are built here, before any inject call, so the inject helper can call get()
         * without checking for null. The module is passed on to the factory and is not kept in a
         * field of this class.
         */
        private AppLinkComponentImpl(modules.AppLinkModule module) {
            initialize(module);
        }

        /**
         * DoubleCheck makes the handler lazy and cached: the factory runs on the first get(), and
         * every later get() on this child returns that same handler. The deep-link source comes
         * from the root through its static accessor.
         */
        private void initialize(modules.AppLinkModule module) {
            deepLinkHandlerProvider = DoubleCheck.provider(modules.AppLinkModule_ProvideDeepLinkHandlerFactory.create(module,
                    AppComponent2.getDeepLinkSourceProvider(AppComponent2.this)));
        }

        /**
         * Sets the handler field on the given activity and returns that same object; no new
         * activity is created.
         */
        private AppLinkActivity injectAppLinkActivity(AppLinkActivity activity) {
            com.priravik.priravik.utils.applinks.AppLinkActivity_MembersInjector.injectDeepLinkHandler(activity,
                    deepLinkHandlerProvider.get());
            return activity;
        }

        /**
         * This public entry point ignores the helper's return value, since the activity was
         * changed in place.
         */
        @Override
        public void inject(AppLinkActivity activity) {
            injectAppLinkActivity(activity);
        }
    }

    /**
     * Collects the SavedStateHandle for a StateComponent, so bind(handle) must come before
     * build(). Calling build() with nothing bound throws IllegalStateException from
     * checkBuilderRequirement, and bind(null) throws NullPointerException at once.
     */
    private final class StateComponentBuilder implements StateComponent.Builder {
        private androidx.lifecycle.SavedStateHandle handle;

        /**
         * Each build() makes a new StateComponentImpl from the stored handle, so building twice
         * gives two separate components that share one handle.
         */
        @Override
        public StateComponent build() {
            Preconditions.checkBuilderRequirement(handle, androidx.lifecycle.SavedStateHandle.class);
            return new StateComponentImpl(handle);
        }

        @Override
        public StateComponentBuilder bind(androidx.lifecycle.SavedStateHandle handle) {
            this.handle = Preconditions.checkNotNull(handle);
            return this;
        }
    }

    /**
     * This builder is static because no AppComponent2 exists yet when it runs. The root it builds
     * is what the inner builders and children later hang off.
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {
        private Context context;

        @Override
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(context, Context.class);
            return new AppComponent2(context);
        }

        @Override
        public AppComponentBuilder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }
    }

    /**
     * Creates fragment-level children. Each method null-checks its module and returns a new child,
     * so calling promoComponent(m) twice gives two children, each with its own cached presenter.
     */
    private final class FeatureComponentImpl implements FeatureComponent {
        /**
         * The FeatureModule argument is accepted but not stored; the children draw only on their
         * own modules and on the root.
         */
        private FeatureComponentImpl(modules.FeatureModule module) {}

        @Override
        public AddressComponent addressComponent(modules.AddressModule module) {
            // checkNotNull throws NullPointerException for a null module here, before any child
            // provider is built; the other factory methods below behave the same way.
            Preconditions.checkNotNull(module);
            return new AddressComponentImpl(module);
        }

        @Override
        public WelcomeComponent welcomeComponent(modules.WelcomeModule module) {
            Preconditions.checkNotNull(module);
            return new WelcomeComponentImpl(module);
        }

        @Override
        public ContactsComponent contactsComponent(ContactsModule module) {
            Preconditions.checkNotNull(module);
            return new ContactsComponentImpl(module);
        }

        @Override
        public PaymentComponent paymentComponent(modules.PaymentModule module) {
            Preconditions.checkNotNull(module);
            return new PaymentComponentImpl(module);
        }

        @Override
        public TariffsComponent tariffsComponent(TariffsModule module) {
            Preconditions.checkNotNull(module);
            return new TariffsComponentImpl(module);
        }

        @Override
        public OrdersComponent ordersComponent(OrdersModule module) {
            Preconditions.checkNotNull(module);
            return new OrdersComponentImpl(module);
        }

        @Override
        public TripComponent tripComponent(modules.TripModule module) {
            Preconditions.checkNotNull(module);
            return new TripComponentImpl(module);
        }

        @Override
        public HistoryComponent historyComponent(modules.HistoryModule module) {
            Preconditions.checkNotNull(module);
            return new HistoryComponentImpl(module);
        }

        @Override
        public ReceiptComponent receiptComponent(modules.ReceiptModule module) {
            Preconditions.checkNotNull(module);
            return new ReceiptComponentImpl(module);
        }

        @Override
        public NotificationsComponent notificationsComponent(NotificationsModule module) {
            Preconditions.checkNotNull(module);
            return new NotificationsComponentImpl(module);
        }

        @Override
        public PromoComponent promoComponent(PromoModule module) {
            Preconditions.checkNotNull(module);
            return new PromoComponentImpl(module);
        }

        // The base fragment has no members to inject.
        @Override
        public void inject(app.birthday.BaseFragment fragment) {}

        /**
         * The promo child caches one view and one presenter. The presenter factory gets the root's
         * user provider and this child's view provider.
         */
        private final class PromoComponentImpl implements PromoComponent {
            private Provider<promo.PromoView> viewProvider;
            private Provider<promo.PromoPresenter> presenterProvider;

            private PromoComponentImpl(PromoModule module) {
                initialize(module);
            }

            /**
             * The view provider is assigned first because the presenter factory receives it as an
             * argument. With the two lines swapped, the factory would be handed null.
             */
            private void initialize(PromoModule module) {
                viewProvider = DoubleCheck.provider(PromoModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(PromoModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getUserProvider(AppComponent2.this), viewProvider));
            }

            /**
             * The first get() creates and caches the presenter. A second PromoFragment injected
             * through this same child receives the very same presenter object.
             */
            private promo.PromoFragment injectPromoFragment(promo.PromoFragment fragment) {
                promo.PromoFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                return fragment;
            }

            @Override
            public void inject(promo.PromoFragment fragment) {
                injectPromoFragment(fragment);
            }
        }

        /**
         * Same view-then-presenter layout as the promo child, but the presenter draws on the
         * root's settings source instead of the user provider.
         */
        private final class ContactsComponentImpl implements ContactsComponent {
            private Provider<contacts.ContactsView> viewProvider;
            private Provider<contacts.ContactsPresenter> presenterProvider;

            private ContactsComponentImpl(ContactsModule module) {
                initialize(module);
            }

            /**
             * Example: build this child once and inject two ContactsFragments, and both fragments
             * hold one presenter. Build a second child and its fragments get a different
             * presenter.
             */
            private void initialize(ContactsModule module) {
                viewProvider = DoubleCheck.provider(ContactsModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(ContactsModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getSettingsSourceProvider(AppComponent2.this), viewProvider));
            }

            private contacts.ContactsFragment injectContactsFragment(contacts.ContactsFragment fragment) {
                contacts.ContactsFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                return fragment;
            }

            @Override
            public void inject(contacts.ContactsFragment fragment) {
                injectContactsFragment(fragment);
            }
        }

        /**
         * The presenter factory takes three root providers (orders source, schedulers, user) and
         * then the local view provider. That argument order must match the factory's create
         * signature.
         */
        private final class HistoryComponentImpl implements HistoryComponent {
            private Provider<history.HistoryView> viewProvider;
            private Provider<history.HistoryPresenter> presenterProvider;

            private HistoryComponentImpl(modules.HistoryModule module) {
                initialize(module);
            }

            private void initialize(modules.HistoryModule module) {
                viewProvider = DoubleCheck.provider(modules.HistoryModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(modules.HistoryModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getOrdersSourceProvider(AppComponent2.this),
                        AppComponent2.getSchedulersProvider(AppComponent2.this),
                        AppComponent2.getUserProvider(AppComponent2.this), viewProvider));
            }

            /**
             * Only the presenter is injected. The view provider is reached only through the
             * presenter factory that received it.
             */
            private history.HistoryFragment injectHistoryFragment(history.HistoryFragment fragment) {
                history.HistoryFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                return fragment;
            }

            @Override
            public void inject(history.HistoryFragment fragment) {
                injectHistoryFragment(fragment);
            }
        }

        /**
         * Built from the same three root providers as the history child, yet each child keeps its
         * own DoubleCheck wrappers, so the orders presenter and the history presenter are separate
         * objects.
         */
        private final class OrdersComponentImpl implements OrdersComponent {
            private Provider<orders.OrdersView> viewProvider;
            private Provider<orders.OrdersPresenter> presenterProvider;

            private OrdersComponentImpl(OrdersModule module) {
                initialize(module);
            }

            private void initialize(OrdersModule module) {
                viewProvider = DoubleCheck.provider(OrdersModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(OrdersModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getOrdersSourceProvider(AppComponent2.this),
                        AppComponent2.getSchedulersProvider(AppComponent2.this),
                        AppComponent2.getUserProvider(AppComponent2.this), viewProvider));
            }

            /**
             * The presenter comes from this child's cached provider. The formatter is fetched from
             * the root's getListFormatter on each inject and is not held in a field of this child.
             */
            private orders.OrdersFragment injectOrdersFragment(orders.OrdersFragment fragment) {
                orders.OrdersFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                orders.OrdersFragment_MembersInjector.injectFormatter(fragment,
                        AppComponent2.getListFormatter(AppComponent2.this));
                return fragment;
            }

            @Override
            public void inject(orders.OrdersFragment fragment) {
                injectOrdersFragment(fragment);
            }
        }

        /**
         * Among the fragment children, this presenter has the widest input: location, tariffs
         * source, profile source, resources and schedulers from the root, plus the local view.
         */
        private final class TariffsComponentImpl implements TariffsComponent {
            private Provider<tariffs.TariffsView> viewProvider;
            private Provider<tariffs.TariffsPresenter> presenterProvider;

            private TariffsComponentImpl(TariffsModule module) {
                initialize(module);
            }

            private void initialize(TariffsModule module) {
                viewProvider = DoubleCheck.provider(TariffsModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(TariffsModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getLocationProvider(AppComponent2.this),
                        AppComponent2.getTariffsSourceProvider(AppComponent2.this),
                        AppComponent2.getProfileSourceProvider(AppComponent2.this),
                        AppComponent2.getResourcesProvider(AppComponent2.this),
                        AppComponent2.getSchedulersProvider(AppComponent2.this), viewProvider));
            }

            /**
             * Sets the presenter, then the price formatter. The formatter is obtained from the
             * root on each inject and is not cached on this child.
             */
            private tariffs.TariffsFragment injectTariffsFragment(tariffs.TariffsFragment fragment) {
                tariffs.TariffsFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                tariffs.TariffsFragment_MembersInjector.injectPriceFormatter(fragment,
                        AppComponent2.getPriceFormatter(AppComponent2.this));
                return fragment;
            }

            @Override
            public void inject(tariffs.TariffsFragment fragment) {
                injectTariffsFragment(fragment);
            }
        }

        /**
         * The presenter needs only this child's own view provider and no root providers.
         */
        private final class WelcomeComponentImpl implements WelcomeComponent {
            private Provider<welcome.WelcomeView> viewProvider;
            private Provider<welcome.WelcomePresenter> presenterProvider;

            private WelcomeComponentImpl(modules.WelcomeModule module) {
                initialize(module);
            }

            /**
             * The view provider is created and stored inside the presenter factory's argument
             * list. The assignment expression yields the provider it stores, so the field and the
             * factory hold one object, just as two separate statements in view-first order would.
             */
            private void initialize(modules.WelcomeModule module) {
                presenterProvider = DoubleCheck.provider(modules.WelcomeModule_ProvidePresenterFactory.create(module,
                        viewProvider = DoubleCheck.provider(modules.WelcomeModule_ProvideViewFactory.create(module))));
            }

            /**
             * The preferences value is fetched with get() on the root's provider and cast to
             * PreferencesRepository before it is set. A provider yielding any other type would
             * fail here with ClassCastException.
             */
            private welcome.WelcomeFragment injectWelcomeFragment(welcome.WelcomeFragment fragment) {
                welcome.WelcomeFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                welcome.WelcomeFragment_MembersInjector.injectPreferencesRepository(fragment,
                        (repository.PreferencesRepository) AppComponent2.getPreferencesProvider(AppComponent2.this).get());
                return fragment;
            }

            @Override
            public void inject(welcome.WelcomeFragment fragment) {
                injectWelcomeFragment(fragment);
            }
        }

        /**
         * The presenter draws on the root's address source and geocoder, plus the local view
         * provider.
         */
        private final class AddressComponentImpl implements AddressComponent {
            private Provider<address.AddressView> viewProvider;
            private Provider<address.AddressPresenter> presenterProvider;

            private AddressComponentImpl(modules.AddressModule module) {
                initialize(module);
            }

            private void initialize(modules.AddressModule module) {
                viewProvider = DoubleCheck.provider(modules.AddressModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(modules.AddressModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getAddressSourceProvider(AppComponent2.this),
                        AppComponent2.getGeocoderProvider(AppComponent2.this), viewProvider));
            }

            private address.AddressFragment injectAddressFragment(address.AddressFragment fragment) {
                address.AddressFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                return fragment;
            }

            @Override
            public void inject(address.AddressFragment fragment) {
                injectAddressFragment(fragment);
            }
        }

        /**
         * The presenter uses the root's payments and cards sources. The fragment also gets app
         * settings and a distance formatter straight from the root.
         */
        private final class PaymentComponentImpl implements PaymentComponent {
            private Provider<payment.PaymentView> viewProvider;
            private Provider<payment.PaymentPresenter> presenterProvider;

            private PaymentComponentImpl(modules.PaymentModule module) {
                initialize(module);
            }

            private void initialize(modules.PaymentModule module) {
                viewProvider = DoubleCheck.provider(modules.PaymentModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(modules.PaymentModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getPaymentsSourceProvider(AppComponent2.this),
                        AppComponent2.getCardsSourceProvider(AppComponent2.this), viewProvider));
            }

            /**
             * Members are set in order: presenter, app settings, then distance formatter. Each
             * step runs on its own, so if the settings get() throws, the presenter is already set
             * and the formatter stays unset.
             */
            private payment.PaymentFragment injectPaymentFragment(payment.PaymentFragment fragment) {
                payment.PaymentFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                payment.PaymentFragment_MembersInjector.injectAppSettings(fragment,
                        (config.AppSettings) AppComponent2.getAppSettingsProvider(AppComponent2.this).get());
                payment.PaymentFragment_MembersInjector.injectDistanceFormatter(fragment,
                        AppComponent2.getDistanceFormatter(AppComponent2.this));
                return fragment;
            }

            @Override
            public void inject(payment.PaymentFragment fragment) {
                injectPaymentFragment(fragment);
            }
        }

        /**
         * This child holds no providers. Its constructor discards the module, and injection sets
         * only a date formatter taken from the root.
         */
        private final class ReceiptComponentImpl implements ReceiptComponent {
            private ReceiptComponentImpl(modules.ReceiptModule module) {}

            private receipt.ReceiptFragment injectReceiptFragment(receipt.ReceiptFragment fragment) {
                receipt.ReceiptFragment_MembersInjector.injectDateFormatter(fragment,
                        AppComponent2.getDateFormatter(AppComponent2.this));
                return fragment;
            }

            @Override
            public void inject(receipt.ReceiptFragment fragment) {
                injectReceiptFragment(fragment);
            }
        }

        /**
         * The presenter draws on connectivity, currency, city and settings sources from the root.
         * The settings source comes from the same root accessor that the contacts child uses.
         */
        private final class TripComponentImpl implements TripComponent {
            private Provider<trip.TripView> viewProvider;
            private Provider<trip.TripPresenter> presenterProvider;

            private TripComponentImpl(modules.TripModule module) {
                initialize(module);
            }

            private void initialize(modules.TripModule module) {
                viewProvider = DoubleCheck.provider(modules.TripModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(modules.TripModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getConnectivityProvider(AppComponent2.this),
                        AppComponent2.getCurrencySourceProvider(AppComponent2.this),
                        AppComponent2.getCitySourceProvider(AppComponent2.this),
                        AppComponent2.getSettingsSourceProvider(AppComponent2.this), viewProvider));
            }

            /**
             * The phone formatter is read from the root on each inject, after the presenter has
             * been set.
             */
            private trip.TripFragment injectTripFragment(trip.TripFragment fragment) {
                trip.TripFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                trip.TripFragment_MembersInjector.injectPhoneFormatter(fragment,
                        AppComponent2.getPhoneFormatter(AppComponent2.this));
                return fragment;
            }

            @Override
            public void inject(trip.TripFragment fragment) {
                injectTripFragment(fragment);
            }
        }

        /**
         * The presenter depends only on the root's notifications source and the local view
         * provider.
         */
        private final class NotificationsComponentImpl implements NotificationsComponent {
            private Provider<notifications.NotificationsView> viewProvider;
            private Provider<notifications.NotificationsPresenter> presenterProvider;

            private NotificationsComponentImpl(NotificationsModule module) {
                initialize(module);
            }

            private void initialize(NotificationsModule module) {
                viewProvider = DoubleCheck.provider(NotificationsModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(NotificationsModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getNotificationsSourceProvider(AppComponent2.this), viewProvider));
            }

            private notifications.NotificationsFragment injectNotificationsFragment(
                    notifications.NotificationsFragment fragment) {
                notifications.NotificationsFragment_MembersInjector.injectPresenter(fragment, presenterProvider.get());
                return fragment;
            }

            @Override
            public void inject(notifications.NotificationsFragment fragment) {
                injectNotificationsFragment(fragment);
            }
        }
    }

    /**
     * This activity-level child owns the scoped host view and host presenter. It injects layered
     * members into BaseActivity and its subclasses and creates activity-scoped grandchildren.
     * Because the host presenter is cached here, every activity injected through one instance gets
     * the same HostPresenter, including a RideActivity injected through its ride child.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        private Provider<host.HostView> hostViewProvider;
        private Provider<host.HostPresenter> hostPresenterProvider;

        /**
         * initialize runs in the constructor, so the inject helpers declared above it in the
         * source still find both providers filled before any inject call.
         */
        private ActivityComponentImpl(modules.ActivityModule module) {
            initialize(module);
        }

        /**
         * Sets the seven BaseActivity members in a fixed order: server API, resources, app
         * settings, host presenter, event sender, session storage, screen tracker. Root values
         * come from the root's static accessors and are cast to each member's type. Only the host
         * presenter comes from this child's own cached provider.
         */
        private core.BaseActivity injectBaseActivity(core.BaseActivity activity) {
            core.BaseActivity_MembersInjector.injectServerApi(activity,
                    (com.priravik.priravik.api.ServerApi) AppComponent2.getServerApiProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectResourceManager(activity,
                    (resources.ResourceManager) AppComponent2.getResourcesProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectAppSettings(activity,
                    (config.AppSettings) AppComponent2.getAppSettingsProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectPresenter(activity, hostPresenterProvider.get());
            core.BaseActivity_MembersInjector.injectEventSender(activity,
                    (tracking.EventSender) AppComponent2.getEventSenderProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectSessionStorage(activity,
                    (storage.SessionStorage) AppComponent2.getSessionProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectScreenTracker(activity,
                    (screens.ScreenTracker) AppComponent2.getScreenTrackerProvider(AppComponent2.this).get());
            return activity;
        }

        /**
         * The host presenter factory takes eight root providers and then the local host view
         * provider, so the view provider has to be assigned first, as it is here.
         */
        private void initialize(modules.ActivityModule module) {
            hostViewProvider = DoubleCheck.provider(modules.ActivityModule_ProvideHostViewFactory.create(module));
            hostPresenterProvider = DoubleCheck.provider(modules.ActivityModule_ProvideHostPresenterFactory.create(module,
                    AppComponent2.getConnectivityProvider(AppComponent2.this),
                    AppComponent2.getAuthSourceProvider(AppComponent2.this),
                    AppComponent2.getOrderSourceProvider(AppComponent2.this),
                    AppComponent2.getPreferencesProvider(AppComponent2.this),
                    AppComponent2.getRequestServiceProvider(AppComponent2.this),
                    AppComponent2.getCitySourceProvider(AppComponent2.this),
                    AppComponent2.getSessionProvider(AppComponent2.this),
                    AppComponent2.getRequestHelperProvider(AppComponent2.this), hostViewProvider));
        }

        /**
         * Repeats the seven BaseActivity injections, then adds the time formatter that
         * BaseScreenActivity declares. This repeated block has to stay in step with
         * injectBaseActivity whenever a base member is added or removed.
         */
        private base.BaseScreenActivity injectBaseScreenActivity(base.BaseScreenActivity activity) {
            core.BaseActivity_MembersInjector.injectServerApi(activity,
                    (com.priravik.priravik.api.ServerApi) AppComponent2.getServerApiProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectResourceManager(activity,
                    (resources.ResourceManager) AppComponent2.getResourcesProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectAppSettings(activity,
                    (config.AppSettings) AppComponent2.getAppSettingsProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectPresenter(activity, hostPresenterProvider.get());
            core.BaseActivity_MembersInjector.injectEventSender(activity,
                    (tracking.EventSender) AppComponent2.getEventSenderProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectSessionStorage(activity,
                    (storage.SessionStorage) AppComponent2.getSessionProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectScreenTracker(activity,
                    (screens.ScreenTracker) AppComponent2.getScreenTrackerProvider(AppComponent2.this).get());
            base.BaseScreenActivity_MembersInjector.injectTimeFormatter(activity,
                    AppComponent2.getTimeFormatter(AppComponent2.this));
            return activity;
        }

        /**
         * Three layers are set: the BaseActivity members, the BaseScreenActivity time formatter,
         * and then the map engine through the MapHostActivity injector. These calls compile only
         * because MapActivity is assignable to each injector's parameter type.
         */
        private com.priravik.priravik.feature.map.MapActivity injectMapActivity(
                com.priravik.priravik.feature.map.MapActivity activity) {
            core.BaseActivity_MembersInjector.injectServerApi(activity,
                    (com.priravik.priravik.api.ServerApi) AppComponent2.getServerApiProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectResourceManager(activity,
                    (resources.ResourceManager) AppComponent2.getResourcesProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectAppSettings(activity,
                    (config.AppSettings) AppComponent2.getAppSettingsProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectPresenter(activity, hostPresenterProvider.get());
            core.BaseActivity_MembersInjector.injectEventSender(activity,
                    (tracking.EventSender) AppComponent2.getEventSenderProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectSessionStorage(activity,
                    (storage.SessionStorage) AppComponent2.getSessionProvider(AppComponent2.this).get());
            core.BaseActivity_MembersInjector.injectScreenTracker(activity,
                    (screens.ScreenTracker) AppComponent2.getScreenTrackerProvider(AppComponent2.this).get());
            base.BaseScreenActivity_MembersInjector.injectTimeFormatter(activity,
                    AppComponent2.getTimeFormatter(AppComponent2.this));
            mapscreen.MapHostActivity_MembersInjector.injectMapEngine(activity,
                    (mapengine.MapEngine) AppComponent2.getMapEngineProvider(AppComponent2.this).get());
            return activity;
        }

        /**
         * Like the feature factories, each child factory here null-checks its module and returns a
         * new instance. Two children built by separate calls share only what they read from this
         * component and from the root.
         */
        @Override
        public RideComponent rideComponent(modules.RideModule module) {
            Preconditions.checkNotNull(module);
            return new RideComponentImpl(module);
        }

        /**
         * Java picks the inject overload by static type. A MapActivity passed as a
         * BaseScreenActivity gets only the base and time-formatter layers and no map engine.
         */
        @Override
        public void inject(base.BaseScreenActivity activity) {
            injectBaseScreenActivity(activity);
        }

        @Override
        public FeedbackComponent feedbackComponent(modules.FeedbackModule module) {
            Preconditions.checkNotNull(module);
            return new FeedbackComponentImpl(module);
        }

        @Override
        public WalletComponent walletComponent(WalletModule module) {
            Preconditions.checkNotNull(module);
            return new WalletComponentImpl(module);
        }

        @Override
        public SearchComponent searchComponent(modules.SearchModule module) {
            Preconditions.checkNotNull(module);
            return new SearchComponentImpl(module);
        }

        @Override
        public RatingComponent ratingComponent(RatingModule module) {
            Preconditions.checkNotNull(module);
            return new RatingComponentImpl(module);
        }

        @Override
        public FavoritesComponent favoritesComponent(FavoritesModule module) {
            Preconditions.checkNotNull(module);
            return new FavoritesComponentImpl(module);
        }

        @Override
        public OptionsComponent optionsComponent(modules.OptionsModule module) {
            Preconditions.checkNotNull(module);
            return new OptionsComponentImpl(module);
        }

        @Override
        public ChatComponent chatComponent(modules.ChatModule module) {
            Preconditions.checkNotNull(module);
            return new ChatComponentImpl(module);
        }

        @Override
        public InviteComponent inviteComponent(InviteModule module) {
            Preconditions.checkNotNull(module);
            return new InviteComponentImpl(module);
        }

        @Override
        public CommentComponent commentComponent(CommentModule module) {
            Preconditions.checkNotNull(module);
            return new CommentComponentImpl(module);
        }

        @Override
        public CancelComponent cancelComponent(CancelModule module) {
            Preconditions.checkNotNull(module);
            return new CancelComponentImpl(module);
        }

        @Override
        public ScheduleComponent scheduleComponent(ScheduleModule module) {
            Preconditions.checkNotNull(module);
            return new ScheduleComponentImpl(module);
        }

        @Override
        public WaitingComponent waitingComponent(WaitingModule module) {
            Preconditions.checkNotNull(module);
            return new WaitingComponentImpl(module);
        }

        /**
         * For a BaseActivity reference only the seven base members are set, even when the runtime
         * object is a subclass with more members.
         */
        @Override
        public void inject(core.BaseActivity activity) {
            injectBaseActivity(activity);
        }

        @Override
        public PlacesComponent placesComponent(PlacesModule module) {
            Preconditions.checkNotNull(module);
            return new PlacesComponentImpl(module);
        }

        @Override
        public void inject(com.priravik.priravik.feature.map.MapActivity activity) {
            injectMapActivity(activity);
        }

        @Override
        public ShareComponent shareComponent(modules.ShareModule module) {
            Preconditions.checkNotNull(module);
            return new ShareComponentImpl(module);
        }

        @Override
        public BonusComponent bonusComponent(modules.BonusModule module) {
            Preconditions.checkNotNull(module);
            return new BonusComponentImpl(module);
        }

        @Override
        public DriverComponent driverComponent(DriverModule module) {
            Preconditions.checkNotNull(module);
            return new DriverComponentImpl(module);
        }

        @Override
        public PickupComponent pickupComponent(PickupModule module) {
            Preconditions.checkNotNull(module);
            return new PickupComponentImpl(module);
        }

        @Override
        public CardComponent cardComponent(modules.CardModule module) {
            Preconditions.checkNotNull(module);
            return new CardComponentImpl(module);
        }

        /**
         * This package-level static accessor returns the raw Provider, which is why the ride child
         * casts get() to HostPresenter. It is how that grandchild reaches the enclosing
         * component's cached host presenter.
         */
        static Provider getHostPresenterProvider(ActivityComponentImpl component) {
            return component.hostPresenterProvider;
        }

        /**
         * This ride child is nested inside the activity component, so it can reach both the root
         * and its enclosing ActivityComponentImpl.
         */
        private final class RideComponentImpl implements RideComponent {
            private Provider<ride.RideView> viewProvider;
            private Provider<ride.RidePresenter> presenterProvider;

            private RideComponentImpl(modules.RideModule module) {
                initialize(module);
            }

            /**
             * The presenter draws on the trip source, connectivity, preferences and analytics from
             * the root, plus the local view provider assigned just before it.
             */
            private void initialize(modules.RideModule module) {
                viewProvider = DoubleCheck.provider(modules.RideModule_ProvideViewFactory.create(module));
                presenterProvider = DoubleCheck.provider(modules.RideModule_ProvidePresenterFactory.create(module,
                        AppComponent2.getTripSourceProvider(AppComponent2.this),
                        AppComponent2.getConnectivityProvider(AppComponent2.this),
                        AppComponent2.getPreferencesProvider(AppComponent2.this),
                        AppComponent2.getAnalyticsProvider(AppComponent2.this), viewProvider));
            }

            /**
             * A RideActivity gets two presenters: the shared HostPresenter through the
             * BaseActivity injector and this child's own RidePresenter through the RideActivity
             * injector. Example: inject two RideActivity objects through one ride child and they
             * share one RidePresenter. Build a second ride child and the RidePresenter differs,
             * while the HostPresenter stays the same.
             */
            private ride.RideActivity injectRideActivity(ride.RideActivity activity) {
                core.BaseActivity_MembersInjector.injectServerApi(activity,
                        (com.priravik.priravik.api.ServerApi) AppComponent2.getServerApiProvider(AppComponent2.this).get());
                core.BaseActivity_MembersInjector.injectResourceManager(activity,
                        (resources.ResourceManager) AppComponent2.getResourcesProvider(AppComponent2.this).get());
                core.BaseActivity_MembersInjector.injectAppSettings(activity,
                        (config.AppSettings) AppComponent2.getAppSettingsProvider(AppComponent2.this).get());
                core.BaseActivity_MembersInjector.injectPresenter(activity,
                        (host.HostPresenter) ActivityComponentImpl.getHostPresenterProvider(ActivityComponentImpl.this).get());
                core.BaseActivity_MembersInjector.injectEventSender(activity,
                        (tracking.EventSender) AppComponent2.getEventSenderProvider(AppComponent2.this).get());
                core.BaseActivity_MembersInjector.injectSessionStorage(activity,
                        (storage.SessionStorage) AppComponent2.getSessionProvider(AppComponent2.this).get());
                core.BaseActivity_MembersInjector.injectScreenTracker(activity,
                        (screens.ScreenTracker) AppComponent2.getScreenTrackerProvider(AppComponent2.this).get());
                base.BaseScreenActivity_MembersInjector.injectTimeFormatter(activity,
                        AppComponent2.getTimeFormatter(AppComponent2.this));
                // The ride presenter is set after the base and screen layers, and the route
                // formatter from the root closes the chain.
                ride.RideActivity_MembersInjector.injectPresenter(activity, presenterProvider.get());
                ride.RideActivity_MembersInjector.injectRouteFormatter(activity,
                        AppComponent2.getRouteFormatter(AppComponent2.this));
                return activity;
            }

            @Override
            public void inject(ride.RideActivity activity) {
                injectRideActivity(activity);
            }
        }
    }
}
