/*
 * Assembles the app's dependency graph from Dagger provider objects and uses it to fill the fields
 * of Android components. The builder supplies the Context. The constructor then creates the root
 * providers, most wrapped in DoubleCheck so that each binding is built once, on its first get(),
 * and shared from then on. Root inject methods fill the application, receivers, widgets, adapters
 * and PushService straight from those providers. The create methods return inner subcomponents
 * that add a per-screen view and presenter built from a module and reuse the root providers for
 * everything else. Analytics wrappers are the exception: each provideXxx or createXxx call builds
 * a new wrapper around the one cached AnalyticsTracker.
 */
package app.di;

import analytics.events.AppAnalytics;
import analytics.events.AuthEvents;
import analytics.events.AuthTracker;
import analytics.events.BlockRegionListener;
import analytics.events.BrariTixMainTracker;
import analytics.events.ChatEvents;
import analytics.events.CityTracker;
import analytics.events.CommonAnalyticsImpl;
import analytics.events.CountryTracker;
import analytics.events.FailedRequestTrackerImpl;
import analytics.events.FailedRequestTrackerImpl_Factory;
import analytics.events.GDriveIntroListener;
import analytics.events.GeoEvents;
import analytics.events.GoOutTracker;
import analytics.events.IdentityTracker;
import analytics.events.MainMenuEvents;
import analytics.events.MenuTracker;
import analytics.events.NotificationAnalytics;
import analytics.events.OrderActionsListener;
import analytics.events.OrderEditListener;
import analytics.events.OrderItemEvents;
import analytics.events.OrderScreenListener;
import analytics.events.OrderStatusCallback;
import analytics.events.PaymentsAnalytics;
import analytics.events.PhoneInputEvents;
import analytics.events.PlaceholderAnalytics;
import analytics.events.ProfileEvents;
import analytics.events.PromoEvents;
import analytics.events.PushTracker;
import analytics.events.RegistrationTracker;
import analytics.events.RouteEditorListener;
import analytics.events.RoutePointsCallback;
import analytics.events.SimpleListener;
import analytics.events.SplashTracker;
import analytics.events.SupportTracker;
import analytics.events.TariffTracker;
import analytics.events.TemplateListener;
import analytics.events.WishEventListener;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import app.account.AccountRepository;
import app.account.AccountRepository_Factory;
import app.account.PictureCache;
import app.account.PictureCacheImpl;
import app.account.PictureCacheImpl_Factory;
import app.account.UserSession;
import app.addresses.AddressPickerView;
import app.addresses.DriverPositionsListener;
import app.analytics.AnalyticsTracker;
import app.analytics.CompositeAnalyticsTracker;
import app.analytics.CompositeAnalyticsTracker_Factory;
import app.analytics.DebugEventLogger;
import app.analytics.DebugEventLogger_Factory;
import app.analytics.EventSanitizer_Factory;
import app.analytics.EventTransformer;
import app.analytics.FirebaseEventTracker;
import app.analytics.FirebaseEventTracker_Factory;
import app.analytics.FlurryEventTracker_Factory;
import app.analytics.OrderFilter;
import app.analytics.OrderFilter_Factory;
import app.analytics.UserStatusEventMapper;
import app.analytics.UserStatusEventMapper_Factory;
import app.base.BaseView;
import app.birthday.BaseFragment;
import app.birthday.BottomSheetFragment;
import app.birthday.StyledDialogFragment;
import app.birthday.StyledDialogFragment_MembersInjector;
import app.braritix.BrariTixDialog;
import app.braritix.BrariTixDialog_MembersInjector;
import app.braritix.BrariTixPresenter;
import app.braritix.BrariTixView;
import app.caldalin.links.CaldalinActivity;
import app.caldalin.links.CaldalinActivity_MembersInjector;
import app.caldalin.links.DeeplinkHandler;
import app.call.CallMethodsFragment;
import app.call.CallMethodsFragment_MembersInjector;
import app.call.CallMethodsPresenter;
import app.call.CallMethodsView;
import app.calsavo.ui.CalsavoWalletTopUpViewModel;
import app.calsavo.ui.CalsavoWalletTopUpViewModel_Factory;
import app.calsavo.ui.CreateCalsavoConfirmCodeViewModel;
import app.calsavo.ui.CreateCalsavoConfirmCodeViewModel_Factory;
import app.calsavo.ui.CreateCalsavoPersonalInfoViewModel;
import app.calsavo.ui.CreateCalsavoPersonalInfoViewModel_Factory;
import app.carriers.CarriersBottomSheetDialog;
import app.carriers.CarriersBottomSheetDialog_MembersInjector;
import app.carriers.CarriersPanelPresenter;
import app.carriers.CarriersPanelView;
import app.contacts.EmergencyContactsFragment;
import app.contacts.EmergencyContactsFragment_MembersInjector;
import app.contacts.EmergencyContactsPresenter;
import app.contacts.EmergencyPhonesView;
import app.country.CountryState;
import app.country.CountryView;
import app.data.local.AuctionRepository;
import app.data.local.AuctionRepository_Factory;
import app.data.local.AuthDataRepository;
import app.data.local.AuthDataRepositoryImpl;
import app.data.local.AuthDataRepositoryImpl_Factory;
import app.data.local.CalculateDataSource;
import app.data.local.CalculateDataSourceImpl;
import app.data.local.CalculateDataSourceImpl_Factory;
import app.data.local.CalculateRepositoryImpl;
import app.data.local.CalculateRepositoryImpl_Factory;
import app.data.local.CalsavoAccountRepository;
import app.data.local.CalsavoAccountRepositoryImpl;
import app.data.local.CalsavoAccountRepositoryImpl_Factory;
import app.data.local.DorteNexRepository;
import app.data.local.DorteNexRepositoryImpl;
import app.data.local.DorteNexRepositoryImpl_Factory;
import app.data.local.FavoritesRepositoryImpl;
import app.data.local.FavoritesRepositoryImpl_Factory;
import app.data.local.JsonConfig;
import app.data.local.JsonConfig_Factory;
import app.data.local.LocalDataSource;
import app.data.local.LocalDataSourceImpl;
import app.data.local.LocalDataSourceImpl_Factory;
import app.data.local.MenuStateRepositoryImpl;
import app.data.local.MenuStateRepositoryImpl_Factory;
import app.data.local.NotificationsRepository;
import app.data.local.NotificationsRepositoryImpl;
import app.data.local.NotificationsRepositoryImpl_Factory;
import app.data.local.OnboardingRepository;
import app.data.local.OnboardingRepositoryImpl;
import app.data.local.OnboardingRepositoryImpl_Factory;
import app.data.local.OrderRepositoryImpl;
import app.data.local.OrderRepositoryImpl_Factory;
import app.data.local.OrderStateStore;
import app.data.local.PaymentsRepository;
import app.data.local.PaymentsRepositoryImpl;
import app.data.local.PaymentsRepositoryImpl_Factory;
import app.data.local.PushMessagesRepository;
import app.data.local.PushMessagesRepositoryImpl;
import app.data.local.PushMessagesRepositoryImpl_Factory;
import app.data.local.SettingsStore;
import app.data.local.TariffRepository;
import app.data.local.TemplateRepository;
import app.data.local.TripsRepository;
import app.data.local.TripsRepositoryImpl;
import app.data.local.TripsRepositoryImpl_Factory;
import app.debug.DebugPreferences;
import app.debug.DebugPreferencesProvider;
import app.debug.DebugPreferencesProvider_Factory;
import app.debug.DebugPreferences_Factory;
import app.debug2.DebugTagStore;
import app.debug2.DebugTagStoreImpl;
import app.debug2.DebugTagStoreImpl_Factory;
import app.delivery.DeliveryInfoDialog;
import app.delivery.DeliveryInfoDialog_MembersInjector;
import app.delivery.DeliveryView;
import app.delivery.PhoneFeatureHolder;
import deliveryoptions.DeliveryOptionsView;
import app.di.modules.ProvideAuthTrackerFactory;
import app.di.modules.ProvideBrariTixMainTrackerFactory;
import app.di.modules.ProvideChatEventsFactory;
import app.di.modules.ProvideCityTrackerFactory;
import app.di.modules.ProvideDorteNexActionListenerFactory;
import app.di.modules.ProvideDorteNexCallbacksFactory;
import app.di.modules.ProvideEventTransformerFactory;
import app.di.modules.ProvideGoOutTrackerFactory;
import app.di.modules.ProvideHeaderInterceptorFactory;
import app.di.modules.ProvideHttpClientFactory;
import app.di.modules.ProvideIdentityTrackerFactory;
import app.di.modules.ProvideLoggingInterceptorFactory;
import app.di.modules.ProvideOrderItemEventsFactory;
import app.di.modules.ProvideProfileEventsFactory;
import app.di.modules.ProvidePromoEventsFactory;
import app.di.modules.ProvideSimpleListenerFactory;
import app.di.modules.ProvideSupportTrackerFactory;
import app.di2.ActivityModule;
import app.di2.AdditionalOptionsPresenterFactory;
import app.di2.AdditionalOptionsViewFactory;
import app.di2.AddressPickerViewProviderFactory;
import app.di2.AddressSearchModule;
import app.di2.AnalyticsFactory;
import app.di2.AnalyticsTrackerFactory;
import app.di2.ApiSyncFactory;
import app.di2.AuthEventsFactory;
import app.di2.AuthPresenterModule;
import app.di2.AuthViewFactory;
import app.di2.BalanceRepositoryFactory;
import app.di2.BaseFragmentModule;
import app.di2.BaseServiceFactory;
import app.di2.BaseServiceFactory_CreateAddressPresenterFactory;
import app.di2.BaseServiceFactory_GetBaseViewFactory;
import app.di2.BradaRoModule;
import app.di2.BrariTixModule;
import app.di2.CPFModule;
import app.di2.CacheProviderFactory;
import app.di2.CacheServiceFactory;
import app.di2.CallMethodsModule;
import app.di2.CallMethodsPresenterFactory;
import app.di2.CallMethodsViewFactory;
import app.di2.CancelOrderViewProviderFactory;
import app.di2.CancelReasonsModule;
import app.di2.CancelReasonsPresenterProviderFactory;
import app.di2.CarriersPanelModule;
import app.di2.CarriersPanelModule_GetCarriersPanelViewFactory;
import app.di2.CarriersPanelPresenterProviderFactory;
import app.di2.CatalogSourceFactory;
import app.di2.ChatModule;
import app.di2.ChatModule_CreateChatPresenterFactory;
import app.di2.ChatServiceFactory;
import app.di2.CitiesModule;
import app.di2.CityViewFactory;
import app.di2.ClientFactory;
import app.di2.ClientProviderFactory11;
import app.di2.ConfigProviderFactory;
import app.di2.ConfigServiceFactory;
import app.di2.ConfigStoreFactory;
import app.di2.ConfirmDriverModule;
import app.di2.ContextServiceFactory;
import app.di2.DatabaseFactory2;
import app.di2.DeliveryOptionsFactory;
import app.di2.DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory;
import app.di2.DorteNexFactory;
import app.di2.DriverPositionsListenerProviderFactory;
import app.di2.DriverServiceFactory;
import app.di2.EditTripModule;
import app.di2.EmergencyContactsPresenterFactory;
import app.di2.EmergencyPhonesModule;
import app.di2.EmergencyPhonesViewFactory;
import app.di2.FareStoreFactory;
import app.di2.FavoriteOrderViewProviderFactory;
import app.di2.FavoritesFragmentModule;
import app.di2.FavoritesModule;
import app.di2.FeedBackModule;
import app.di2.FeedBackModule_GetFeedBackViewFactory;
import app.di2.FeedBackPresenterProviderFactory;
import app.di2.GDriveIntroListenerFactory;
import app.di2.GenderDialogListenerFactory;
import app.di2.HistoryModule;
import app.di2.HttpClientFactory;
import app.di2.LocationProviderFactory;
import app.di2.LoginCodeModule;
import app.di2.LoginCodeViewProviderFactory;
import app.di2.LoginNavigatorProviderFactory;
import app.di2.LoginPhoneModule;
import app.di2.LoginPhoneModule_CreateLoginPhonePresenterFactory;
import app.di2.LoginPhoneModule_GetViewFactory;
import app.di2.LoginPresenterProviderFactory;
import app.di2.MainModule;
import app.di2.MainModule_CreateMainPresenterFactory;
import app.di2.MenuModule;
import app.di2.MenuTrackerFactory;
import app.di2.MobileCellHelperFactory;
import app.di2.NavigationModule;
import app.di2.NetworkServiceFactory;
import app.di2.NotificationFactory;
import app.di2.NotificationsModule;
import app.di2.NotificationsPresenterFactory;
import app.di2.OnboardingFactory;
import app.di2.OnboardingModule;
import app.di2.OnboardingModule_GetOnboardingViewFactory;
import app.di2.OnboardingScreenModule;
import app.di2.OrderAddressModule;
import app.di2.OrderAddressModule_CreateOrderAddressPresenterFactory;
import app.di2.OrderAddressModule_GetBaseFragmentFactory;
import app.di2.OrderGatewayFactory;
import app.di2.OrderMapModule;
import app.di2.OrderModule;
import app.di2.OrderPanelModule;
import app.di2.OrderPresenterFactory;
import app.di2.OrderPresenterModule;
import app.di2.OrderProviderFactory;
import app.di2.OrderRepositoryFactory;
import app.di2.OrderScreenFactory;
import app.di2.OrderScreenListenerFactory;
import app.di2.OrderServiceFactory;
import app.di2.OrderServiceModule;
import app.di2.OrderViewFactory;
import app.di2.PasscodeModule;
import app.di2.PaymentAccountModule;
import app.di2.PaymentAccountModule_GetPaymentAccountViewFactory;
import app.di2.PaymentDetailsModule;
import app.di2.PaymentDetailsModule_CreatePaymentDetailsPresenterFactory;
import app.di2.PaymentDetailsModule_GetPaymentDetailsFragmentFactory;
import app.di2.PaymentGatewayFactory;
import app.di2.PaymentHistoryModule;
import app.di2.PaymentMethodProviderFactory;
import app.di2.PaymentServiceFactory;
import app.di2.PaymentsModule;
import app.di2.PaymentsModule_GetPaymentsViewFactory;
import app.di2.PermissionsWizardModule;
import app.di2.PhoneFeatureHolderProviderFactory;
import app.di2.PhoneView2ProviderFactory;
import app.di2.PremiumDetailsModule;
import app.di2.PremiumProgramModule;
import app.di2.PricePanelModule;
import app.di2.PricePanelPresenterFactory;
import app.di2.PricePanelViewFactory;
import app.di2.PricingServiceFactory;
import app.di2.ProfileDataStoreProviderFactory;
import app.di2.ProfileEditViewProviderFactory;
import app.di2.ProfileModule2;
import app.di2.ProfileModule;
import app.di2.ProfileViewProviderFactory;
import app.di2.ProvideGeoEventsFactory;
import app.di2.ProvidePaymentsAnalyticsFactory;
import app.di2.ProvideRouteEditorListenerFactory;
import app.di2.ProvideRoutePointsCallbackFactory;
import app.di2.ProvidedTypeOneFactory;
import app.di2.ProvidedTypeUnaryFactory;
import app.di2.ProvidedTypeVectorFactory;
import app.di2.ProvidedTypeZeroFactory;
import app.di2.ProviderBindingFactory;
import app.di2.PushTrackerFactory;
import app.di2.RecreateOptionsModule;
import app.di2.RecreateOptionsModule_GetRecreateOptionsDialogFactory;
import app.di2.RemoteConfigManagerFactory;
import app.di2.AnalyticsModule;
import app.di2.ReplenishAccountModule;
import app.di2.ReplenishAccountModule_CreateReplenishAccountPresenterFactory;
import app.di2.ReplenishAccountModule_GetReplenishAccountFragmentFactory;
import app.di2.RepositoryFactory2;
import app.di2.RepositoryProviderFactory;
import app.di2.RequiredProfileModule;
import app.di2.ResultsDorteNexViewFactory;
import app.di2.ReviewTripModule;
import app.di2.RouteCalculatorFactory;
import app.di2.RoutePointsScreenFactory;
import app.di2.RouteStoreFactory;
import app.di2.RouteViewProviderFactory;
import app.di2.SearchResultViewFactory;
import app.di2.ServiceModuleFactory;
import app.di2.SessionServiceFactory;
import app.di2.SessionStoreFactory;
import app.di2.SplashModule;
import app.di2.SplashPresenterFactory;
import app.di2.SplashTrackerFactory;
import app.di2.SplashViewFactory;
import app.di2.SyncManagerFactory;
import app.di2.SyncProviderFactory;
import app.di2.TariffDescriptionModule;
import app.di2.TariffRepositoryFactory;
import app.di2.TariffSelectionListenerFactory;
import app.di2.TariffServiceProviderFactory;
import app.di2.TariffTrackerFactory;
import app.di2.TariffsModule2;
import app.di2.TariffsModule;
import app.di2.TariffsPanelPresenterProviderFactory;
import app.di2.TariffsPanelViewProviderFactory;
import app.di2.TaxiOrderViewProviderFactory;
import app.di2.TemplateListenerFactory;
import app.di2.TicketModule;
import app.di2.TicketModule_CreateTicketPresenterFactory;
import app.di2.TicketModule_GetTicketViewFactory;
import app.di2.TicketsModule;
import app.di2.TicketsModule_CreateTicketsPresenterFactory;
import app.di2.TicketsModule_GetTicketTypesViewFactory;
import app.di2.TrackingModule;
import app.di2.TripDetailsModule;
import app.di2.TripModule;
import app.di2.TripModule_GetTripViewFactory;
import app.di2.TripsModule;
import app.di2.WebViewModule;
import app.di2.WebViewViewFactory;
import app.dortenex.DorteNexActionListener;
import app.dortenex.DorteNexCallbacks;
import app.dortenex.DorteNexFormView;
import app.dortenex.DorteNexView;
import app.dortenex.IntentHandler;
import app.dortenex.ResultsDorteNexView;
import app.dortenex.RoutePointsScreen;
import app.dortenex.RouteSearchTracker;
import app.dortenex.SearchPresenter;
import app.dortenex.SearchResultView;
import app.dortenex.SearchResultsFragment;
import app.dortenex.SearchResultsFragment_MembersInjector;
import app.dortenex.TripStatusView;
import app.download.FileDownloader;
import app.download.FileDownloader_Factory;
import app.favorites.FavoritesViewModel;
import app.favorites.FavoritesViewModel_Factory;
import app.favorites.ShortcutUpdater;
import app.favorites.ShortcutUpdater_Factory;
import app.feature.confirmdriver.TripPanelView;
import app.feature.menu.MenuViewModel;
import app.feature.menu.MenuViewModel_Factory;
import com.priravik.priravik.feature.cpf.CPFViewModel;
import com.priravik.priravik.feature.cpf.CPFViewModel_Factory;
import app.hosts.CommonApi;
import app.hosts.CommonApiImpl;
import app.hosts.CommonApiImpl_Factory;
import app.hosts.HostManagerImpl;
import app.hosts.HostManagerImpl_Factory;
import app.hosts.HostsStorage;
import app.hosts.RcHostsReceiver;
import app.hosts.RcHostsReceiver_Factory;
import app.interactor.AddressesInteractor;
import app.interactor.AddressesInteractorImpl;
import app.interactor.AddressesInteractorImpl_Factory;
import app.interactor.AuctionInteractorImpl;
import app.interactor.AuctionInteractorImpl_Factory;
import app.interactor.AuthInteractorImpl;
import app.interactor.AuthInteractorImpl_Factory;
import app.interactor.AuthRepository;
import app.interactor.CalculateInteractorImpl;
import app.interactor.CalculateInteractorImpl_Factory;
import app.interactor.CalculateTrigger;
import app.interactor.CallContactService;
import app.interactor.CalsavoInteractor;
import app.interactor.CalsavoInteractorImpl;
import app.interactor.CalsavoInteractorImpl_Factory;
import app.interactor.CancelReasonsInteractor;
import app.interactor.ChangeCityInteractor;
import app.interactor.ChangeCityInteractorImpl;
import app.interactor.ChangeCityInteractorImpl_Factory;
import app.interactor.CityInteractor;
import app.interactor.CityInteractorImpl;
import app.interactor.CityInteractorImpl_Factory;
import app.interactor.CountryInteractor;
import app.interactor.CountryInteractorImpl;
import app.interactor.CountryInteractorImpl_Factory;
import app.interactor.DorteNexInteractor;
import app.interactor.DorteNexInteractorImpl;
import app.interactor.DorteNexInteractorImpl_Factory;
import app.interactor.DriverInteractor;
import app.interactor.DriverInteractorImpl_Factory;
import app.interactor.FavoritesInteractor;
import app.interactor.FavoritesInteractorImpl;
import app.interactor.FavoritesInteractorImpl_Factory;
import app.interactor.InAppUpdateManager_Factory;
import app.interactor.LogoutInteractorImpl;
import app.interactor.LogoutInteractorImpl_Factory;
import app.interactor.MenuInteractor;
import app.interactor.MenuInteractorImpl;
import app.interactor.MenuInteractorImpl_Factory;
import app.interactor.NavigateInteractor;
import app.interactor.NavigateInteractorImpl;
import app.interactor.NavigateInteractorImpl_Factory;
import app.interactor.NotificationsInteractorImpl;
import app.interactor.NotificationsInteractorImpl_Factory;
import app.interactor.OrderInteractor;
import app.interactor.OrderInteractorImpl;
import app.interactor.OrderInteractorImpl_Factory;
import app.interactor.PaymentRepository;
import app.interactor.PaymentsInteractorImpl;
import app.interactor.PaymentsInteractorImpl_Factory;
import app.interactor.PhonesInteractorImpl;
import app.interactor.PhonesInteractorImpl_Factory;
import app.interactor.PhonesProvider;
import app.interactor.PointInteractor;
import app.interactor.ProfileInteractorImpl_Factory;
import app.interactor.ProfileService;
import app.interactor.PushConnection;
import app.interactor.PushMessageInteractor;
import app.interactor.PushMessageRepository;
import app.interactor.PushMessagesInteractorImpl;
import app.interactor.PushMessagesInteractorImpl_Factory;
import app.interactor.PushNotifier;
import app.interactor.RouteSession;
import app.interactor.ScreenRouter;
import app.interactor.ServerDataSender_Factory;
import app.interactor.ServerTextSource;
import app.interactor.SettingsInteractor;
import app.interactor.SettingsInteractorImpl;
import app.interactor.SettingsInteractorImpl_Factory;
import app.interactor.SocketMessagesInteractor;
import app.interactor.SocketMessagesInteractorImpl;
import app.interactor.SocketMessagesInteractorImpl_Factory;
import app.interactor.SuggestAddressInteractorImpl;
import app.interactor.SuggestAddressInteractorImpl_Factory;
import app.interactor.TariffInteractor;
import app.interactor.TariffsInteractorImpl;
import app.interactor.TariffsInteractorImpl_Factory;
import app.interactor.TicketsInteractorImpl;
import app.interactor.TicketsInteractorImpl_Factory;
import app.interactor.TicketsRepository;
import app.interactor.TripCancelReasonsInteractorImpl;
import app.interactor.TripCancelReasonsInteractorImpl_Factory;
import app.interactor.TripContactsInteractorImpl_Factory;
import app.interactor.TripPriceInteractor;
import app.interactor.TripsInteractor;
import app.interactor.TripsInteractorImpl;
import app.interactor.TripsInteractorImpl_Factory;
import app.interactor.WebSocketInteractorImpl;
import app.interactor.WebSocketInteractorImpl_Factory;
import app.interactor.WebViewInteractorImpl;
import app.interactor.WebViewInteractorImpl_Factory;
import app.location.LocationCenterImpl;
import app.location.LocationCenterImpl_Factory;
import app.location.LocationProvider;
import app.location.LocationReceiver;
import app.location.LocationSource;
import app.main.OrderScreen;
import app.map.style.MapStyleManagerImpl_Factory;
import app.map.style.MapStyleSource;
import app.map.style.MapStyleStorage;
import app.map.style.MapStyleStorage_MembersInjector;
import app.network.NetworkManager;
import app.network.NetworkManager_Factory;
import app.notifications.NotificationsPresenter;
import app.notifications.NotificationsView;
import app.notifications.PushNotifier_Factory;
import app.options.additional.AdditionalOptionsPresenter;
import app.options.additional.AdditionalOptionsView;
import app.order.OrderPresenter;
import app.order.TaxiOrderView;
import app.order.design.FlagSource;
import app.order.design.OrderDesignChecker_Factory;
import app.order.design.OrderPanelViewModel;
import app.order.design.OrderPanelViewModel_Factory;
import app.ordermap.OrderMapViewModel;
import app.ordermap.OrderMapViewModel_Factory;
import app.orderservice.OrderServiceViewModel;
import app.orderservice.OrderServiceViewModel_Factory;
import app.interactor.CheckOrderInteractorImpl;
import app.interactor.SessionLoader;
import app.order3.OrderView;
import app.order3.RouteView;
import app.passcode.AboutPresenter;
import app.payments.details.PaymentDetailsFragment;
import app.payments.details.PaymentDetailsFragment_MembersInjector;
import app.payments.details.PaymentDetailsPresenter;
import app.payments.details.PaymentDetailsView;
import app.payments.panel.PaymentMethodsPanel;
import app.payments.panel.PaymentMethodsPanel_MembersInjector;
import app.payments.panel.PaymentsPanelPresenter;
import app.payments.panel.PaymentsPanelView;
import app.preferences.AppPreferences;
import app.preferences.AppPreferences_Factory;
import app.premium.PremiumPresenter;
import app.premium.PremiumPromoAdapter;
import app.premium.PremiumView;
import app.pricepanel.PriceBottomSheetDialog;
import app.pricepanel.PriceBottomSheetDialog_MembersInjector;
import app.pricepanel.PricePanelPresenterContract;
import app.pricepanel.PricePanelView;
import app.profile.GenderDialogListener;
import app.profile.ProfileDataStore;
import app.profile.ProfileEditView;
import app.profile.ProfileFieldsFragment;
import app.profile.ProfileFieldsFragment_MembersInjector;
import app.profile.ProfileView;
import app.remotestring.RemoteStringManager_Factory;
import app.remotestring.RemoteStringSource;
import app.service.TripApi;
import app.service.TripsCallback;
import app.splash.SplashPresenter;
import app.splash.SplashView;
import app.tariffs.TariffSelectionListener;
import app.tariffs.TariffService;
import app.tickettypes.TicketTypesBottomSheet;
import app.tickettypes.TicketTypesBottomSheet_MembersInjector;
import app.tickettypes.TicketTypesPresenter;
import app.tickettypes.TicketTypesView;
import app.trip.cancel.CancelReasonsPanel;
import app.trip.cancel.CancelReasonsPanel_MembersInjector;
import app.trip.cancel.CancelReasonsPresenter;
import app.ui.FavoritesAdapter;
import app.ui.FavoritesAdapter_MembersInjector;
import app.ui.RoutePointAdapter;
import app.ui.RoutePointAdapter_MembersInjector;
import app.ui2.NotificationCenter;
import app.ui2.NotificationCenter_Factory;
import app.voip.VoIpInteractor;
import app.wear.ExternalAuthProvider;
import app.wear.FirebaseTokenProvider_Factory;
import app.wear.HuaweiWearManager;
import app.wear.HuaweiWearManager_Factory;
import app.wear.WearSyncManager_Factory;
import app.wear.WearSyncReceiver;
import app.wear.WearTripSource;
import auth.AuthView;
import auth.CityView;
import bradaro.BradaRoPresenter;
import bradaro.BradaRoView;
import com.google.common.collect.ImmutableMap;
import com.priravik.priravik.PriravikApplication;
import com.priravik.priravik.PriravikApplication_MembersInjector;
import com.priravik.priravik.api.ActionHandlerManagerImpl_Factory;
import com.priravik.priravik.api.ActionTracker;
import com.priravik.priravik.api.ActionTrackerImpl;
import com.priravik.priravik.api.ActionTrackerImpl_Factory;
import com.priravik.priravik.api.ApiClient;
import com.priravik.priravik.api.ApiClientFactory;
import com.priravik.priravik.api.ApiService;
import com.priravik.priravik.api.ConditionalLoggingInterceptor;
import com.priravik.priravik.api.DohDns;
import com.priravik.priravik.api.DohDns_Factory;
import com.priravik.priravik.api.HeaderInterceptor;
import com.priravik.priravik.api.ParamsProvider;
import com.priravik.priravik.api.ParamsProviderImpl;
import com.priravik.priravik.api.ParamsProviderImpl_Factory;
import com.priravik.priravik.api.RequestCallback;
import com.priravik.priravik.api.SchemeOverrideInterceptor;
import com.priravik.priravik.api.SchemeOverrideInterceptor_Factory;
import com.priravik.priravik.api.WebSocketService;
import com.priravik.priravik.api.WebSocketService_Factory;
import com.priravik.priravik.feature.about.AboutActivity;
import com.priravik.priravik.feature.about.AboutActivity_MembersInjector;
import com.priravik.priravik.feature.address_search.AddressSearchActivity;
import com.priravik.priravik.feature.chat.ChatActivity;
import com.priravik.priravik.feature.chat.ChatActivity_MembersInjector;
import com.priravik.priravik.feature.cities.CitiesActivity;
import com.priravik.priravik.feature.cities.CitiesActivity_MembersInjector;
import com.priravik.priravik.feature.confirm_driver.ConfirmDriverActivity;
import com.priravik.priravik.feature.confirm_driver.ConfirmDriverActivity_MembersInjector;
import com.priravik.priravik.feature.cpf.CPFActivity;
import com.priravik.priravik.feature.cpf.CPFActivity_MembersInjector;
import com.priravik.priravik.feature.cpf.ConfirmIdentityActivity;
import com.priravik.priravik.feature.cpf.ConfirmIdentityActivity_MembersInjector;
import com.priravik.priravik.feature.debug.DebugActivity;
import com.priravik.priravik.feature.debug.DebugActivity_MembersInjector;
import com.priravik.priravik.feature.edittrip.EditTripActivity;
import com.priravik.priravik.feature.edittrip.EditTripActivity_MembersInjector;
import com.priravik.priravik.feature.feedback.FeedBackActivity;
import com.priravik.priravik.feature.feedback.FeedBackActivity_MembersInjector;
import com.priravik.priravik.feature.feedback.bradaro.BradaRoFragment;
import com.priravik.priravik.feature.feedback.bradaro.BradaRoFragment_MembersInjector;
import com.priravik.priravik.feature.joint_trip.DorteNexActivity;
import com.priravik.priravik.feature.joint_trip.DorteNexActivity_MembersInjector;
import com.priravik.priravik.feature.joint_trip.DorteNexInfoActivity;
import com.priravik.priravik.feature.joint_trip.DorteNexInfoActivity_MembersInjector;
import com.priravik.priravik.feature.joint_trip.SearchDorteNexFragment;
import com.priravik.priravik.feature.joint_trip.SearchDorteNexFragment_MembersInjector;
import com.priravik.priravik.feature.login.LoginActivity;
import com.priravik.priravik.feature.login.LoginActivity_MembersInjector;
import com.priravik.priravik.feature.main.MainActivityV2;
import com.priravik.priravik.feature.main.MainActivityV2Injector;
import com.priravik.priravik.feature.main.favorites.FavoritesFragment;
import com.priravik.priravik.feature.main.favorites.FavoritesFragment_MembersInjector;
import com.priravik.priravik.feature.main.menu.MenuFragment;
import com.priravik.priravik.feature.main.menu.MenuFragment_MembersInjector;
import com.priravik.priravik.feature.main.order.OrderFragment;
import com.priravik.priravik.feature.main.order.OrderFragment_MembersInjector;
import com.priravik.priravik.feature.main.trips.TripsFragment;
import com.priravik.priravik.feature.main.trips.TripsFragment_MembersInjector;
import com.priravik.priravik.feature.map.BaseMapFragment;
import com.priravik.priravik.feature.map.BaseMapFragment_MembersInjector;
import com.priravik.priravik.feature.map.OrderMapFragment;
import com.priravik.priravik.feature.notifications.NotificationsActivity;
import com.priravik.priravik.feature.notifications.NotificationsActivity_MembersInjector;
import com.priravik.priravik.feature.onboarding.OnboardingActivity;
import com.priravik.priravik.feature.onboarding.OnboardingActivity_MembersInjector;
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity;
import com.priravik.priravik.feature.options.additional.AdditionalOptionsActivity_MembersInjector;
import com.priravik.priravik.feature.order.OrderPanelFragment;
import com.priravik.priravik.feature.order.OrderPanelFragment_MembersInjector;
import com.priravik.priravik.feature.order_service.OrderServiceFragment;
import com.priravik.priravik.feature.other.web.WebViewFragment;
import com.priravik.priravik.feature.other.web.WebViewFragment_MembersInjector;
import com.priravik.priravik.feature.payments.account.PaymentAccountActivity;
import com.priravik.priravik.feature.payments.account.PaymentAccountActivity_MembersInjector;
import com.priravik.priravik.feature.permission.PermissionsWizardActivity;
import com.priravik.priravik.feature.preferences.PreferencesActivity;
import com.priravik.priravik.feature.preferences.PreferencesActivity_MembersInjector;
import com.priravik.priravik.feature.premium.PremiumDetailsActivity;
import com.priravik.priravik.feature.premium.PremiumDetailsActivity_MembersInjector;
import com.priravik.priravik.feature.premium.PremiumProgramFragment;
import com.priravik.priravik.feature.premium.PremiumProgramFragment_MembersInjector;
import com.priravik.priravik.feature.profile.ProfileActivity;
import com.priravik.priravik.feature.profile.ProfileActivity_MembersInjector;
import com.priravik.priravik.feature.profile.RequiredProfileActivity;
import com.priravik.priravik.feature.profile.RequiredProfileActivity_MembersInjector;
import com.priravik.priravik.feature.receivers.NotificationBroadcastReceiver;
import com.priravik.priravik.feature.receivers.NotificationBroadcastReceiver_MembersInjector;
import com.priravik.priravik.feature.receivers.ScheduledNotificationReceiver;
import com.priravik.priravik.feature.receivers.ScheduledNotificationReceiver_MembersInjector;
import com.priravik.priravik.feature.services.PushService;
import com.priravik.priravik.feature.services.PushService_MembersInjector;
import com.priravik.priravik.feature.services.tracking.TrackingService;
import com.priravik.priravik.feature.services.tracking.TrackingService_MembersInjector;
import com.priravik.priravik.feature.splash.SplashScreen;
import com.priravik.priravik.feature.splash.SplashScreen_MembersInjector;
import com.priravik.priravik.feature.tariffs.TariffDescriptionActivity;
import com.priravik.priravik.feature.tariffs.TariffDescriptionActivity_MembersInjector;
import com.priravik.priravik.feature.tariffs.priravik.PriravikTariffsActivity;
import com.priravik.priravik.feature.tariffs.priravik.PriravikTariffsActivity_MembersInjector;
import com.priravik.priravik.feature.template.AddAddressActivity;
import com.priravik.priravik.feature.template.AddAddressActivity_MembersInjector;
import com.priravik.priravik.feature.template.AddOrEditTemplateActivity;
import com.priravik.priravik.feature.template.AddOrEditTemplateActivity_MembersInjector;
import com.priravik.priravik.feature.ticket.TicketActivity;
import com.priravik.priravik.feature.ticket.TicketActivity_MembersInjector;
import com.priravik.priravik.feature.trip.TripActivity;
import com.priravik.priravik.feature.trip.review.ReviewTripActivity;
import com.priravik.priravik.feature.trip.review.ReviewTripActivity_MembersInjector;
import com.priravik.priravik.feature.voip.VoIpInteractorImpl;
import com.priravik.priravik.feature.voip.VoIpInteractorImpl_Factory;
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
import com.priravik.tools.MobileCellHelper;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import deliveryoptions.DeliveryOptionsDialog;
import deliveryoptions.DeliveryOptionsPresenter;
import dortenex.DorteNexAnalytics;
import feature.core.BaseActivity2;
import feature.core.BaseActivity;
import feature.core.BaseActivity_MembersInjector;
import feature.core.BaseMapActivity;
import feature.core.BaseMapActivity_MembersInjector;
import feature.core.BaseService;
import feature.core.BaseService_MembersInjector;
import feature.core.BaseViewFragment;
import feature.core.BaseViewFragment_MembersInjector;
import feature.feedback.FeedBackPresenter;
import feature.feedback.FeedbackView;
import io.ktor.client.HttpClient;
import login.CredentialsCallback;
import login.LoginCodeFragment;
import login.LoginCodeFragment_MembersInjector;
import login.LoginCodeView;
import login.LoginNavigator;
import login.LoginPhoneFragment;
import login.LoginPhoneFragment_MembersInjector;
import login.LoginPresenter;
import login.PhoneView2;
import login.PhoneView;
import map.TileSourceLoader;
import map.MapInitializerImpl;
import map.MapInitializerImpl_Factory;
import map.TileSourceLoader;
import app.country.CountryState;
import okhttp3.OkHttpClient;
import onboarding.OnboardingViewModel;
import onboarding.OnboardingViewModel_Factory;
import payment.history.PaymentHistoryFragment;
import payment.history.PaymentHistoryFragment_MembersInjector;
import payment.history.PaymentHistoryPresenter;
import payment.history.PaymentHistoryView;
import payments.PaymentMethodProvider;
import payments.PaymentView;
import payments.replenish.ReplenishAccountFragment;
import payments.replenish.ReplenishAccountPresenter;
import payments.replenish.ReplenishAccountView;
import review.ReviewPresenter;
import review.ReviewTripView;
import tariff.TariffsPanelFragment;
import tariff.TariffsPanelFragment_MembersInjector;
import tariff.TariffsPanelPresenter;
import tariff.TariffsPanelView;
import ticket.SendTicketView;
import ticket.TicketMessagesAdapter;
import ticket.TicketMessagesAdapter_MembersInjector;
import ticket.TicketView;
import trip.TripPresenter;
import trip.TripView;
import trips.TripsViewModel;
import trips.TripsViewModel_Factory;
import webview.WebViewPresenter;
import webview.WebViewView;

/**
 * Root object graph. The constructor builds every binding in two passes, initialize then
 * initialize2. Each field holds a provider object, and later factories are given those fields as
 * arguments. A field read before its own assignment line has run is still null, and that null is
 * what the factory receives.
 *
 * <p>It is the one implementation of the component under all of its names: PushServiceComponent
 * (the Application holds it so), AppComponent, and through the nested classes the activity,
 * fragment, dialog and service subcomponents, the app link injector and the view model factory.
 * Nested components read the root's providers through AppComponent2.this.
 */
public final class AppComponent2 implements PushServiceComponent {

    /**
     * Collects the Context needed to construct the component. withContext must be called before
     * build; otherwise context is still null when build hands it to Preconditions.checkBuilderRequirement and to the
     * constructor.
     */
    private static final class AppComponentBuilder implements PushServiceComponent.PushServiceComponentBuilder {
        /**
         * Stays null until withContext(...) is called. build() hands this field to Preconditions.checkBuilderRequirement as it
         * stands, so call withContext(...) before build().
         */
        private Context context;

        /**
         * Each call creates an independent AppComponent2. Building twice gives two graphs whose
         * DoubleCheck singletons, such as the API service, the auth interactor and the web socket
         * service, are separate objects, and nothing held from one graph is shared with the other.
         */
        @Override
        public PushServiceComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(context, Context.class);
            // The private constructor runs both initialization passes before this returns, so the
            // component handed back is fully wired and its create and inject methods can be used
            // at once.
            return new AppComponent2(context);
        }

        /**
         * Returns this so calls can be chained. A second call replaces the stored Context, and
         * only the last value reaches build.
         */
        @Override
        public AppComponentBuilder withContext(Context context) {
            // checkNotNull makes a null Context fail here with NullPointerException, at the
            // caller, instead of at build time.
            this.context = dagger.internal.Preconditions.checkNotNull(context);
            return this;
        }
    }

    /**
     * Set on the first line of initialize from the builder's Context, and every get() returns that
     * same Context object. Most factories in both passes take it, so it has to be assigned before
     * anything else.
     */
    private javax.inject.Provider<Context> contextProvider;
    /**
     * Left unscoped. Its only reader is the DebugPreferencesProvider factory, which the next field
     * caches.
     */
    private javax.inject.Provider<DebugPreferences> debugPreferencesProvider;
    /**
     * The cached debug-settings object. Activities, fragments, the application, trackers,
     * interceptors, the API client and several presenters receive it, under member names such as
     * debug manager, debug manager wrapper or resource provider.
     */
    private javax.inject.Provider<DebugPreferencesProvider> debugPreferencesProviderProvider;
    /**
     * Unscoped factory over the context and the debug settings. Nothing reads it except through
     * the DoubleCheck stored in userSessionProvider.
     */
    private javax.inject.Provider<AccountRepository> accountRepositoryProvider;
    /**
     * A DoubleCheck over the AccountRepository factory, cast to a UserSession provider, so every
     * consumer of the session shares one AccountRepository object. The event tracker, user status
     * mapper, ParamsProvider, host manager, auth data repository, auth interactor and PushService
     * all take it.
     */
    private javax.inject.Provider<UserSession> userSessionProvider;
    /**
     * Raw event tracker factory. Only its cached wrapper, declared next, is added to the tracker
     * set.
     */
    private javax.inject.Provider<FirebaseEventTracker> firebaseEventTrackerProvider;
    /**
     * This and the next two AnalyticsTracker fields feed the tracker set built in initialize.
     * They are not what the tracker factories receive; analyticsTrackerProvider is.
     */
    private javax.inject.Provider<AnalyticsTracker> bindFirebaseEventTrackerProvider;
    /**
     * A cached tracker whose factory takes no arguments. It is the second member of the tracker
     * set.
     */
    private javax.inject.Provider<AnalyticsTracker> flurryEventTrackerProvider;
    /**
     * Unscoped logger factory over the context and the debug settings. The cached form is the next
     * field, the third member of the tracker set.
     */
    private javax.inject.Provider<DebugEventLogger> debugEventLoggerProvider;
    private javax.inject.Provider<AnalyticsTracker> bindDebugEventLoggerProvider;
    /**
     * Not cached itself: each get() would gather a fresh Set from the three cached trackers. The
     * composite tracker factory is its only reader, and analyticsTrackerProvider caches the
     * composite, so the set is gathered when the composite is first built.
     */
    private javax.inject.Provider<java.util.Set<AnalyticsTracker>> setOfAnalyticsTrackerProvider;
    /**
     * One of three EventTransformer fields passed positionally to the composite tracker. They
     * share a type, so swapping two of them in that call still compiles.
     */
    private javax.inject.Provider<EventTransformer> eventSanitizerProvider;
    /**
     * Unscoped factory over the debug settings. debugTagStoreProvider caches what it builds.
     */
    private javax.inject.Provider<DebugTagStoreImpl> debugTagStoreImplProvider;
    /**
     * One cached DebugTagStoreImpl for the whole graph. It is injected into activities and
     * CurrencyEditText under the member name memory cache, and passed to trackers, repositories,
     * presenters and view models.
     */
    private javax.inject.Provider<DebugTagStore> debugTagStoreProvider;
    /**
     * Raw mapper factory over the debug tag store and the user session. The cached form is the
     * next field.
     */
    private javax.inject.Provider<UserStatusEventMapper> userStatusEventMapperProvider;
    /**
     * The cached mapper exposed as an EventTransformer. It is the second transformer argument of
     * the composite tracker.
     */
    private javax.inject.Provider<EventTransformer> bindUserStatusEventMapperProvider;
    /**
     * A cached transformer from a factory with no inputs. It is the third transformer argument of
     * the composite tracker.
     */
    private javax.inject.Provider<EventTransformer> moduleEventTransformerProvider;
    /**
     * Unscoped. analyticsTrackerProvider caches what it builds, so no other line reads this field.
     */
    private javax.inject.Provider<CompositeAnalyticsTracker> compositeAnalyticsTrackerProvider;
    /**
     * Set from the CompositeAnalyticsTracker factory built over the tracker set and the three
     * transformers. Every provideXxx tracker method and tracker factory in this class reads this
     * field.
     */
    private javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Cached preferences built from the context alone. Trackers, ParamsProvider, the host manager,
     * the API client, the web socket interactor, VoIP, splash and the application all read this
     * one instance.
     */
    private javax.inject.Provider<AppPreferences> appPreferencesProvider;
    /**
     * Cached, with no inputs. DohDns, both HTTP clients, the API client, WebSocketService,
     * repositories and many presenters and view models share this single manager.
     */
    private javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
    /**
     * Cached, with no inputs. The ktor HttpClient, the API client and the notification center
     * share it.
     */
    private javax.inject.Provider<JsonConfig> jsonConfigProvider;
    /**
     * Passed only to ApiClientFactory, where it is cast to a raw provider to fit the parameter.
     */
    private javax.inject.Provider<FailedRequestTrackerImpl> failedRequestTrackerImplProvider;
    /**
     * Cached. Only the location center factory reads it.
     */
    private javax.inject.Provider<LocationProvider> locationProviderProvider;
    /**
     * Cached options built from the debug settings. The location center is their only reader.
     */
    private javax.inject.Provider<LocationCenterImpl.Companion.Options> locationOptionsProvider;
    /**
     * Raw location center factory. locationSourceProvider caches its result.
     */
    private javax.inject.Provider<LocationCenterImpl> locationCenterImplProvider;
    /**
     * The one cached LocationCenterImpl, exposed as LocationSource. ParamsProvider,
     * WebSocketService, the order, address, city and splash logic, the tracking service and every
     * base activity and fragment read it.
     */
    private javax.inject.Provider<LocationSource> locationSourceProvider;
    /**
     * Raw factory. Its cached form, the next field, is what the HTTP client, CommonApi, the API
     * client and base activities receive.
     */
    private javax.inject.Provider<ParamsProviderImpl> paramsProviderImplProvider;
    private javax.inject.Provider<ParamsProvider> paramsProviderProvider;
    /**
     * Cached interceptor built from the context. The ktor client and the OkHttp client both
     * receive this same interceptor object.
     */
    private javax.inject.Provider<HeaderInterceptor> headerInterceptorProvider;
    /**
     * Cached, with no inputs. The ktor client and the host manager receive the same instance.
     */
    private javax.inject.Provider<SchemeOverrideInterceptor> schemeOverrideInterceptorProvider;
    /**
     * Cached. One logging interceptor is shared by the ktor client, the OkHttp client and
     * WebSocketService.
     */
    private javax.inject.Provider<ConditionalLoggingInterceptor> loggingInterceptorProvider;
    /**
     * Cached DohDns built over remote config. It is shared by both HTTP clients.
     */
    private javax.inject.Provider<DohDns> dohDnsProvider;
    /**
     * The cached ktor client. CommonApi, the API client and FileDownloader read it, while
     * WebSocketService uses the separate OkHttp client.
     */
    private javax.inject.Provider<HttpClient> httpClientProvider;
    /**
     * Raw factory. The next field caches it as CommonApi, and the host manager is its only reader.
     */
    private javax.inject.Provider<CommonApiImpl> commonApiImplProvider;
    private javax.inject.Provider<CommonApi> commonApiProvider;
    /**
     * Cached, with no inputs. The host manager is its only reader.
     */
    private javax.inject.Provider<RcHostsReceiver> rcHostsReceiverProvider;
    /**
     * Raw factory. hostsStorageProvider caches its result.
     */
    private javax.inject.Provider<HostManagerImpl> hostManagerImplProvider;
    /**
     * The cached HostManagerImpl exposed as HostsStorage. ApiClient, AuthInteractor, DebugActivity
     * and every base activity receive this one object.
     */
    private javax.inject.Provider<HostsStorage> hostsStorageProvider;
    /**
     * The cached handler manager used as the RequestCallback. ActionTracker, TripsInteractor and
     * the main screen's presenter factory receive the same instance.
     */
    private javax.inject.Provider<RequestCallback> requestCallbackProvider;
    private javax.inject.Provider<ActionTrackerImpl> actionTrackerImplProvider;
    /**
     * Cached ActionTrackerImpl built over the request callback. Only ApiClient reads it.
     */
    private javax.inject.Provider<ActionTracker> actionTrackerProvider;
    /**
     * Cached. ApiClient and TripsInteractor read it, and base activities, fragments, services and
     * the login and payment presenters receive it.
     */
    private javax.inject.Provider<NetworkManager> networkManagerProvider;
    /**
     * Cached helper built from the context. ApiClient and VoIpInteractor take it.
     */
    private javax.inject.Provider<MobileCellHelper> mobileCellHelperProvider;
    /**
     * Raw ApiClient factory with twelve inputs. apiServiceProvider caches the result.
     */
    private javax.inject.Provider<ApiClient> apiClientProvider;
    /**
     * The single cached ApiClient, typed as ApiService. It has the widest reach in the graph: most
     * interactors, many repositories and many presenters and view models take it.
     */
    private javax.inject.Provider<ApiService> apiServiceProvider;
    /**
     * Raw factory. localDataSourceProvider caches its result.
     */
    private javax.inject.Provider<LocalDataSourceImpl> localDataSourceImplProvider;
    /**
     * The cached local store built from the context. The push messages, trips, DorteNex,
     * notifications, payments, menu state, calculate, favorites and onboarding repositories, and
     * the settings interactor, all take this one instance.
     */
    private javax.inject.Provider<LocalDataSource> localDataSourceProvider;
    private javax.inject.Provider<PushMessagesRepositoryImpl> pushMessagesRepositoryImplProvider;
    /**
     * The cached PushMessagesRepositoryImpl. Only the push messages interactor reads it.
     */
    private javax.inject.Provider<PushMessagesRepository> pushMessagesRepositoryProvider;
    private javax.inject.Provider<PushMessagesInteractorImpl> pushMessagesInteractorImplProvider;
    /**
     * The cached push messages interactor. The notification center, receivers, PushService, the
     * notifications screen and the main presenter share it.
     */
    private javax.inject.Provider<PushMessageInteractor> pushMessageInteractorProvider;
    private javax.inject.Provider<PictureCacheImpl> pictureCacheImplProvider;
    /**
     * One cached picture cache built from the context. It is injected into views, activities,
     * fragments, dialogs, services and several presenters.
     */
    private javax.inject.Provider<PictureCache> pictureCacheProvider;
    /**
     * An unscoped PushTrackerFactory that only the notification center reads. providePushTracker()
     * builds its own trackers and does not use this field.
     */
    private javax.inject.Provider<PushTracker> pushTrackerProvider;
    /**
     * The cached notification center. It needs the push interactor, local data source, picture
     * cache, debug tag store and a push tracker, and is injected into the application, receivers,
     * services and activities.
     */
    private javax.inject.Provider<NotificationCenter> notificationCenterProvider;
    private javax.inject.Provider<CalsavoAccountRepositoryImpl> calsavoAccountRepositoryImplProvider;
    /**
     * Cached, built only from the debug tag store. The Calsavo view models, the Calsavo
     * interactor, AuthInteractor and the payments panel share it.
     */
    private javax.inject.Provider<CalsavoAccountRepository> calsavoAccountRepositoryProvider;
    private javax.inject.Provider<AuthDataRepositoryImpl> authDataRepositoryImplProvider;
    /**
     * The cached auth data repository. It reads ApiService, the local data source and the user
     * session, so those must already exist, and most interactors take it.
     */
    private javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
    private javax.inject.Provider<CalculateRepositoryImpl> calculateRepositoryImplProvider;
    /**
     * The cached CalculateRepositoryImpl exposed as SettingsStore. The trip price interactor, the
     * order interactor and the map and service view models read it.
     */
    private javax.inject.Provider<SettingsStore> settingsStoreProvider;
    /**
     * A cached OkHttp client built from the header and logging interceptors, DohDns and remote
     * config. WebSocketService is its only reader.
     */
    private javax.inject.Provider<OkHttpClient> okHttpClientProvider;
    private javax.inject.Provider<WebSocketInteractorImpl> webSocketInteractorImplProvider;
    /**
     * The cached WebSocketInteractorImpl exposed as PushConnection. TripsInteractor,
     * WebSocketService, the socket messages and menu interactors and the trip presenter share it.
     */
    private javax.inject.Provider<PushConnection> pushConnectionProvider;
    /**
     * Cached token provider from FirebaseTokenProvider_Factory. Only the settings interactor takes
     * it.
     */
    private javax.inject.Provider<ExternalAuthProvider> externalAuthProviderProvider;
    private javax.inject.Provider<SettingsInteractorImpl> settingsInteractorImplProvider;
    /**
     * The cached settings interactor. It is shared by TripsInteractor, DorteNex, suggest and
     * driver logic, PushService, base activities and many presenters and view models.
     */
    private javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;
    private javax.inject.Provider<TripsRepositoryImpl> tripsRepositoryImplProvider;
    /**
     * Cached trips repository over the local data source and the debug tag store. TripsInteractor,
     * AuthInteractor and DriverInteractor read it.
     */
    private javax.inject.Provider<TripsRepository> tripsRepositoryProvider;
    private javax.inject.Provider<DorteNexRepositoryImpl> dorteNexRepositoryImplProvider;
    /**
     * Cached, over the local data source. TripsInteractor and the DorteNex interactor share it.
     */
    private javax.inject.Provider<DorteNexRepository> dorteNexRepositoryProvider;
    private javax.inject.Provider<TripsInteractorImpl> tripsInteractorImplProvider;
    /**
     * The cached TripsInteractor. WebSocketService, OrderInteractor and many presenters, view
     * models and the tracking service take it.
     */
    private javax.inject.Provider<TripsInteractor> tripsInteractorProvider;
    /**
     * Cached repository from the app.data.local package, with no inputs. Only the auction
     * interactor reads it.
     */
    private javax.inject.Provider<AuctionRepository> auctionRepositoryProvider;
    private javax.inject.Provider<AuctionInteractorImpl> auctionInteractorImplProvider;
    /**
     * Typed with app.interactor.AuctionRepository, which is a different type from the
     * app.data.local one held by auctionRepositoryProvider even though the two share a simple
     * name. It holds the cached AuctionInteractorImpl.
     */
    private javax.inject.Provider<app.interactor.AuctionRepository> auctionInteractorProvider;
    private javax.inject.Provider<VoIpInteractorImpl> voIpInteractorImplProvider;
    /**
     * Cached VoIP interactor over the context, the mobile cell helper and app preferences.
     * WebSocketService, the ticket, chat, feedback, trip and call presenters and the tracking
     * service share it.
     */
    private javax.inject.Provider<VoIpInteractor> voIpInteractorProvider;
    /**
     * Cached. It is injected into DebugActivity and every base activity, fragment and service, and
     * passed to AuthInteractor.
     */
    private javax.inject.Provider<WebSocketService> webSocketServiceProvider;
    private javax.inject.Provider<TicketsInteractorImpl> ticketsInteractorImplProvider;
    /**
     * Cached TicketsInteractorImpl over ApiService, exposed as TicketsRepository.
     */
    private javax.inject.Provider<TicketsRepository> ticketsRepositoryProvider;
    private javax.inject.Provider<OrderRepositoryImpl> orderRepositoryImplProvider;
    /**
     * The cached OrderRepositoryImpl exposed as OrderStateStore. Order, favorites, panel, map and
     * service logic all share this one state object.
     */
    private javax.inject.Provider<OrderStateStore> orderStateStoreProvider;
    /**
     * Cached filter with no inputs. The order listeners and AuthInteractor share it.
     */
    private javax.inject.Provider<OrderFilter> orderFilterProvider;
    private javax.inject.Provider<DorteNexInteractorImpl> dorteNexInteractorImplProvider;
    /**
     * The cached DorteNex interactor. The search, info and order presenters read it.
     */
    private javax.inject.Provider<DorteNexInteractor> dorteNexInteractorProvider;
    private javax.inject.Provider<NotificationsRepositoryImpl> notificationsRepositoryImplProvider;
    /**
     * Cached repository over the local data source and remote config. Only the notifications
     * interactor reads it.
     */
    private javax.inject.Provider<NotificationsRepository> notificationsRepositoryProvider;
    private javax.inject.Provider<NotificationsInteractorImpl> notificationsInteractorImplProvider;
    /**
     * The cached NotificationsInteractorImpl exposed as PushMessageRepository. PushService, base
     * activities, the notifications screen and the main presenter receive it.
     */
    private javax.inject.Provider<PushMessageRepository> pushMessageRepositoryProvider;
    private javax.inject.Provider<PaymentsRepositoryImpl> paymentsRepositoryImplProvider;
    /**
     * Cached payments storage over the local data source and the debug tag store.
     */
    private javax.inject.Provider<PaymentsRepository> paymentsRepositoryProvider;
    private javax.inject.Provider<PaymentsInteractorImpl> paymentsInteractorImplProvider;
    /**
     * The cached PaymentsInteractorImpl exposed as PaymentRepository. Payment, order, tariff and
     * trip screens share it.
     */
    private javax.inject.Provider<PaymentRepository> paymentRepositoryProvider;
    private javax.inject.Provider<MenuStateRepositoryImpl> menuStateRepositoryImplProvider;
    /**
     * The cached MenuStateRepositoryImpl exposed as TariffRepository. MenuInteractor is its only
     * reader.
     */
    private javax.inject.Provider<TariffRepository> tariffRepositoryProvider;
    private javax.inject.Provider<CityInteractorImpl> cityInteractorImplProvider;
    /**
     * Cached, built from auth data and ApiService. It is read by AuthInteractor, city change, the
     * city and order screens and view models.
     */
    private javax.inject.Provider<CityInteractor> cityInteractorProvider;
    private javax.inject.Provider<CalculateDataSourceImpl> calculateDataSourceImplProvider;
    /**
     * Cached, over the local data source. Only the tariffs interactor reads it.
     */
    private javax.inject.Provider<CalculateDataSource> calculateDataSourceProvider;
    private javax.inject.Provider<TariffsInteractorImpl> tariffsInteractorImplProvider;
    /**
     * The cached TariffsInteractorImpl exposed as TariffInteractor.
     */
    private javax.inject.Provider<TariffInteractor> tariffsInteractorProvider;
    private javax.inject.Provider<CalculateInteractorImpl> calculateInteractorImplProvider;
    /**
     * The cached CalculateInteractorImpl exposed as TripPriceInteractor.
     */
    private javax.inject.Provider<TripPriceInteractor> tripPriceInteractorProvider;
    /**
     * Cached, built by AnalyticsTrackerFactory over the location source.
     */
    private javax.inject.Provider<LocationReceiver> locationReceiverProvider;
    private javax.inject.Provider<FavoritesRepositoryImpl> favoritesRepositoryImplProvider;
    /**
     * The cached FavoritesRepositoryImpl exposed as TemplateRepository. The order and favorites
     * interactors read it.
     */
    private javax.inject.Provider<TemplateRepository> templateRepositoryProvider;
    private javax.inject.Provider<CountryInteractorImpl> countryInteractorImplProvider;
    /**
     * Cached, over auth data and the debug tag store.
     */
    private javax.inject.Provider<CountryInteractor> countryInteractorProvider;
    private javax.inject.Provider<PhonesInteractorImpl> phonesInteractorImplProvider;
    /**
     * The cached PhonesInteractorImpl exposed as PhonesProvider, built over auth data.
     */
    private javax.inject.Provider<PhonesProvider> phonesProviderProvider;
    private javax.inject.Provider<OrderInteractorImpl> orderInteractorImplProvider;
    /**
     * The cached OrderInteractor. Many presenters, view models and the logout interactor share it.
     */
    private javax.inject.Provider<OrderInteractor> orderInteractorProvider;
    private javax.inject.Provider<FavoritesInteractorImpl> favoritesInteractorImplProvider;
    /**
     * Cached, over ApiService and the template repository.
     */
    private javax.inject.Provider<FavoritesInteractor> favoritesInteractorProvider;
    private javax.inject.Provider<SocketMessagesInteractorImpl> socketMessagesInteractorImplProvider;
    /**
     * Cached, over the push connection. MenuInteractor and base activities take it.
     */
    private javax.inject.Provider<SocketMessagesInteractor> socketMessagesInteractorProvider;
    private javax.inject.Provider<MenuInteractorImpl> menuInteractorImplProvider;
    /**
     * Cached, over the menu state repository, the push connection, socket messages and auth data.
     */
    private javax.inject.Provider<MenuInteractor> menuInteractorProvider;
    /**
     * The cached ProfileInteractorImpl, stored directly as ProfileService with no separate impl
     * field.
     */
    private javax.inject.Provider<ProfileService> profileServiceProvider;
    /**
     * Cached. AuthInteractor and FavoritesFragment receive it.
     */
    private javax.inject.Provider<ShortcutUpdater> shortcutUpdaterProvider;
    private javax.inject.Provider<AuthInteractorImpl> authInteractorImplProvider;
    /**
     * The cached AuthInteractorImpl, typed as AuthRepository from app.interactor. Nearly every
     * presenter, view model, view and activity reads it, so the first get() also builds every one
     * of its 23 inputs that is not yet cached.
     */
    private javax.inject.Provider<AuthRepository> authInteractorProvider;
    private javax.inject.Provider<ChangeCityInteractorImpl> changeCityInteractorImplProvider;
    /**
     * Cached, over the city, country and auth interactors.
     */
    private javax.inject.Provider<ChangeCityInteractor> changeCityInteractorProvider;
    private javax.inject.Provider<SuggestAddressInteractorImpl> suggestAddressInteractorImplProvider;
    /**
     * The cached SuggestAddressInteractorImpl exposed as RouteSession.
     */
    private javax.inject.Provider<RouteSession> routeSessionProvider;
    private javax.inject.Provider<LogoutInteractorImpl> logoutInteractorImplProvider;
    /**
     * The cached LogoutInteractorImpl exposed as CalculateTrigger. The main and profile presenters
     * read it.
     */
    private javax.inject.Provider<CalculateTrigger> calculateTriggerProvider;
    private javax.inject.Provider<AddressesInteractorImpl> addressesInteractorImplProvider;
    /**
     * Cached, over ApiService alone.
     */
    private javax.inject.Provider<AddressesInteractor> addressesInteractorProvider;
    /**
     * Cached DriverInteractorImpl over ApiService, auth data, trips and settings. Only the address
     * picker reads it.
     */
    private javax.inject.Provider<DriverInteractor> driverInteractorProvider;
    private javax.inject.Provider<OnboardingRepositoryImpl> onboardingRepositoryImplProvider;
    /**
     * Cached, over the local data source and remote config.
     */
    private javax.inject.Provider<OnboardingRepository> onboardingRepositoryProvider;
    private javax.inject.Provider<NavigateInteractorImpl> navigateInteractorImplProvider;
    /**
     * Cached, built from the context alone.
     */
    private javax.inject.Provider<NavigateInteractor> navigateInteractorProvider;
    /**
     * The cached InAppUpdateManager exposed as ScreenRouter. Only the main presenter reads it.
     */
    private javax.inject.Provider<ScreenRouter> screenRouterProvider;
    /**
     * The cached OrderDesignChecker exposed as FlagSource.
     */
    private javax.inject.Provider<FlagSource> flagSourceProvider;
    /**
     * The cached ServerDataSender exposed as PointInteractor. Only the additional options
     * presenter reads it.
     */
    private javax.inject.Provider<PointInteractor> pointInteractorProvider;
    private javax.inject.Provider<TripCancelReasonsInteractorImpl> tripCancelReasonsInteractorImplProvider;
    /**
     * The cached TripCancelReasonsInteractorImpl. Only the cancel reasons presenter reads it.
     */
    private javax.inject.Provider<CancelReasonsInteractor> cancelReasonsInteractorProvider;
    private javax.inject.Provider<WebViewInteractorImpl> webViewInteractorImplProvider;
    /**
     * The cached WebViewInteractorImpl exposed as ServerTextSource. Only the web view presenter
     * reads it.
     */
    private javax.inject.Provider<ServerTextSource> serverTextSourceProvider;
    /**
     * Cached, over the context and ApiService. It is injected into base activities and fragments.
     */
    private javax.inject.Provider<RemoteStringSource> remoteStringSourceProvider;
    private javax.inject.Provider<CalsavoInteractorImpl> calsavoInteractorImplProvider;
    /**
     * Cached, over ApiService and the Calsavo account repository.
     */
    private javax.inject.Provider<CalsavoInteractor> calsavoInteractorProvider;
    /**
     * The cached TripContactsInteractorImpl exposed as CallContactService.
     */
    private javax.inject.Provider<CallContactService> callContactServiceProvider;
    /**
     * Cached, with no inputs. The splash presenter and the app link handler take it.
     */
    private javax.inject.Provider<PushNotifier> pushNotifierProvider;
    /**
     * Cached manager built from the context. Only the wear trip source reads it.
     */
    private javax.inject.Provider<HuaweiWearManager> huaweiWearManagerProvider;
    /**
     * Cached receiver built with its no-argument constructor. Only the wear trip source reads it.
     */
    private javax.inject.Provider<WearSyncReceiver> wearSyncReceiverProvider;
    /**
     * Cached. SplashPresenter and TrackingService receive it.
     */
    private javax.inject.Provider<WearTripSource> wearTripSourceProvider;
    /**
     * Cached, over the ktor client. Only MapStyleStorage receives it.
     */
    private javax.inject.Provider<FileDownloader> fileDownloaderProvider;
    /**
     * Cached, built from the context. Only the map initializer reads it.
     */
    private javax.inject.Provider<MapStyleSource> mapStyleSourceProvider;
    private javax.inject.Provider<MapInitializerImpl> mapInitializerImplProvider;
    /**
     * The cached MapInitializerImpl exposed as TileSourceLoader. Map activities and map fragments
     * receive it.
     */
    private javax.inject.Provider<TileSourceLoader> tileSourceLoaderProvider;
    /**
     * An unscoped listener provider. TripSubcomponent hands it to the trip presenter factory and
     * also calls get() on it directly for TripActivity.
     */
    private javax.inject.Provider<OrderActionsListener> orderActionsListenerProvider;
    /**
     * Unscoped. Only the login code navigator factory reads it.
     */
    private javax.inject.Provider<RegistrationTracker> registrationTrackerProvider;
    /**
     * Unscoped. Only the login phone presenter factory reads it.
     */
    private javax.inject.Provider<PhoneInputEvents> phoneInputEventsProvider;
    /**
     * Unscoped. Only the order presenter factory reads it.
     */
    private javax.inject.Provider<OrderScreenListener> orderScreenListenerProvider;
    /**
     * Unscoped. Only the TripsViewModel factory reads it.
     */
    private javax.inject.Provider<OrderStatusCallback> orderStatusCallbackProvider;

    /**
     * initialize must run first. initialize2 passes on fields that only initialize assigns, such
     * as localDataSourceProvider, apiServiceProvider and authDataRepositoryProvider. With the calls
     * reversed, those factories would receive null.
     */
    private AppComponent2(Context context) {
        // Both passes run on the calling thread and only create provider objects. The DoubleCheck
        // wrappers defer each cached instance until its first get(), so construction builds no
        // repository, client or service yet.
        initialize(context);
        initialize2(context);
    }

    /**
     * Static entry point. Each call returns a fresh builder that holds no Context until
     * withContext is called.
     */
    public static PushServiceComponent.PushServiceComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Every provideXxx and createXxx helper is a plain method rather than a cached provider, so
     * each call builds a new wrapper around the one cached composite AnalyticsTracker. This one
     * feeds SearchResultsFragment.
     */
    private DorteNexCallbacks provideDorteNexCallbacks() {
        return ProvideDorteNexCallbacksFactory.provideDorteNexCallbacks(analyticsTrackerProvider.get());
    }

    /**
     * Supplies AddressSearchActivity's route editor listener, built anew on each injection.
     */
    private RouteEditorListener provideRouteEditorListener() {
        return ProvideRouteEditorListenerFactory.provide(analyticsTrackerProvider.get());
    }

    /**
     * Supplies RoutePointAdapter's route adapter analytics, so each adapter instance gets its own
     * tracker object.
     */
    private BrariTixMainTracker provideBrariTixMainTracker() {
        return ProvideBrariTixMainTrackerFactory.provideBrariTixMainTracker(analyticsTrackerProvider.get());
    }

    /**
     * Called from the base activity injection, so every activity injected through
     * ActivityInjectors gets its own AppAnalytics over the shared tracker.
     */
    private AppAnalytics createAppAnalytics() {
        return new AppAnalytics(analyticsTrackerProvider.get());
    }

    /**
     * Supplies SearchDorteNexFragment's analytics, built by ProvidedTypeOneFactory.
     */
    private RouteSearchTracker provideRouteSearchTracker() {
        return ProvidedTypeOneFactory.provideProvidedTypeOne(analyticsTrackerProvider.get());
    }

    private PlaceholderAnalytics createPlaceholderAnalytics() {
        return new PlaceholderAnalytics(analyticsTrackerProvider.get());
    }

    /**
     * Besides the tracker, this needs appPreferencesProvider, which initialize assigns, and the
     * result of providePushTracker().
     */
    private SplashTracker provideSplashTracker() {
        // Builds a second wrapper through providePushTracker(), separate from any push tracker
        // that the notifications screen receives.
        return SplashTrackerFactory.provideSplashTracker(analyticsTrackerProvider.get(), appPreferencesProvider.get(), providePushTracker());
    }

    /**
     * Both the tariffs activity and TariffsPanelFragment call this, so each receives its own
     * TariffTracker object.
     */
    private TariffTracker provideTariffTracker() {
        return TariffTrackerFactory.provideTariffTracker(analyticsTrackerProvider.get());
    }

    /**
     * Supplies CPFActivity's analytics.
     */
    private AuthTracker provideAuthTracker() {
        return ProvideAuthTrackerFactory.provideAuthTracker(analyticsTrackerProvider.get());
    }

    /**
     * Used only by the TrackingService injection.
     */
    private NotificationAnalytics createNotificationAnalytics() {
        return new NotificationAnalytics(analyticsTrackerProvider.get());
    }

    /**
     * Supplies CancelReasonsPanel's analytics.
     */
    private OrderItemEvents provideOrderItemEvents() {
        return ProvideOrderItemEventsFactory.provideOrderItemEvents(analyticsTrackerProvider.get());
    }

    private OrderActionsListener provideOrderActionsListener() {
        return ClientFactory.provideInstance(analyticsTrackerProvider.get(), orderFilterProvider.get());
    }

    /**
     * Supplies ChatActivity's analytics.
     */
    private ChatEvents provideChatEvents() {
        return ProvideChatEventsFactory.provideChatEvents(analyticsTrackerProvider.get());
    }

    /**
     * Built from the static factory method on each call.
     */
    private OrderStatusCallback provideOrderStatusCallback() {
        // TripsFragment's analytics come from here. TripsViewModel instead draws from
        // orderStatusCallbackProvider.
        return ClientProviderFactory11.provideInstance(analyticsTrackerProvider.get());
    }

    private CityTracker provideCityTracker() {
        // CitiesActivity receives this, cast to CityTracker at the call site.
        return ProvideCityTrackerFactory.provideCityTracker(analyticsTrackerProvider.get());
    }

    private SimpleListener provideSimpleListener() {
        // Supplies WebViewFragment's analytics.
        return ProvideSimpleListenerFactory.provideSimpleListener(analyticsTrackerProvider.get());
    }

    /**
     * A new instance per call. It also needs appPreferencesProvider and debugTagStoreProvider, both
     * assigned in initialize.
     */
    private CommonAnalyticsImpl createCommonAnalyticsImpl() {
        // The application is the only caller, so this object is built once per injectApplication
        // call.
        return new CommonAnalyticsImpl(analyticsTrackerProvider.get(), appPreferencesProvider.get(), debugTagStoreProvider.get());
    }

    /**
     * Supplies ConfirmDriverActivity's analytics.
     */
    private GoOutTracker provideGoOutTracker() {
        return ProvideGoOutTrackerFactory.provideGoOutTracker(analyticsTrackerProvider.get());
    }

    /**
     * Supplies ConfirmIdentityActivity's analytics.
     */
    private IdentityTracker provideIdentityTracker() {
        return ProvideIdentityTrackerFactory.provideIdentityTracker(analyticsTrackerProvider.get());
    }

    private BlockRegionListener provideBlockRegionListener() {
        return ProvidedTypeZeroFactory.provideProvidedTypeZero(analyticsTrackerProvider.get());
    }

    private OrderEditListener provideOrderEditListener() {
        // Supplies EditTripActivity's edit ride analytics.
        return ProvidedTypeUnaryFactory.provideProvidedTypeUnary(analyticsTrackerProvider.get());
    }

    /**
     * Shared by AdditionalOptionsActivity and OrderFragment, and each injection gets a separate
     * listener object.
     */
    private WishEventListener provideWishEventListener() {
        return ProvidedTypeVectorFactory.provideProvidedTypeVector(analyticsTrackerProvider.get());
    }

    /**
     * Three screens call this: AddAddressActivity, AddOrEditTemplateActivity and
     * FavoritesFragment.
     */
    private TemplateListener provideTemplateListener() {
        return TemplateListenerFactory.provideTemplateListener(analyticsTrackerProvider.get());
    }

    /**
     * Supplies FeedBackActivity's analytics.
     */
    private SupportTracker provideSupportTracker() {
        return ProvideSupportTrackerFactory.provideSupportTracker(analyticsTrackerProvider.get());
    }

    /**
     * Called by NotificationsActivity and from inside provideSplashTracker. Neither path reads
     * pushTrackerProvider.
     */
    private PushTracker providePushTracker() {
        return PushTrackerFactory.provide(analyticsTrackerProvider.get());
    }

    /**
     * Supplies OnboardingActivity's analytics.
     */
    private GDriveIntroListener provideGDriveIntroListener() {
        return GDriveIntroListenerFactory.provide(analyticsTrackerProvider.get());
    }

    /**
     * Four screens use it: PremiumDetailsActivity, LoginPhoneFragment, LoginCodeFragment and
     * PremiumProgramFragment.
     */
    private PromoEvents providePromoEvents() {
        return ProvidePromoEventsFactory.providePromoEvents(analyticsTrackerProvider.get());
    }

    /**
     * Used by ProfileActivity, RequiredProfileActivity, EmergencyContactsFragment and
     * ProfileFieldsFragment, and wrapped again by provideCountryTracker.
     */
    private ProfileEvents provideProfileEvents() {
        return ProvideProfileEventsFactory.provideProfileEvents(analyticsTrackerProvider.get());
    }

    /**
     * Wraps the profile events of provideProfileEvents() besides the tracker.
     */
    private CountryTracker provideCountryTracker() {
        // LoginActivity and LoginPhoneFragment receive this. Each call also builds a fresh
        // ProfileEvents for the wrapper.
        return SessionStoreFactory.provideInstance(analyticsTrackerProvider.get(), provideProfileEvents());
    }

    private RegistrationTracker provideRegistrationTracker() {
        // LoginCodeFragment's tracker field comes from here. Its navigator factory draws from
        // registrationTrackerProvider instead, so the fragment and the navigator do not share this
        // object.
        return BalanceRepositoryFactory.provideInstance(analyticsTrackerProvider.get());
    }

    private PhoneInputEvents providePhoneInputEvents() {
        // LoginPhoneFragment's phone analytics field comes from here. Its presenter draws from
        // phoneInputEventsProvider instead.
        return TariffRepositoryFactory.provideInstance(analyticsTrackerProvider.get());
    }

    private MainMenuEvents provideMainMenuEvents() {
        // MainActivityV2 receives this as its presenter field. Besides the tracker, the factory
        // takes debug settings and the debug tag store.
        return OrderRepositoryFactory.provideInstance(analyticsTrackerProvider.get(), debugPreferencesProviderProvider.get(), debugTagStoreProvider.get());
    }

    private MenuTracker provideMenuTracker() {
        // Supplies MenuFragment's analytics.
        return MenuTrackerFactory.provide(analyticsTrackerProvider.get());
    }

    private OrderScreenListener provideOrderScreenListener() {
        // OrderFragment and OrderPanelFragment get their fields from here. OrderPresenter instead
        // draws from orderScreenListenerProvider.
        return OrderScreenListenerFactory.provide(analyticsTrackerProvider.get(), orderFilterProvider.get());
    }

    private RoutePointsCallback provideRoutePointsCallback() {
        // Supplies OrderPanelFragment's panel analytics.
        return ProvideRoutePointsCallbackFactory.provide(analyticsTrackerProvider.get());
    }

    private PaymentsAnalytics providePaymentsAnalytics() {
        // PaymentAccountActivity, PaymentDetailsFragment and PaymentMethodsPanel each receive
        // their own object from this method.
        return ProvidePaymentsAnalyticsFactory.provide(analyticsTrackerProvider.get());
    }

    private GeoEvents provideGeoEvents() {
        // Supplies PreferencesActivity's analytics.
        return ProvideGeoEventsFactory.provide(analyticsTrackerProvider.get());
    }

    private AuthEvents provideAuthEvents() {
        // Supplies BrariTixDialog's analytics.
        return AuthEventsFactory.provide(analyticsTrackerProvider.get());
    }

    private DorteNexActionListener provideDorteNexActionListener() {
        // DorteNexInfoActivity receives this, cast to DorteNexAnalytics at the call site.
        return ProvideDorteNexActionListenerFactory.provideDorteNexActionListener(analyticsTrackerProvider.get());
    }

    /**
     * First pass. It wires analytics first, then preferences, location, networking, the API
     * client, storage, push, and the web socket and trip stack. Each line reads only fields
     * assigned above it, and raw Provider locals alias fields to shorten later calls.
     */
    private void initialize(Context context) {
        // The nested assignments run innermost first. contextProvider is set before
        // debugPreferencesProvider, and that before debugPreferencesProviderProvider. Almost every
        // later line depends on contextProvider, debugPreferencesProviderProvider or both.
        javax.inject.Provider debugConfig = debugPreferencesProviderProvider = dagger.internal.DoubleCheck.provider(DebugPreferencesProvider_Factory.create(debugPreferencesProvider = DebugPreferences_Factory.create(contextProvider = dagger.internal.InstanceFactory.create(context))));
        // The raw javax.inject.Provider local and userSessionProvider hold the same value. Raw locals skip
        // generic type checks, so passing one in the wrong position of a create call still
        // compiles.
        javax.inject.Provider userSession = userSessionProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (accountRepositoryProvider = AccountRepository_Factory.create(contextProvider, debugConfig)));
        // Needs contextProvider, the debug settings and the userSession local from the line above.
        // The cached wrapper, not firebaseEventTrackerProvider, is what goes into the tracker set.
        bindFirebaseEventTrackerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (firebaseEventTrackerProvider = FirebaseEventTracker_Factory.create(contextProvider, debugPreferencesProviderProvider, userSession)));
        // This tracker factory takes no arguments, so this tracker depends on nothing else in the
        // graph.
        flurryEventTrackerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) FlurryEventTracker_Factory.create());
        // This is the last of the three tracker fields used in the set that follows. Each must be
        // assigned before that set is built.
        bindDebugEventLoggerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (debugEventLoggerProvider = DebugEventLogger_Factory.create(contextProvider, debugPreferencesProviderProvider)));
        // All trackers that the composite tracker dispatches events to
        setOfAnalyticsTrackerProvider = dagger.internal.SetFactory.<AnalyticsTracker>builder(3, 0).addProvider(bindFirebaseEventTrackerProvider).addProvider(flurryEventTrackerProvider).addProvider(bindDebugEventLoggerProvider).build();
        // First transformer argument of the composite. Its factory has no inputs.
        eventSanitizerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) EventSanitizer_Factory.create());
        // The innermost assignment creates debugTagStoreProvider here, and later lines in both
        // passes reuse that field. The mapper also takes the user session, which is assigned
        // above.
        bindUserStatusEventMapperProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (userStatusEventMapperProvider = UserStatusEventMapper_Factory.create(debugTagStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (debugTagStoreImplProvider = DebugTagStoreImpl_Factory.create(debugPreferencesProviderProvider))), userSessionProvider)));
        // The local moduleEventTransformer is passed as the composite's last argument.
        javax.inject.Provider moduleEventTransformer = moduleEventTransformerProvider = dagger.internal.DoubleCheck.provider(ProvideEventTransformerFactory.create());
        // The composite takes the tracker set and the three transformers in this order. It must
        // come after all of them and before any line that passes analyticsTrackerProvider.
        analyticsTrackerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (compositeAnalyticsTrackerProvider = CompositeAnalyticsTracker_Factory.create(setOfAnalyticsTrackerProvider, eventSanitizerProvider, bindUserStatusEventMapperProvider, moduleEventTransformer)));
        // AppPreferences needs only the context. It is assigned here, before the location, network
        // and tracker code that reads it.
        appPreferencesProvider = dagger.internal.DoubleCheck.provider(AppPreferences_Factory.create(contextProvider));
        // No inputs. It must come before DohDns, the HTTP clients and ApiClient, which all receive
        // it.
        remoteConfigManagerProvider = dagger.internal.DoubleCheck.provider(RemoteConfigManagerFactory.create());
        // No inputs. The ktor client and ApiClient later take this field.
        jsonConfigProvider = dagger.internal.DoubleCheck.provider(JsonConfig_Factory.create());
        // Stored without DoubleCheck.provider, unlike most fields. It reads analyticsTrackerProvider, so it
        // must stay below that assignment.
        failedRequestTrackerImplProvider = FailedRequestTrackerImpl_Factory.create(contextProvider, analyticsTrackerProvider);
        // ContextServiceFactory builds the LocationProvider from the context. Only the location
        // center consumes it.
        locationProviderProvider = dagger.internal.DoubleCheck.provider(ContextServiceFactory.create(contextProvider));
        // The options come from the debug settings, and the local locationOptions is passed to
        // LocationCenterImpl next.
        javax.inject.Provider locationOptions = locationOptionsProvider = dagger.internal.DoubleCheck.provider(ProviderBindingFactory.create(debugPreferencesProviderProvider));
        // The local locationCenter and locationSourceProvider are the same value. ParamsProvider on
        // the next line needs it, along with appPreferencesProvider from above.
        javax.inject.Provider locationCenter = locationSourceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (locationCenterImplProvider = LocationCenterImpl_Factory.create(contextProvider, locationProviderProvider, locationOptions)));
        // ParamsProvider draws on the user session, location center, debug preferences and app
        // preferences. All four are assigned earlier, and the HTTP client below receives this
        // provider.
        paramsProviderProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (paramsProviderImplProvider = ParamsProviderImpl_Factory.create(contextProvider, userSessionProvider, locationCenter, debugPreferencesProviderProvider, appPreferencesProvider)));
        // Needs only the context. It is built before both HTTP clients, which share it.
        headerInterceptorProvider = dagger.internal.DoubleCheck.provider(ProvideHeaderInterceptorFactory.create(contextProvider));
        // No inputs. The same cached interceptor reaches the ktor client and the host manager.
        schemeOverrideInterceptorProvider = dagger.internal.DoubleCheck.provider(SchemeOverrideInterceptor_Factory.create());
        // Depends on the debug settings. The same cached interceptor later goes to the ktor
        // client, the OkHttp client and WebSocketService.
        loggingInterceptorProvider = dagger.internal.DoubleCheck.provider(ProvideLoggingInterceptorFactory.create(contextProvider, debugPreferencesProviderProvider));
        // DohDns reads remote config. The local dohDns is the ktor client's last argument on the
        // next line, and the OkHttp client reads the field later.
        javax.inject.Provider dohDns = dohDnsProvider = dagger.internal.DoubleCheck.provider(DohDns_Factory.create(remoteConfigManagerProvider));
        // The ktor client takes nine providers by position: context, debug settings, params, JSON
        // config, the header, scheme override and logging interceptors, remote config and DohDns.
        // All are cached, so the client shares them with the rest of the graph.
        javax.inject.Provider httpClient = httpClientProvider = dagger.internal.DoubleCheck.provider(ProvideHttpClientFactory.create(contextProvider, debugPreferencesProviderProvider, paramsProviderProvider, jsonConfigProvider, headerInterceptorProvider, schemeOverrideInterceptorProvider, loggingInterceptorProvider, remoteConfigManagerProvider, dohDns));
        // CommonApi sits on the ktor client and the params provider. The host manager is its only
        // reader.
        commonApiProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (commonApiImplProvider = CommonApiImpl_Factory.create(contextProvider, httpClient, paramsProviderProvider, debugPreferencesProviderProvider)));
        // No inputs. The local is the host manager's last argument.
        javax.inject.Provider rcHostsReceiver = rcHostsReceiverProvider = dagger.internal.DoubleCheck.provider(RcHostsReceiver_Factory.create());
        // The host manager takes schemeOverrideInterceptorProvider, the same field the HTTP client
        // received. ApiService below needs hostsStorageProvider.
        hostsStorageProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (hostManagerImplProvider = HostManagerImpl_Factory.create(contextProvider, debugPreferencesProviderProvider, commonApiProvider, schemeOverrideInterceptorProvider, appPreferencesProvider, userSessionProvider, rcHostsReceiver)));
        // The innermost assignment sets requestCallbackProvider before ActionTrackerImpl is
        // created over it. TripsInteractor and the main presenter read that field later.
        actionTrackerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (actionTrackerImplProvider = ActionTrackerImpl_Factory.create(requestCallbackProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) ActionHandlerManagerImpl_Factory.create()))));
        // Needs only the context.
        networkManagerProvider = dagger.internal.DoubleCheck.provider(NetworkManager_Factory.create(contextProvider));
        // The local mobileCellHelper is ApiClient's last argument, and VoIpInteractor reads the
        // field later.
        javax.inject.Provider mobileCellHelper = mobileCellHelperProvider = dagger.internal.DoubleCheck.provider(MobileCellHelperFactory.create(contextProvider));
        // ApiClient takes twelve providers in order, ending with mobileCellHelper, and needs the
        // host manager and action tracker assigned above. ApiService is assigned only here, so
        // everything that reads apiServiceProvider has to come after this.
        apiServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (apiClientProvider = ApiClientFactory.create(contextProvider, debugPreferencesProviderProvider, (javax.inject.Provider) failedRequestTrackerImplProvider, hostsStorageProvider, actionTrackerProvider, networkManagerProvider, httpClientProvider, jsonConfigProvider, remoteConfigManagerProvider, paramsProviderProvider, appPreferencesProvider, mobileCellHelper)));
        // The innermost assignment creates localDataSourceProvider here.
        // PushMessagesRepositoryImpl is built over it, and the later repositories reuse the same
        // field.
        javax.inject.Provider pushMessagesRepository = pushMessagesRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (pushMessagesRepositoryImplProvider = PushMessagesRepositoryImpl_Factory.create(localDataSourceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (localDataSourceImplProvider = LocalDataSourceImpl_Factory.create(contextProvider))))));
        // Push messages combine ApiService with the local repository from the line above.
        pushMessageInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (pushMessagesInteractorImplProvider = PushMessagesInteractorImpl_Factory.create(apiServiceProvider, pushMessagesRepository)));
        // Needs only the context.
        pictureCacheProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (pictureCacheImplProvider = PictureCacheImpl_Factory.create(contextProvider)));
        // Stored without DoubleCheck.provider. An assignment expression has the field's declared type,
        // javax.inject.Provider<PushTracker>. The cast is what lets the same object be held as a
        // PushTrackerFactory for the next call.
        PushTrackerFactory pushTrackerFactory = (PushTrackerFactory) (pushTrackerProvider = PushTrackerFactory.create(analyticsTrackerProvider));
        // Takes seven providers, ending with the PushTrackerFactory local. It must follow the push
        // interactor, the local data source, the picture cache and the debug tag store.
        notificationCenterProvider = dagger.internal.DoubleCheck.provider(NotificationCenter_Factory.create(contextProvider, jsonConfigProvider, pushMessageInteractorProvider, localDataSourceProvider, pictureCacheProvider, debugTagStoreProvider, pushTrackerFactory));
        // Needs only the debug tag store, which is assigned earlier in this pass.
        calsavoAccountRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (calsavoAccountRepositoryImplProvider = CalsavoAccountRepositoryImpl_Factory.create(debugTagStoreProvider)));
        // Auth data needs ApiService and the local data source, both assigned above, plus the user
        // session and the debug tag store. Most later interactors read this field.
        authDataRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (authDataRepositoryImplProvider = AuthDataRepositoryImpl_Factory.create(contextProvider, debugPreferencesProviderProvider, apiServiceProvider, localDataSourceProvider, debugTagStoreProvider, userSessionProvider)));
        // CalculateRepositoryImpl has no inputs, and the cached instance is stored as the
        // SettingsStore.
        settingsStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (calculateRepositoryImplProvider = CalculateRepositoryImpl_Factory.create()));
        // A second, separate HTTP client. It shares the header and logging interceptors and DohDns
        // with the ktor client, but receives neither ParamsProvider nor the scheme override
        // interceptor.
        okHttpClientProvider = dagger.internal.DoubleCheck.provider(HttpClientFactory.create(headerInterceptorProvider, loggingInterceptorProvider, dohDnsProvider, remoteConfigManagerProvider));
        // Needs notificationCenterProvider, so it must stay below that assignment.
        // WebSocketService and TripsInteractor receive pushConnectionProvider.
        pushConnectionProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (webSocketInteractorImplProvider = WebSocketInteractorImpl_Factory.create(appPreferencesProvider, authDataRepositoryProvider, notificationCenterProvider)));
        // The local externalAuthProvider is used only by the settings interactor on the next line.
        javax.inject.Provider externalAuthProvider = externalAuthProviderProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) FirebaseTokenProvider_Factory.create());
        // The settings interactor reads the context, debug settings, ApiService, the local data
        // source, app preferences and the token provider.
        settingsInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (settingsInteractorImplProvider = SettingsInteractorImpl_Factory.create(contextProvider, debugPreferencesProviderProvider, apiServiceProvider, localDataSourceProvider, appPreferencesProvider, externalAuthProvider)));
        // The local tripsRepository is handed to TripsInteractor below, and AuthInteractor and
        // DriverInteractor read the field later.
        javax.inject.Provider tripsRepository = tripsRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (tripsRepositoryImplProvider = TripsRepositoryImpl_Factory.create(localDataSourceProvider, debugTagStoreProvider)));
        // The local dorteNexRepository goes to TripsInteractor and to the DorteNex interactor
        // below.
        javax.inject.Provider dorteNexRepository = dorteNexRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (dorteNexRepositoryImplProvider = DorteNexRepositoryImpl_Factory.create(localDataSourceProvider)));
        // TripsInteractor takes nine providers, among them requestCallbackProvider, the push
        // connection and the trips and joint trip repositories. It is also the TripsInteractor
        // that WebSocketService receives.
        tripsInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (tripsInteractorImplProvider = TripsInteractorImpl_Factory.create(apiServiceProvider, requestCallbackProvider, settingsInteractorProvider, (javax.inject.Provider) pushConnectionProvider, authDataRepositoryProvider, tripsRepository, dorteNexRepository, networkManagerProvider, debugTagStoreProvider)));
        // AuctionRepository has no inputs. The local is passed to the auction interactor next.
        javax.inject.Provider auctionRepository = auctionRepositoryProvider = dagger.internal.DoubleCheck.provider(AuctionRepository_Factory.create());
        // The auction interactor must exist before WebSocketService, which takes it.
        auctionInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (auctionInteractorImplProvider = AuctionInteractorImpl_Factory.create(apiServiceProvider, auctionRepository, authDataRepositoryProvider)));
        // The local voIpInteractor goes to WebSocketService, and the ticket, chat, trip and
        // tracking code reads the field.
        javax.inject.Provider voIpInteractor = voIpInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (voIpInteractorImplProvider = VoIpInteractorImpl_Factory.create(contextProvider, mobileCellHelperProvider, appPreferencesProvider)));
        // WebSocketService needs the OkHttp client plus the push connection, trips and auction
        // interactors, the location center and VoIP. It must come after all of them.
        // AuthRepository in initialize2 receives it.
        webSocketServiceProvider = dagger.internal.DoubleCheck.provider(WebSocketService_Factory.create(contextProvider, okHttpClientProvider, (javax.inject.Provider) debugPreferencesProviderProvider, (javax.inject.Provider) pushConnectionProvider, tripsInteractorProvider, auctionInteractorProvider, locationSourceProvider, voIpInteractor, remoteConfigManagerProvider, loggingInterceptorProvider));
        // TicketsInteractorImpl needs only ApiService and is stored as TicketsRepository.
        ticketsRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (ticketsInteractorImplProvider = TicketsInteractorImpl_Factory.create(apiServiceProvider)));
        // OrderRepositoryImpl has no inputs and is stored as the shared OrderStateStore.
        orderStateStoreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (orderRepositoryImplProvider = OrderRepositoryImpl_Factory.create()));
        // No inputs. The order listeners and AuthInteractor share it.
        orderFilterProvider = dagger.internal.DoubleCheck.provider(OrderFilter_Factory.create());
        // Reuses the dorteNexRepository local and the settings interactor, so it must follow both.
        dorteNexInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (dorteNexInteractorImplProvider = DorteNexInteractorImpl_Factory.create(apiServiceProvider, authDataRepositoryProvider, dorteNexRepository, settingsInteractorProvider)));
        // Built over the local data source and remote config. The local feeds the notifications
        // interactor on the next line.
        javax.inject.Provider notificationsRepository = notificationsRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (notificationsRepositoryImplProvider = NotificationsRepositoryImpl_Factory.create(localDataSourceProvider, remoteConfigManagerProvider)));
        // Last line of the first pass. NotificationsInteractorImpl is stored as
        // PushMessageRepository, which PushService and base activities receive.
        pushMessageRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (notificationsInteractorImplProvider = NotificationsInteractorImpl_Factory.create(contextProvider, notificationsRepository, authDataRepositoryProvider, apiServiceProvider)));
    }

    /**
     * Runs after initialize and reads many fields it assigned, for example apiServiceProvider,
     * localDataSourceProvider and authDataRepositoryProvider.
     */
    private void initialize2(Context context) {
        // Payments storage sits on the local data source and the debug tag store. The local
        // paymentsRepository feeds the interactor next.
        javax.inject.Provider paymentsRepository = paymentsRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (paymentsRepositoryImplProvider = PaymentsRepositoryImpl_Factory.create(localDataSourceProvider, debugTagStoreProvider)));
        // The cached PaymentsInteractorImpl is exposed as PaymentRepository.
        paymentRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (paymentsInteractorImplProvider = PaymentsInteractorImpl_Factory.create(contextProvider, apiServiceProvider, debugTagStoreProvider, authDataRepositoryProvider, paymentsRepository)));
        // Menu state storage reads the local data source and auth data. MenuInteractor is its only
        // reader.
        tariffRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (menuStateRepositoryImplProvider = MenuStateRepositoryImpl_Factory.create(localDataSourceProvider, authDataRepositoryProvider)));
        javax.inject.Provider cityInteractor;
        // The local is declared first and assigned together with the field, so both hold the same
        // cached provider. AuthInteractor receives the local, and everything else reads the field.
        cityInteractorProvider = cityInteractor = dagger.internal.DoubleCheck.provider(cityInteractorImplProvider = CityInteractorImpl_Factory.create(authDataRepositoryProvider, apiServiceProvider));
        // Built over the local data source. The local calculateDataSource feeds the tariffs
        // interactor next.
        javax.inject.Provider calculateDataSource = calculateDataSourceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (calculateDataSourceImplProvider = CalculateDataSourceImpl_Factory.create(localDataSourceProvider)));
        // Tariffs need the calculate data source from the line above, plus auth data and
        // ApiService.
        tariffsInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (tariffsInteractorImplProvider = TariffsInteractorImpl_Factory.create(contextProvider, calculateDataSource, authDataRepositoryProvider, apiServiceProvider)));
        // The trip price interactor uses settingsStoreProvider from the first pass as its store.
        tripPriceInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (calculateInteractorImplProvider = CalculateInteractorImpl_Factory.create(apiServiceProvider, settingsStoreProvider)));
        // AnalyticsTrackerFactory builds the LocationReceiver over the cached location source.
        locationReceiverProvider = dagger.internal.DoubleCheck.provider(AnalyticsTrackerFactory.create(locationSourceProvider));
        // The favorites repository reads the debug tag store and the local data source, and is
        // stored as TemplateRepository.
        templateRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (favoritesRepositoryImplProvider = FavoritesRepositoryImpl_Factory.create(debugTagStoreProvider, localDataSourceProvider)));
        // Built over auth data and the debug tag store. City change, order and view model code
        // read it.
        countryInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (countryInteractorImplProvider = CountryInteractorImpl_Factory.create(authDataRepositoryProvider, debugTagStoreProvider)));
        // The local phonesProvider is passed to OrderInteractor, and later code reads
        // phonesProviderProvider.
        javax.inject.Provider phonesProvider = phonesProviderProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (phonesInteractorImplProvider = PhonesInteractorImpl_Factory.create(authDataRepositoryProvider)));
        // OrderInteractor takes ten providers by position, the order state store, the phones
        // provider and the template repository among them. Every argument must be assigned
        // before this line.
        orderInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (orderInteractorImplProvider = OrderInteractorImpl_Factory.create(authDataRepositoryProvider, settingsStoreProvider, locationSourceProvider, phonesProvider, orderStateStoreProvider, tripsInteractorProvider, templateRepositoryProvider, (javax.inject.Provider) tariffsInteractorProvider, paymentRepositoryProvider, apiServiceProvider)));
        // Favorites needs the template repository assigned above. AuthInteractor and logout take
        // it.
        favoritesInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (favoritesInteractorImplProvider = FavoritesInteractorImpl_Factory.create(apiServiceProvider, templateRepositoryProvider)));
        // Reads the push connection from the first pass. MenuInteractor and base activities take
        // this.
        socketMessagesInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (socketMessagesInteractorImplProvider = SocketMessagesInteractorImpl_Factory.create(pushConnectionProvider)));
        // Menu reads tariffRepositoryProvider, which holds the menu state repository, plus the
        // push connection and socket messages, so it follows all three.
        menuInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (menuInteractorImplProvider = MenuInteractorImpl_Factory.create(tariffRepositoryProvider, pushConnectionProvider, socketMessagesInteractorProvider, authDataRepositoryProvider)));
        // ProfileInteractorImpl reads the notification center from the first pass and is stored
        // directly as ProfileService.
        profileServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) ProfileInteractorImpl_Factory.create(appPreferencesProvider, authDataRepositoryProvider, notificationCenterProvider));
        // Needs only the context. AuthInteractor takes it below.
        shortcutUpdaterProvider = dagger.internal.DoubleCheck.provider(ShortcutUpdater_Factory.create(contextProvider));
        // AuthRepository takes 23 providers by position, including webSocketServiceProvider from
        // initialize and the local cityInteractor. Many of them are raw javax.inject.Provider, so a wrong order
        // can compile. Every argument must be assigned before this line.
        authInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (authInteractorImplProvider = AuthInteractorImpl_Factory.create(contextProvider, apiServiceProvider, hostsStorageProvider, tripsRepositoryProvider, authDataRepositoryProvider, calsavoAccountRepositoryProvider, userSessionProvider, webSocketServiceProvider, appPreferencesProvider, pictureCacheProvider, (javax.inject.Provider) ticketsRepositoryProvider, settingsInteractorProvider, (javax.inject.Provider) profileServiceProvider, orderFilterProvider, locationSourceProvider, notificationCenterProvider, favoritesInteractorProvider, shortcutUpdaterProvider, tariffsInteractorProvider, (javax.inject.Provider) paymentRepositoryProvider, menuInteractorProvider, cityInteractor,
                remoteConfigManagerProvider)));
        // Needs the auth interactor from the line above besides the city and country interactors.
        changeCityInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (changeCityInteractorImplProvider = ChangeCityInteractorImpl_Factory.create(cityInteractorProvider, countryInteractorProvider, authInteractorProvider)));
        // SuggestAddressInteractorImpl, stored as RouteSession, reads ApiService, the location
        // source, settings and auth data.
        routeSessionProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (suggestAddressInteractorImplProvider = SuggestAddressInteractorImpl_Factory.create(apiServiceProvider, locationSourceProvider, settingsInteractorProvider, authDataRepositoryProvider)));
        // Logout takes authInteractorProvider, so it must come after the AuthRepository line.
        calculateTriggerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (logoutInteractorImplProvider = LogoutInteractorImpl_Factory.create(authInteractorProvider, (javax.inject.Provider) routeSessionProvider, menuInteractorProvider, favoritesInteractorProvider, orderInteractorProvider)));
        // DriverInteractorImpl reads the trips repository and settings from the first pass.
        driverInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) DriverInteractorImpl_Factory.create(apiServiceProvider, authDataRepositoryProvider, tripsRepositoryProvider, settingsInteractorProvider));
        // Needs only ApiService.
        addressesInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (addressesInteractorImplProvider = AddressesInteractorImpl_Factory.create(apiServiceProvider)));
        // Built over the local data source and remote config. The splash, DorteNex, view model and
        // payments code share it.
        onboardingRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (onboardingRepositoryImplProvider = OnboardingRepositoryImpl_Factory.create(localDataSourceProvider, remoteConfigManagerProvider)));
        // Needs only the context. The auth, splash, main, login and tracking presenters read it.
        navigateInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (navigateInteractorImplProvider = NavigateInteractorImpl_Factory.create(contextProvider)));
        // InAppUpdateManager is exposed as ScreenRouter, which the main presenter reads.
        screenRouterProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) InAppUpdateManager_Factory.create(contextProvider));
        // OrderDesignChecker, stored as FlagSource, combines auth data, remote config and the
        // debug settings. The auth presenters and the main and address picker factories read it.
        flagSourceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) OrderDesignChecker_Factory.create(authDataRepositoryProvider, remoteConfigManagerProvider, debugPreferencesProviderProvider));
        // ServerDataSender needs only ApiService and is stored as PointInteractor.
        pointInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) ServerDataSender_Factory.create(apiServiceProvider));
        // RemoteStringManager reads the context and ApiService. It is injected into base
        // activities and fragments.
        remoteStringSourceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) RemoteStringManager_Factory.create(contextProvider, apiServiceProvider));
        // TripContactsInteractorImpl needs only ApiService and is stored as CallContactService.
        callContactServiceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) TripContactsInteractorImpl_Factory.create(apiServiceProvider));
        // No inputs. It is read by the splash presenter and the app link handler.
        pushNotifierProvider = dagger.internal.DoubleCheck.provider(PushNotifier_Factory.create());
        // The local mapStyleSource is the map initializer's second argument below.
        javax.inject.Provider mapStyleSource = mapStyleSourceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) MapStyleManagerImpl_Factory.create(contextProvider));
        // mapInitializerImplProvider is the one map initializer, created over the map style source
        // from the line above.
        tileSourceLoaderProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (mapInitializerImplProvider = MapInitializerImpl_Factory.create(contextProvider, mapStyleSource, debugPreferencesProviderProvider)));
        // The wear trip source picks one of the two managers assigned on the line before it.
        wearTripSourceProvider = dagger.internal.DoubleCheck.provider(PaymentGatewayFactory.create(huaweiWearManagerProvider = dagger.internal.DoubleCheck.provider(HuaweiWearManager_Factory.create(contextProvider)), wearSyncReceiverProvider = dagger.internal.DoubleCheck.provider(WearSyncReceiver::new)));
        // The file downloader reuses the ktor client from the first pass.
        fileDownloaderProvider = dagger.internal.DoubleCheck.provider(FileDownloader_Factory.create(httpClientProvider));
        // Cancel reasons need only ApiService.
        cancelReasonsInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (tripCancelReasonsInteractorImplProvider = TripCancelReasonsInteractorImpl_Factory.create(apiServiceProvider)));
        // WebViewInteractorImpl needs only ApiService and is stored as ServerTextSource.
        serverTextSourceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (webViewInteractorImplProvider = WebViewInteractorImpl_Factory.create(apiServiceProvider)));
        // Reads ApiService and the Calsavo account repository from the first pass.
        calsavoInteractorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (calsavoInteractorImplProvider = CalsavoInteractorImpl_Factory.create(apiServiceProvider, calsavoAccountRepositoryProvider)));
        // Not wrapped by DoubleCheck.provider. provideOrderActionsListener() builds its own instance and does
        // not read this field.
        orderActionsListenerProvider = ClientFactory.create(analyticsTrackerProvider, orderFilterProvider);
        // Like the other tracker fields set here, these are stored without DoubleCheck.provider, so each
        // screen built from them gets its own tracker object.
        registrationTrackerProvider = BalanceRepositoryFactory.create(analyticsTrackerProvider);
        // Read only by the login phone presenter factory.
        phoneInputEventsProvider = TariffRepositoryFactory.create(analyticsTrackerProvider);
        // Read only by the order presenter factory, together with the shared order filter.
        orderScreenListenerProvider = OrderScreenListenerFactory.create(analyticsTrackerProvider, orderFilterProvider);
        // Stored straight from the factory without DoubleCheck.provider. provideOrderStatusCallback() does not
        // read this field.
        orderStatusCallbackProvider = ClientProviderFactory11.create(analyticsTrackerProvider);
    }

    /**
     * Each create method rejects a null module with NullPointerException before constructing
     * anything. It returns a fresh subcomponent on every call; none is cached.
     */
    @Override
    public AppSubcomponent createAppSubcomponent(final OrderPresenterModule module) {
        dagger.internal.Preconditions.checkNotNull(module);
        // The activity subcomponent builds its city view and auth presenter providers from this
        // module in its constructor.
        return new ActivityInjectors(module);
    }

    /**
     * Fragments get their own auth presenter cache from OrderAddressModule, separate from the one
     * in the activity subcomponent.
     */
    @Override
    public FragmentComponent createFragmentComponent(final OrderAddressModule module) {
        dagger.internal.Preconditions.checkNotNull(module);
        // FragmentInjectorsImpl builds its city view and auth presenter providers from this module
        // at once.
        return new FragmentInjectorsImpl(module);
    }

    /**
     * Returns the subcomponent that hands out dialog and panel injectors. Each of those injectors
     * takes its own module.
     */
    @Override
    public ServiceComponent createServiceComponent(final BaseFragmentModule module) {
        dagger.internal.Preconditions.checkNotNull(module);
        return new ServiceInjectors(module);
    }

    /**
     * Background services get a third auth presenter cache, built from BaseServiceFactory.
     */
    @Override
    public ServiceSubcomponent createServiceSubcomponent(final BaseServiceFactory module) {
        dagger.internal.Preconditions.checkNotNull(module);
        return new ServiceSubcomponentImpl(module);
    }

    /**
     * Each AppLinkInjector caches its own DeeplinkHandler.
     */
    @Override
    public AppLinkActivityInjector createAppLinkActivityInjector(final AnalyticsFactory module) {
        dagger.internal.Preconditions.checkNotNull(module);
        return new AppLinkInjector(module);
    }

    /**
     * Returns a fresh builder on every call, so an owner set on one builder never leaks into
     * another.
     */
    @Override
    public ViewModelFactoryProvider.ViewModelFactoryProviderBuilder createViewModelFactoryBuilder() {
        return new LifecycleComponentBuilder();
    }

    @Override
    public void injectApplication(final PriravikApplication application) {
        // Delegates to the private injector, which fills five members of the application.
        injectPriravikApplication(application);
    }

    /**
     * commonAnalytics comes from a method call, so the application receives its own
     * CommonAnalyticsImpl instance. The other fields come from the shared providers.
     */
    private PriravikApplication injectPriravikApplication(final PriravikApplication instance) {
        // Debug settings, remote config, the notification center and preferences all come from
        // cached root providers, so the application holds the same objects that activities and
        // services receive.
        PriravikApplication_MembersInjector.injectDebugManagerWrapper(instance, AppComponent2.this.debugPreferencesProviderProvider.get());
        PriravikApplication_MembersInjector.injectCommonAnalytics(instance, AppComponent2.this.createCommonAnalyticsImpl());
        PriravikApplication_MembersInjector.injectRemoteConfigManager(instance, AppComponent2.this.remoteConfigManagerProvider.get());
        PriravikApplication_MembersInjector.injectNotificationCenter(instance, AppComponent2.this.notificationCenterProvider.get());
        PriravikApplication_MembersInjector.injectPrefs(instance, AppComponent2.this.appPreferencesProvider.get());
        return instance;
    }

    @Override
    public void injectDebugActivity(final DebugActivity activity) {
        // DebugActivity gets the host manager, web socket service, debug settings and local data
        // source directly from the root. It is not injected through ActivityInjectors.
        injectDebugActivity2(activity);
    }

    private DebugActivity injectDebugActivity2(final DebugActivity instance) {
        // The host manager here is the same cached HostsStorage that ApiClient and AuthInteractor
        // hold.
        DebugActivity_MembersInjector.injectHostManager(instance, AppComponent2.this.hostsStorageProvider.get());
        DebugActivity_MembersInjector.injectWebSocketService(instance, AppComponent2.this.webSocketServiceProvider.get());
        DebugActivity_MembersInjector.injectDebugManagerWrapper(instance, AppComponent2.this.debugPreferencesProviderProvider.get());
        // The local data source is the cached instance that the repositories share.
        DebugActivity_MembersInjector.injectLocalDataSource(instance, AppComponent2.this.localDataSourceProvider.get());
        return instance;
    }

    @Override
    public void injectDebugSettings(final DebugPreferencesProvider debugSettings) {
        injectDebugSettings2(debugSettings);
    }

    private DebugPreferencesProvider injectDebugSettings2(final DebugPreferencesProvider instance) {
        return instance;
    }

    @Override
    public void injectMascotImageView(final MascotImageView mascotImageView) {
        // Widgets are injected straight from the root, without a subcomponent.
        injectMascotImageView2(mascotImageView);
    }

    /**
     * Receives the same auth, picture cache and remote-config providers as the activities, so any
     * caching in those providers applies across views and activities alike.
     */
    private MascotImageView injectMascotImageView2(final MascotImageView instance) {
        MascotImageView_MembersInjector.injectAuthInteractor(instance, (AuthRepository) AppComponent2.this.authInteractorProvider.get());
        MascotImageView_MembersInjector.injectPictureCache(instance, AppComponent2.this.pictureCacheProvider.get());
        MascotImageView_MembersInjector.injectRemoteConfigManager(instance, AppComponent2.this.remoteConfigManagerProvider.get());
        return instance;
    }

    /**
     * Same pattern as MascotImageView, without the picture cache.
     */
    @Override
    public void injectLogoImageView(final LogoImageVIew logoImageView) {
        injectLogoImageVIew(logoImageView);
    }

    private LogoImageVIew injectLogoImageVIew(final LogoImageVIew instance) {
        // The auth interactor here is the cached AuthRepository that the activities also receive.
        LogoImageVIew_MembersInjector.injectAuthInteractor(instance, (AuthRepository) AppComponent2.this.authInteractorProvider.get());
        LogoImageVIew_MembersInjector.injectRemoteConfigManager(instance, AppComponent2.this.remoteConfigManagerProvider.get());
        return instance;
    }

    /**
     * The progress bar view gets the picture cache and the auth interactor from the root.
     */
    @Override
    public void injectProgressBar(final PriravikProgressBar progressBar) {
        injectPriravikProgressBar(progressBar);
    }

    private PriravikProgressBar injectPriravikProgressBar(final PriravikProgressBar instance) {
        PriravikProgressBar_MembersInjector.injectPictureCache(instance, AppComponent2.this.pictureCacheProvider.get());
        PriravikProgressBar_MembersInjector.injectAuthInteractor(instance, (AuthRepository) AppComponent2.this.authInteractorProvider.get());
        return instance;
    }

    @Override
    public void injectCurrencyEditText(final CurrencyEditText currencyEditText) {
        // Only one member is set.
        injectCurrencyEditText2(currencyEditText);
    }

    private CurrencyEditText injectCurrencyEditText2(final CurrencyEditText instance) {
        // The cached debug tag store goes into the field named memory cache.
        CurrencyEditText_MembersInjector.injectMemoryCache(instance, AppComponent2.this.debugTagStoreProvider.get());
        return instance;
    }

    @Override
    public void injectNotificationReceiver(final NotificationBroadcastReceiver receiver) {
        // Receivers are injected straight from the root.
        injectNotificationBroadcastReceiver(receiver);
    }

    private NotificationBroadcastReceiver injectNotificationBroadcastReceiver(final NotificationBroadcastReceiver instance) {
        // The notification center and the push interactor are both cached root singletons.
        NotificationBroadcastReceiver_MembersInjector.injectNotificationCenter(instance, AppComponent2.this.notificationCenterProvider.get());
        NotificationBroadcastReceiver_MembersInjector.injectPushMessagesInteractor(instance, AppComponent2.this.pushMessageInteractorProvider.get());
        return instance;
    }

    @Override
    public void injectScheduledNotificationReceiver(final ScheduledNotificationReceiver receiver) {
        // The scheduled receiver takes the auth interactor and the notification center.
        injectScheduledNotificationReceiver2(receiver);
    }

    private ScheduledNotificationReceiver injectScheduledNotificationReceiver2(final ScheduledNotificationReceiver instance) {
        ScheduledNotificationReceiver_MembersInjector.injectAuthInteractor(instance, (AuthRepository) AppComponent2.this.authInteractorProvider.get());
        ScheduledNotificationReceiver_MembersInjector.injectNotificationCenter(instance, AppComponent2.this.notificationCenterProvider.get());
        return instance;
    }

    @Override
    public void injectTicketMessagesAdapter(final TicketMessagesAdapter adapter) {
        // The ticket adapter needs only the auth interactor.
        injectTicketMessagesAdapter2(adapter);
    }

    private TicketMessagesAdapter injectTicketMessagesAdapter2(final TicketMessagesAdapter instance) {
        TicketMessagesAdapter_MembersInjector.injectAuthInteractor(instance, (AuthRepository) AppComponent2.this.authInteractorProvider.get());
        return instance;
    }

    @Override
    public void injectRoutePointAdapter(final RoutePointAdapter adapter) {
        // The route adapter gets the cached auth interactor and a per-adapter analytics object.
        injectRoutePointAdapter2(adapter);
    }

    private RoutePointAdapter injectRoutePointAdapter2(final RoutePointAdapter instance) {
        RoutePointAdapter_MembersInjector.injectAuthInteractor(instance, (AuthRepository) AppComponent2.this.authInteractorProvider.get());
        // Built per adapter by provideBrariTixMainTracker(), so adapters do not share this
        // tracker.
        RoutePointAdapter_MembersInjector.injectRouteAdapterAnalytics(instance, AppComponent2.this.provideBrariTixMainTracker());
        return instance;
    }

    @Override
    public void injectFavoritesAdapter(final FavoritesAdapter adapter) {
        // The favorites adapter needs only the auth interactor.
        injectFavoritesAdapter2(adapter);
    }

    private FavoritesAdapter injectFavoritesAdapter2(final FavoritesAdapter instance) {
        FavoritesAdapter_MembersInjector.injectAuthInteractor(instance, AppComponent2.this.authInteractorProvider.get());
        return instance;
    }

    @Override
    public void injectPremiumPromoAdapter(final PremiumPromoAdapter adapter) {
        // The promo adapter needs only the picture cache.
        injectPremiumPromoAdapter2(adapter);
    }

    private PremiumPromoAdapter injectPremiumPromoAdapter2(final PremiumPromoAdapter instance) {
        // Set through the adapter's own setter rather than a MembersInjector.
        instance.setPictureCache(AppComponent2.this.pictureCacheProvider.get());
        return instance;
    }

    @Override
    public void injectStyledDialogFragment(final StyledDialogFragment styledDialogFragment) {
        // The styled dialog gets the picture cache, remote config and debug settings, all cached.
        injectStyledDialogFragment2(styledDialogFragment);
    }

    private StyledDialogFragment injectStyledDialogFragment2(final StyledDialogFragment instance) {
        StyledDialogFragment_MembersInjector.injectPictureCache(instance, AppComponent2.this.pictureCacheProvider.get());
        StyledDialogFragment_MembersInjector.injectRemoteConfigManager(instance, AppComponent2.this.remoteConfigManagerProvider.get());
        StyledDialogFragment_MembersInjector.injectDebugManager(instance, AppComponent2.this.debugPreferencesProviderProvider.get());
        return instance;
    }

    @Override
    public void injectMapStyleStorage(final MapStyleStorage mapStyleStorage) {
        // Map style storage needs only the file downloader.
        injectMapStyleStorage2(mapStyleStorage);
    }

    private MapStyleStorage injectMapStyleStorage2(final MapStyleStorage instance) {
        // The cached FileDownloader, built over the ktor client.
        MapStyleStorage_MembersInjector.injectFileDownloader(instance, AppComponent2.this.fileDownloaderProvider.get());
        return instance;
    }

    @Override
    public void injectPushService(final PushService pushService) {
        // PushService is injected straight from the root with six cached members.
        injectPushService2(pushService);
    }

    private PushService injectPushService2(final PushService instance) {
        PushService_MembersInjector.injectNotificationCenter(instance, AppComponent2.this.notificationCenterProvider.get());
        PushService_MembersInjector.injectAuthInteractor(instance, (AuthRepository) AppComponent2.this.authInteractorProvider.get());
        // The member named notifications interactor receives the PushMessageRepository binding,
        // which is the cached NotificationsInteractorImpl.
        PushService_MembersInjector.injectNotificationsInterator(instance, AppComponent2.this.pushMessageRepositoryProvider.get());
        // The member named user preferences cache receives the cached user session.
        PushService_MembersInjector.injectUserPreferencesCacheImpl(instance, AppComponent2.this.userSessionProvider.get());
        PushService_MembersInjector.injectSettingsInteractor(instance, (app.interactor.SettingsInteractor) AppComponent2.this.settingsInteractorProvider.get());
        PushService_MembersInjector.injectPushMessagesInteractor(instance, AppComponent2.this.pushMessageInteractorProvider.get());
        return instance;
    }

    /**
     * Injects AppLinkActivity. Its single dependency is set up once in the constructor, so injecting
     * several activities through one instance reuses the same handler provider.
     */
    private final class AppLinkInjector implements AppLinkActivityInjector {
        /**
         * Cached per AppLinkInjector instance. The handler is created on the first inject and
         * reused for later ones.
         */
        private javax.inject.Provider<DeeplinkHandler> appLinkHandler;

        private AppLinkInjector(final AnalyticsFactory analyticsFactory) {
            initialize(analyticsFactory);
        }

        private void initialize(final AnalyticsFactory analyticsFactory) {
            // OrderGatewayFactory combines this injector's module with the root push notifier.
            this.appLinkHandler = dagger.internal.DoubleCheck.provider(OrderGatewayFactory.create(analyticsFactory, AppComponent2.this.pushNotifierProvider));
        }

        @Override
        public void inject(final AppLinkActivity activity) {
            injectAppLinkActivity(activity);
        }

        private AppLinkActivity injectAppLinkActivity(final AppLinkActivity instance) {
            // Each inject through this injector passes the same handler object.
            AppLinkActivity_MembersInjector.injectAppLinkPresenter(instance, appLinkHandler.get());
            return instance;
        }
    }

    /**
     * Builder for LifecycleComponentImpl. The owner must be given before build; the builder can be
     * reused, and each build creates a new LifecycleComponentImpl for the most recent owner.
     */
    private final class LifecycleComponentBuilder implements ViewModelFactoryProvider.ViewModelFactoryProviderBuilder {
        /**
         * The last value given to withOwner, and null until then.
         */
        private androidx.lifecycle.SavedStateHandle lifecycleOwner;

        @Override
        public ViewModelFactoryProvider build() {
            // Throws IllegalStateException when withOwner was never called, rather than passing
            // null into LifecycleComponentImpl.
            dagger.internal.Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.SavedStateHandle.class);
            // Each build creates fresh view model providers, so view models from two built
            // components are separate objects.
            return new LifecycleComponentImpl(lifecycleOwner);
        }

        @Override
        public LifecycleComponentBuilder withOwner(androidx.lifecycle.SavedStateHandle lifecycleOwner) {
            // A null owner is rejected here with NullPointerException, so a null can never reach
            // build.
            this.lifecycleOwner = dagger.internal.Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }
    }

    private final class LifecycleComponentImpl implements ViewModelFactoryProvider {
        /**
         * Each of the first seven view models has a raw factory field and a DoubleCheck wrapper.
         * Only the wrappers go into the map, so within one component each view model class yields
         * one instance.
         */
        private javax.inject.Provider<OnboardingViewModel> onboardingViewModelProvider;
        private javax.inject.Provider<ViewModel> onboardingViewModelFactory;
        private javax.inject.Provider<CreateCalsavoPersonalInfoViewModel> calsavoPersonalInfoViewModelProvider;
        private javax.inject.Provider<ViewModel> calsavoPersonalInfoViewModelFactory;
        private javax.inject.Provider<CreateCalsavoConfirmCodeViewModel> calsavoConfirmCodeViewModelProvider;
        private javax.inject.Provider<ViewModel> calsavoConfirmCodeViewModelFactory;
        private javax.inject.Provider<CalsavoWalletTopUpViewModel> calsavoWalletTopUpViewModelProvider;
        private javax.inject.Provider<ViewModel> calsavoWalletTopUpViewModelFactory;
        private javax.inject.Provider<TripsViewModel> tripsViewModelProvider;
        private javax.inject.Provider<ViewModel> tripsViewModelFactory;
        private javax.inject.Provider<FavoritesViewModel> favoritesViewModelProvider;
        private javax.inject.Provider<ViewModel> favoritesViewModelFactory;
        private javax.inject.Provider<MenuViewModel> menuViewModelProvider;
        private javax.inject.Provider<ViewModel> menuViewModelFactory;
        /**
         * The last four view models keep only the cached wrapper, and their factories are created
         * inline in setupViewModels.
         */
        private javax.inject.Provider<ViewModel> cpfViewModelFactory;
        private javax.inject.Provider<ViewModel> orderPanelViewModelFactory;
        private javax.inject.Provider<ViewModel> orderMapViewModelFactory;
        private javax.inject.Provider<ViewModel> orderServiceViewModelFactory;

        /**
         * All provider setup happens eagerly in the constructor, before viewModelFactories() can be
         * called.
         */
        private LifecycleComponentImpl(androidx.lifecycle.SavedStateHandle owner) {
            // The constructor runs setupViewModels before the component is handed back.
            setupViewModels(owner);
        }

        /**
         * Every provider here is created per LifecycleComponentImpl instance, so components built
         * for different owners hold separate provider objects.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void setupViewModels(androidx.lifecycle.SavedStateHandle owner) {
            // The onboarding view model needs only the onboarding repository.
            this.onboardingViewModelProvider = OnboardingViewModel_Factory.create(AppComponent2.this.onboardingRepositoryProvider);
            this.onboardingViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) onboardingViewModelProvider);
            // Takes the profile service, phones, auth and ApiService, in that positional order.
            this.calsavoPersonalInfoViewModelProvider = CreateCalsavoPersonalInfoViewModel_Factory.create(AppComponent2.this.profileServiceProvider, AppComponent2.this.phonesProviderProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.apiServiceProvider);
            this.calsavoPersonalInfoViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) calsavoPersonalInfoViewModelProvider);
            // Takes ApiService, onboarding, the account repository, auth and phones, in that
            // order.
            this.calsavoConfirmCodeViewModelProvider = CreateCalsavoConfirmCodeViewModel_Factory.create((javax.inject.Provider) AppComponent2.this.apiServiceProvider, AppComponent2.this.onboardingRepositoryProvider, AppComponent2.this.calsavoAccountRepositoryProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.phonesProviderProvider);
            this.calsavoConfirmCodeViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) calsavoConfirmCodeViewModelProvider);
            // The wallet top-up view model needs only the Calsavo interactor.
            this.calsavoWalletTopUpViewModelProvider = CalsavoWalletTopUpViewModel_Factory.create(AppComponent2.this.calsavoInteractorProvider);
            this.calsavoWalletTopUpViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) calsavoWalletTopUpViewModelProvider);
            // TripsViewModel receives orderStatusCallbackProvider, the unscoped tracker provider
            // from the second pass, along with six cached root providers.
            this.tripsViewModelProvider = TripsViewModel_Factory.create((javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.paymentRepositoryProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.orderInteractorProvider, AppComponent2.this.orderStatusCallbackProvider, AppComponent2.this.debugTagStoreProvider);
            this.tripsViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) tripsViewModelProvider);
            // Favorites combines the debug tag store, favorites, auth, order state, order
            // interactor and route session.
            this.favoritesViewModelProvider = FavoritesViewModel_Factory.create(AppComponent2.this.debugTagStoreProvider, (javax.inject.Provider) AppComponent2.this.favoritesInteractorProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.orderStateStoreProvider, AppComponent2.this.orderInteractorProvider, AppComponent2.this.routeSessionProvider);
            this.favoritesViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) favoritesViewModelProvider);
            // The menu view model takes ten root providers by position, from debug settings to the
            // debug tag store.
            this.menuViewModelProvider = MenuViewModel_Factory.create(AppComponent2.this.debugPreferencesProviderProvider, AppComponent2.this.remoteConfigManagerProvider, AppComponent2.this.onboardingRepositoryProvider, AppComponent2.this.calsavoAccountRepositoryProvider, AppComponent2.this.calsavoInteractorProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.phonesProviderProvider, AppComponent2.this.profileServiceProvider, (javax.inject.Provider) AppComponent2.this.menuInteractorProvider, AppComponent2.this.debugTagStoreProvider);
            this.menuViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) menuViewModelProvider);
            // The CPF view model needs only the profile service and ApiService.
            this.cpfViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) CPFViewModel_Factory.create(AppComponent2.this.profileServiceProvider, AppComponent2.this.apiServiceProvider));
            // An unscoped lambda: each get() runs the constructor again over four cached root
            // objects, so the order panel and order service view models can each hold their own
            // CheckOrderInteractorImpl while sharing what it wraps.
            javax.inject.Provider<SessionLoader> checkOrderInteractorProvider = () -> new CheckOrderInteractorImpl(AppComponent2.this.orderStateStoreProvider.get(), AppComponent2.this.orderInteractorProvider.get(), AppComponent2.this.tariffsInteractorProvider.get(), AppComponent2.this.countryInteractorProvider.get());
            // The order panel takes ten providers, including the check-order lambda declared
            // above.
            this.orderPanelViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) OrderPanelViewModel_Factory.create(AppComponent2.this.contextProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.orderInteractorProvider, AppComponent2.this.orderStateStoreProvider, AppComponent2.this.tripPriceInteractorProvider, checkOrderInteractorProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.paymentRepositoryProvider, AppComponent2.this.routeSessionProvider, AppComponent2.this.debugTagStoreProvider));
            // The order map view model takes eleven root providers, from order state to the
            // location source.
            this.orderMapViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) OrderMapViewModel_Factory.create(AppComponent2.this.orderStateStoreProvider, AppComponent2.this.settingsStoreProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.settingsInteractorProvider, AppComponent2.this.orderInteractorProvider, (javax.inject.Provider) AppComponent2.this.addressesInteractorProvider, AppComponent2.this.routeSessionProvider, AppComponent2.this.changeCityInteractorProvider, (javax.inject.Provider) AppComponent2.this.cityInteractorProvider, AppComponent2.this.countryInteractorProvider, AppComponent2.this.locationSourceProvider));
            // The order service view model takes fifteen providers, including the check-order
            // lambda, the location receiver and city change.
            this.orderServiceViewModelFactory = dagger.internal.DoubleCheck.provider((javax.inject.Provider) OrderServiceViewModel_Factory.create(AppComponent2.this.appPreferencesProvider, AppComponent2.this.locationReceiverProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.orderStateStoreProvider, AppComponent2.this.orderInteractorProvider, checkOrderInteractorProvider, AppComponent2.this.tripPriceInteractorProvider, AppComponent2.this.settingsStoreProvider, AppComponent2.this.paymentRepositoryProvider, AppComponent2.this.tripsInteractorProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.routeSessionProvider, AppComponent2.this.cityInteractorProvider, AppComponent2.this.changeCityInteractorProvider, AppComponent2.this.phonesProviderProvider));
        }

        // Each view model class mapped to its scoped provider.
        @Override
        public java.util.Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelFactories() {
            // The expected size of 11 matches the number of put calls. It only presizes the
            // builder. Guava's build() throws IllegalArgumentException if the same class is put twice.
            // The returned map cannot be modified by callers, and it iterates in insertion order.
            return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>builderWithExpectedSize(11)
                    .put(OnboardingViewModel.class, onboardingViewModelFactory)
                    .put(CreateCalsavoPersonalInfoViewModel.class, calsavoPersonalInfoViewModelFactory)
                    .put(CreateCalsavoConfirmCodeViewModel.class, calsavoConfirmCodeViewModelFactory)
                    .put(CalsavoWalletTopUpViewModel.class, calsavoWalletTopUpViewModelFactory)
                    .put(TripsViewModel.class, tripsViewModelFactory)
                    .put(FavoritesViewModel.class, favoritesViewModelFactory)
                    .put(MenuViewModel.class, menuViewModelFactory)
                    .put(CPFViewModel.class, cpfViewModelFactory)
                    .put(OrderPanelViewModel.class, orderPanelViewModelFactory)
                    .put(OrderMapViewModel.class, orderMapViewModelFactory)
                    .put(OrderServiceViewModel.class, orderServiceViewModelFactory)
                    .build();
        }
    }

    /**
     * Subcomponent that injects activities directly and creates the per-screen injectors. Every
     * shared dependency is read from the enclosing AppComponent2, so all screens see the same
     * root bindings; the auth presenter every screen gets comes from this subcomponent's module.
     */
    private final class ActivityInjectors implements AppSubcomponent {
        /**
         * Cached per ActivityInjectors instance. It comes from the module and is used only to
         * build the auth presenter.
         */
        private javax.inject.Provider<CityView> cityViewProvider;
        /**
         * Cached per ActivityInjectors instance, so every activity injected through this
         * subcomponent or its nested injectors receives the same auth presenter.
         */
        private javax.inject.Provider<AuthView> authViewProvider;

        private ActivityInjectors(final OrderPresenterModule module) {
            // Builds both providers before any inject call can run.
            initialize(module);
        }

        private void initialize(final OrderPresenterModule module) {
            // The city view comes only from the module and must be assigned first, because the
            // auth presenter factory takes it as its last argument.
            this.cityViewProvider = dagger.internal.DoubleCheck.provider(CityViewFactory.create(module));
            // Takes the module, eight root providers and the city view. The auth presenter is
            // created on the first activity injection and reused after that.
            this.authViewProvider = dagger.internal.DoubleCheck.provider(AuthViewFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.settingsInteractorProvider, AppComponent2.this.routeSessionProvider, AppComponent2.this.orderInteractorProvider, AppComponent2.this.navigateInteractorProvider, (javax.inject.Provider) AppComponent2.this.addressesInteractorProvider, AppComponent2.this.debugPreferencesProviderProvider, AppComponent2.this.flagSourceProvider, cityViewProvider));
        }

        /**
         * Injection order keeps base members first and the type-specific step last. This matches
         * Dagger's rule that supertype members are injected before subtype members.
         */
        private BaseActivity injectBaseActivityMembers(final BaseActivity instance) {
            // The user session and params provider are cached root singletons, so every activity
            // shares them.
            BaseActivity_MembersInjector.injectUserSession(instance, AppComponent2.this.userSessionProvider.get());
            BaseActivity_MembersInjector.injectParamsProvider(instance, AppComponent2.this.paramsProviderProvider.get());
            BaseActivity_MembersInjector.injectMNotificationCenter(instance, AppComponent2.this.notificationCenterProvider.get());
            BaseActivity_MembersInjector.injectMNewLocalDataSource(instance, AppComponent2.this.localDataSourceProvider.get());
            BaseActivity_MembersInjector.injectMNetworkManager(instance, AppComponent2.this.networkManagerProvider.get());
            // The same WebSocketService that fragments, services and DebugActivity receive.
            BaseActivity_MembersInjector.injectMWebSocketService(instance, AppComponent2.this.webSocketServiceProvider.get());
            BaseActivity_MembersInjector.injectSocketMessagesInteractor(instance, AppComponent2.this.socketMessagesInteractorProvider.get());
            // The member named notifications interactor receives the cached PushMessageRepository.
            BaseActivity_MembersInjector.injectNotificationsInteractor(instance, AppComponent2.this.pushMessageRepositoryProvider.get());
            BaseActivity_MembersInjector.injectPictureCache(instance, AppComponent2.this.pictureCacheProvider.get());
            // The cached debug tag store, under the member name memory cache.
            BaseActivity_MembersInjector.injectMemoryCache(instance, AppComponent2.this.debugTagStoreProvider.get());
            BaseActivity_MembersInjector.injectHostManager(instance, AppComponent2.this.hostsStorageProvider.get());
            BaseActivity_MembersInjector.injectMPrefs(instance, AppComponent2.this.appPreferencesProvider.get());
            // The only member that does not come from the root: this subcomponent's cached auth
            // presenter.
            BaseActivity_MembersInjector.injectAuthPresenter(instance, ActivityInjectors.this.authViewProvider.get());
            BaseActivity_MembersInjector.injectSettingsInteractor(instance, AppComponent2.this.settingsInteractorProvider.get());
            BaseActivity_MembersInjector.injectLocationCenter(instance, AppComponent2.this.locationSourceProvider.get());
            BaseActivity_MembersInjector.injectDebugManagerWrapper(instance, AppComponent2.this.debugPreferencesProviderProvider.get());
            BaseActivity_MembersInjector.injectRemoteStringManager(instance, AppComponent2.this.remoteStringSourceProvider.get());
            // The one member built per activity, because createAppAnalytics() returns a new object
            // on every call.
            BaseActivity_MembersInjector.injectAppTracker(instance, AppComponent2.this.createAppAnalytics());
            // The cached PaymentRepository that the payment screens also use.
            BaseActivity_MembersInjector.injectPaymentsInteractor(instance, AppComponent2.this.paymentRepositoryProvider.get());
            return instance;
        }

        @Override
        public void inject(final BaseMapActivity instance) {
            // Map activities get the base members first and then the map initializer.
            injectBaseMapActivityMembers(instance);
        }

        private BaseMapActivity injectBaseMapActivityMembers(final BaseMapActivity instance) {
            injectBaseActivityMembers(instance);
            // The cached map initializer. TripActivity and DorteNexInfoActivity also go through
            // this path.
            BaseMapActivity_MembersInjector.injectMapInitializer(instance, AppComponent2.this.tileSourceLoaderProvider.get());
            return instance;
        }

        /**
         * The preferences activity adds a GeoEvents tracker that is built per injection.
         */
        @Override
        public void injectPreferences(final PreferencesActivity instance) {
            injectBaseActivityMembers(instance);
            PreferencesActivity_MembersInjector.injectPreferencesActivityAnalytics(instance, AppComponent2.this.provideGeoEvents());
        }

        @Override
        public void injectCaldalinActivity(final CaldalinActivity instance) {
            // The Caldalin activity gets the base members first.
            injectBaseActivityMembers(instance);
            // The ApiService field is set after all base members, following the supertype-first order
            // used throughout this class.
            CaldalinActivity_MembersInjector.injectApi(instance, (ApiService) AppComponent2.this.apiServiceProvider.get());
        }

        @Override
        public void injectBaseActivity2(final BaseActivity2 instance) {
            // BaseActivity2 needs nothing beyond the base members.
            injectBaseActivityMembers(instance);
        }

        @Override
        public void injectBaseActivity(final BaseActivity instance) {
            // Plain base activities get only the shared base members.
            injectBaseActivityMembers(instance);
        }

        /**
         * Each createXxxInjector method checks its module for null and returns a new nested
         * injector. None is cached, so a per-screen presenter lives as long as the injector the
         * caller keeps.
         */
        @Override
        public ConfirmIdentityActivityInjector createConfirmIdentityInjector(final ActivityModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ConfirmIdentityInjector(module);
        }

        @Override
        public ReviewTripActivityInjector createReviewTripInjector(final ReviewTripModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ReviewTripSubcomponent(module);
        }

        /**
         * Takes an OnboardingFactory module and returns the DorteNex activity injector.
         */
        @Override
        public DorteNexActivityInjector createDorteNexActivityInjector(final OnboardingFactory module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new DorteNexInjector(module);
        }

        @Override
        public ConfirmDriverActivityInjector createConfirmDriverInjector(final ConfirmDriverModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ConfirmDriverSubcomponent(module);
        }

        @Override
        public TicketActivityInjector createTicketInjector(final TicketModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new TicketSubcomponent(module);
        }

        @Override
        public SplashScreenInjector createSplashScreenInjector(final SplashModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new SplashSubcomponent(module);
        }

        @Override
        public OnboardingActivityInjector createOnboardingInjector(final OnboardingScreenModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new OnboardingInjector(module);
        }

        @Override
        public EditTripActivityInjector createEditTripInjector(final EditTripModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new EditTripSubcomponent(module);
        }

        @Override
        public PremiumDetailsActivityInjector createPremiumDetailsInjector(final PremiumDetailsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new PremiumDetailsInjector(module);
        }

        @Override
        public FeedBackActivityInjector createFeedBackInjector(final FeedBackModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new FeedBackSubcomponent(module);
        }

        @Override
        public MainActivityInjector createMainInjector(final MainModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new MainInjector(module);
        }

        /**
         * Takes FavoritesModule. The returned injector serves both AddAddressActivity and
         * AddOrEditTemplateActivity.
         */
        @Override
        public TemplateActivitiesInjector createTemplateInjector(final FavoritesModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new AddressTemplateActivityInjector(module);
        }

        @Override
        public CitiesActivityInjector createCitiesInjector(final CitiesModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new CitiesInjector(module);
        }

        /**
         * Takes PasscodeModule and returns the About activity injector.
         */
        @Override
        public AboutActivityInjector createAboutInjector(final PasscodeModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new AboutInjector(module);
        }

        @Override
        public PermissionsWizardActivityInjector createPermissionsWizardInjector(final PermissionsWizardModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new PermissionsWizardInjector(module);
        }

        @Override
        public NotificationsActivityInjector createNotificationsInjector(final NotificationsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new NotificationsInjector(module);
        }

        @Override
        public PriravikTariffsActivityInjector createPriravikTariffsInjector(final TariffsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new TariffsInjector(module);
        }

        @Override
        public TariffDescriptionActivityInjector createTariffDescriptionInjector(final TariffDescriptionModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new TariffDescriptionSubcomponent(module);
        }

        @Override
        public ChatActivityInjector createChatInjector(final ChatModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ChatSubcomponent(module);
        }

        @Override
        public TripActivityInjector createTripInjector(final TripModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new TripSubcomponent(module);
        }

        @Override
        public AddressSearchActivityInjector createAddressSearchInjector(final AddressSearchModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new AddressSearchSubcomponent(module);
        }

        @Override
        public CPFActivityInjector createCpfInjector(final CPFModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new CpfInjector(module);
        }

        @Override
        public PaymentAccountActivityInjector createPaymentAccountInjector(final PaymentAccountModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new PaymentAccountInjector(module);
        }

        @Override
        public ProfileActivityInjector createProfileInjector(final ProfileModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ProfileInjector(module);
        }

        /**
         * Takes NavigationModule and returns the login injector.
         */
        @Override
        public LoginActivityInjector createLoginInjector(final NavigationModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new LoginSubcomponent(module);
        }

        /**
         * Takes OnboardingModule and returns the DorteNex info injector.
         */
        @Override
        public DorteNexInfoActivityInjector createDorteNexInfoInjector(final OnboardingModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new DorteNexInfoInjector(module);
        }

        /**
         * Takes TripDetailsModule and returns the additional options injector.
         */
        @Override
        public AdditionalOptionsActivityInjector createAdditionalOptionsInjector(final TripDetailsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new AdditionalOptionsInjector(module);
        }

        @Override
        public RequiredProfileActivityInjector createRequiredProfileInjector(final RequiredProfileModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new RequiredProfileInjector(module);
        }

        /**
         * Holds no providers of its own. It sets the base activity members plus an IdentityTracker
         * built per injection.
         */
        private final class ConfirmIdentityInjector implements ConfirmIdentityActivityInjector {
            private ConfirmIdentityInjector(final ActivityModule module) {
            }

            @Override
            public void inject(final ConfirmIdentityActivity instance) {
                injectConfirmIdentityActivity(instance);
            }

            private ConfirmIdentityActivity injectConfirmIdentityActivity(final ConfirmIdentityActivity instance) {
                injectBaseActivityMembers(instance);
                // Built per injection by provideIdentityTracker().
                ConfirmIdentityActivity_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideIdentityTracker());
                return instance;
            }
        }

        /**
         * Caches the review view and presenter for as long as this injector lives, so injecting
         * two activities through it hands both the same presenter.
         */
        private final class ReviewTripSubcomponent implements ReviewTripActivityInjector {
            private javax.inject.Provider<ReviewTripView> reviewTripViewProvider;
            private javax.inject.Provider<ReviewPresenter> reviewPresenterProvider;

            private ReviewTripSubcomponent(final ReviewTripModule module) {
                initialize(module);
            }

            private void initialize(final ReviewTripModule module) {
                // ConfigProviderFactory supplies the review view from the module.
                this.reviewTripViewProvider = dagger.internal.DoubleCheck.provider(ConfigProviderFactory.create(module));
                // The presenter takes the module, auth, trips, remote config and the view above.
                this.reviewPresenterProvider = dagger.internal.DoubleCheck.provider(ConfigServiceFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.remoteConfigManagerProvider, reviewTripViewProvider));
            }

            @Override
            public void inject(final ReviewTripActivity instance) {
                injectReviewTripActivity(instance);
            }

            private ReviewTripActivity injectReviewTripActivity(final ReviewTripActivity instance) {
                injectBaseActivityMembers(instance);
                // The cached review presenter of this injector.
                ReviewTripActivity_MembersInjector.injectReviewTripPresenter(instance, reviewPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Caches the DorteNex view and intent handler per injector instance.
         */
        private final class DorteNexInjector implements DorteNexActivityInjector {
            private javax.inject.Provider<DorteNexView> dorteNexViewProvider;
            private javax.inject.Provider<IntentHandler> intentHandlerProvider;

            private DorteNexInjector(final OnboardingFactory module) {
                initialize(module);
            }

            private void initialize(final OnboardingFactory module) {
                // FareStoreFactory supplies the view from the module.
                this.dorteNexViewProvider = dagger.internal.DoubleCheck.provider(FareStoreFactory.create(module));
                // PricingServiceFactory builds the handler over the context, preferences,
                // onboarding, auth and the view above.
                this.intentHandlerProvider = dagger.internal.DoubleCheck.provider(PricingServiceFactory.create(module, AppComponent2.this.contextProvider, AppComponent2.this.appPreferencesProvider, AppComponent2.this.onboardingRepositoryProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, dorteNexViewProvider));
            }

            @Override
            public void inject(final DorteNexActivity instance) {
                injectDorteNexActivity(instance);
            }

            private DorteNexActivity injectDorteNexActivity(final DorteNexActivity instance) {
                injectBaseActivityMembers(instance);
                // The cached handler goes into the member named presenter.
                DorteNexActivity_MembersInjector.injectPresenter(instance, intentHandlerProvider.get());
                return instance;
            }
        }

        private final class ConfirmDriverSubcomponent implements ConfirmDriverActivityInjector {
            /**
             * Fully qualified because app.dortenex.DorteNexView is imported under the same simple
             * name.
             */
            private javax.inject.Provider<app.feature.confirmdriver.DorteNexView> dorteNexViewProvider;
            private javax.inject.Provider<TripPanelView> tripPanelViewProvider;

            private ConfirmDriverSubcomponent(final ConfirmDriverModule module) {
                initialize(module);
            }

            private void initialize(final ConfirmDriverModule module) {
                // CacheProviderFactory supplies the view from the module.
                this.dorteNexViewProvider = dagger.internal.DoubleCheck.provider(CacheProviderFactory.create(module));
                // The trip panel presenter reads the debug tag store, trips and the view above.
                this.tripPanelViewProvider = dagger.internal.DoubleCheck.provider(CacheServiceFactory.create(module, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.tripsInteractorProvider, dorteNexViewProvider));
            }

            @Override
            public void inject(final ConfirmDriverActivity instance) {
                injectConfirmDriverActivity(instance);
            }

            private ConfirmDriverActivity injectConfirmDriverActivity(final ConfirmDriverActivity instance) {
                injectBaseActivityMembers(instance);
                ConfirmDriverActivity_MembersInjector.injectPresenter(instance, tripPanelViewProvider.get());
                // The tracker is built per injection, while the presenter is cached per injector.
                ConfirmDriverActivity_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideGoOutTracker());
                return instance;
            }
        }

        /**
         * Caches the send ticket view and the ticket presenter per injector instance.
         */
        private final class TicketSubcomponent implements TicketActivityInjector {
            private javax.inject.Provider<SendTicketView> sendTicketViewProvider;
            private javax.inject.Provider<TicketView> ticketViewProvider;

            private TicketSubcomponent(final TicketModule module) {
                initialize(module);
            }

            private void initialize(final TicketModule module) {
                // The view comes from the module and is assigned before the presenter that takes
                // it.
                this.sendTicketViewProvider = dagger.internal.DoubleCheck.provider(TicketModule_GetTicketViewFactory.create(module));
                // The presenter takes seven root providers and then the send view: ApiService,
                // debug tag store, auth, trips, settings, call contacts and VoIP.
                this.ticketViewProvider = dagger.internal.DoubleCheck.provider(TicketModule_CreateTicketPresenterFactory.create(module, AppComponent2.this.apiServiceProvider, AppComponent2.this.debugTagStoreProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.settingsInteractorProvider, AppComponent2.this.callContactServiceProvider, AppComponent2.this.voIpInteractorProvider, sendTicketViewProvider));
            }

            @Override
            public void inject(final TicketActivity instance) {
                injectTicketActivity(instance);
            }

            private TicketActivity injectTicketActivity(final TicketActivity instance) {
                injectBaseActivityMembers(instance);
                // The cached ticket presenter goes into the ticket activity.
                TicketActivity_MembersInjector.injectTicketPresenter(instance, ticketViewProvider.get());
                return instance;
            }
        }

        /**
         * Caches the splash view and presenter per injector instance.
         */
        private final class SplashSubcomponent implements SplashScreenInjector {
            private javax.inject.Provider<SplashView> splashViewProvider;
            private javax.inject.Provider<SplashPresenter> splashPresenterProvider;

            private SplashSubcomponent(final SplashModule module) {
                initialize(module);
            }

            private void initialize(final SplashModule module) {
                // The view comes from the module.
                this.splashViewProvider = dagger.internal.DoubleCheck.provider(SplashViewFactory.create(module));
                // The presenter takes nine root providers and then the view, including the push
                // notifier, the location receiver and the wear trip source.
                this.splashPresenterProvider = dagger.internal.DoubleCheck.provider(SplashPresenterFactory.create(module, AppComponent2.this.contextProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.pushNotifierProvider, AppComponent2.this.navigateInteractorProvider, AppComponent2.this.pictureCacheProvider, AppComponent2.this.locationSourceProvider, AppComponent2.this.locationReceiverProvider, AppComponent2.this.remoteConfigManagerProvider, AppComponent2.this.wearTripSourceProvider, splashViewProvider));
            }

            @Override
            public void inject(final SplashScreen instance) {
                injectSplashScreen(instance);
            }

            private SplashScreen injectSplashScreen(final SplashScreen instance) {
                injectBaseActivityMembers(instance);
                // Preferences and remote config are the same cached objects the base members use.
                SplashScreen_MembersInjector.injectPrefs(instance, AppComponent2.this.appPreferencesProvider.get());
                SplashScreen_MembersInjector.injectRemoteConfig(instance, AppComponent2.this.remoteConfigManagerProvider.get());
                SplashScreen_MembersInjector.injectSplashPresenter(instance, splashPresenterProvider.get());
                // Built per injection, with its own push tracker inside.
                SplashScreen_MembersInjector.injectSplashScreenAnalytics(instance, (SplashTracker) AppComponent2.this.provideSplashTracker());
                return instance;
            }
        }

        /**
         * Holds no providers. It sets the base activity members plus a per-injection intro
         * listener.
         */
        private final class OnboardingInjector implements OnboardingActivityInjector {
            private OnboardingInjector(final OnboardingScreenModule module) {
            }

            @Override
            public void inject(final OnboardingActivity instance) {
                injectOnboardingActivity(instance);
            }

            private OnboardingActivity injectOnboardingActivity(final OnboardingActivity instance) {
                injectBaseActivityMembers(instance);
                OnboardingActivity_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideGDriveIntroListener());
                return instance;
            }
        }

        /**
         * Caches the edit view and route presenter per injector instance.
         */
        private final class EditTripSubcomponent implements EditTripActivityInjector {
            /**
             * app.order3 view types. The template injector uses app.favorite types that have the
             * same simple names.
             */
            private javax.inject.Provider<OrderView> orderViewProvider;
            private javax.inject.Provider<RouteView> routeViewProvider;

            private EditTripSubcomponent(final EditTripModule module) {
                initialize(module);
            }

            private void initialize(final EditTripModule module) {
                // OrderViewFactory supplies the view from the module.
                this.orderViewProvider = dagger.internal.DoubleCheck.provider(OrderViewFactory.create(module));
                // The route presenter takes ten root providers and then the view, including the
                // notification center and the debug tag store.
                this.routeViewProvider = dagger.internal.DoubleCheck.provider(OrderScreenFactory.create(module, AppComponent2.this.contextProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.tripPriceInteractorProvider, AppComponent2.this.phonesProviderProvider, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.paymentRepositoryProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.countryInteractorProvider, AppComponent2.this.notificationCenterProvider, AppComponent2.this.debugTagStoreProvider, orderViewProvider));
            }

            @Override
            public void inject(final EditTripActivity instance) {
                injectEditTripActivity(instance);
            }

            private EditTripActivity injectEditTripActivity(final EditTripActivity instance) {
                injectBaseActivityMembers(instance);
                EditTripActivity_MembersInjector.injectEditTripPresenter(instance, routeViewProvider.get());
                // Built per injection by provideOrderEditListener().
                EditTripActivity_MembersInjector.injectEditRideActivityAnalytics(instance, AppComponent2.this.provideOrderEditListener());
                return instance;
            }
        }

        /**
         * Holds no providers. It sets the base members plus per-injection promo analytics.
         */
        private final class PremiumDetailsInjector implements PremiumDetailsActivityInjector {
            private PremiumDetailsInjector(final PremiumDetailsModule module) {
            }

            @Override
            public void inject(final PremiumDetailsActivity instance) {
                injectPremiumDetailsActivity(instance);
            }

            private PremiumDetailsActivity injectPremiumDetailsActivity(final PremiumDetailsActivity instance) {
                injectBaseActivityMembers(instance);
                PremiumDetailsActivity_MembersInjector.injectPromoCodeAnalytics(instance, AppComponent2.this.providePromoEvents());
                return instance;
            }
        }

        /**
         * Caches the feedback view and presenter per injector instance.
         */
        private final class FeedBackSubcomponent implements FeedBackActivityInjector {
            private javax.inject.Provider<FeedbackView> feedbackViewProvider;
            private javax.inject.Provider<FeedBackPresenter> feedBackPresenterProvider;

            private FeedBackSubcomponent(final FeedBackModule module) {
                initialize(module);
            }

            private void initialize(final FeedBackModule module) {
                this.feedbackViewProvider = dagger.internal.DoubleCheck.provider(FeedBackModule_GetFeedBackViewFactory.create(module));
                // The presenter takes the tickets repository, call contacts, trips, VoIP and the
                // view above.
                this.feedBackPresenterProvider = dagger.internal.DoubleCheck.provider(FeedBackPresenterProviderFactory.create(module, AppComponent2.this.ticketsRepositoryProvider, AppComponent2.this.callContactServiceProvider, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.voIpInteractorProvider, feedbackViewProvider));
            }

            @Override
            public void inject(final FeedBackActivity instance) {
                injectFeedBackActivity(instance);
            }

            private FeedBackActivity injectFeedBackActivity(final FeedBackActivity instance) {
                injectBaseActivityMembers(instance);
                FeedBackActivity_MembersInjector.injectFeedBackPresenter(instance, feedBackPresenterProvider.get());
                // Built per injection by provideSupportTracker().
                FeedBackActivity_MembersInjector.injectFeedBackActivityAnalytics(instance, AppComponent2.this.provideSupportTracker());
                return instance;
            }
        }

        /**
         * Caches one OrderScreen per injector instance. It has no view provider.
         */
        private final class MainInjector implements MainActivityInjector {
            private javax.inject.Provider<OrderScreen> orderScreenProvider;

            private MainInjector(final MainModule module) {
                initialize(module);
            }

            private void initialize(final MainModule module) {
                // MainModule's factory takes eighteen root providers in fixed order, from auth to
                // the request callback. The result is cached as OrderScreen and injected as the
                // navigator.
                this.orderScreenProvider = dagger.internal.DoubleCheck.provider(MainModule_CreateMainPresenterFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.routeSessionProvider, AppComponent2.this.orderInteractorProvider, (javax.inject.Provider) AppComponent2.this.cityInteractorProvider, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.navigateInteractorProvider, AppComponent2.this.paymentRepositoryProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.screenRouterProvider, AppComponent2.this.pushMessageInteractorProvider, AppComponent2.this.menuInteractorProvider, AppComponent2.this.pushMessageRepositoryProvider, AppComponent2.this.changeCityInteractorProvider, AppComponent2.this.calculateTriggerProvider, AppComponent2.this.flagSourceProvider, AppComponent2.this.remoteConfigManagerProvider, AppComponent2.this.debugPreferencesProviderProvider, AppComponent2.this.requestCallbackProvider));
            }

            @Override
            public void inject(final MainActivityV2 instance) {
                injectMainActivityV2(instance);
            }

            private MainActivityV2 injectMainActivityV2(final MainActivityV2 instance) {
                injectBaseActivityMembers(instance);
                MainActivityV2Injector.injectNavigator(instance, orderScreenProvider.get());
                // Built per injection and cast to MainMenuEvents, the type the method already
                // returns.
                MainActivityV2Injector.injectPresenter(instance, (MainMenuEvents) AppComponent2.this.provideMainMenuEvents());
                return instance;
            }
        }

        /**
         * Serves two activities. Both get the same cached favorites presenter while this injector
         * lives.
         */
        private final class AddressTemplateActivityInjector implements TemplateActivitiesInjector {
            /**
             * Fully qualified app.favorite types, distinct from the app.order3 OrderView and
             * RouteView imported at the top.
             */
            private javax.inject.Provider<app.favorite.OrderView> orderViewProvider;
            private javax.inject.Provider<app.favorite.RouteView> routeViewProvider;

            private AddressTemplateActivityInjector(final FavoritesModule module) {
                initialize(module);
            }

            private void initialize(final FavoritesModule module) {
                // The view comes from the module.
                this.orderViewProvider = dagger.internal.DoubleCheck.provider(FavoriteOrderViewProviderFactory.create(module));
                // The favorites presenter takes six root providers and then the view.
                this.routeViewProvider = dagger.internal.DoubleCheck.provider(RouteViewProviderFactory.create(module, (javax.inject.Provider) AppComponent2.this.favoritesInteractorProvider, AppComponent2.this.phonesProviderProvider, AppComponent2.this.paymentRepositoryProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.debugTagStoreProvider, orderViewProvider));
            }

            @Override
            public void injectAddAddress(final AddAddressActivity instance) {
                injectAddAddressActivity(instance);
            }

            private AddAddressActivity injectAddAddressActivity(final AddAddressActivity instance) {
                injectBaseActivityMembers(instance);
                // The cached presenter, shared with AddOrEditTemplateActivity when both are
                // injected through this injector.
                AddAddressActivity_MembersInjector.injectFavoritePresenter(instance, routeViewProvider.get());
                AddAddressActivity_MembersInjector.injectFavoritesAnalytics(instance, AppComponent2.this.provideTemplateListener());
                return instance;
            }

            @Override
            public void injectTemplate(final AddOrEditTemplateActivity instance) {
                injectAddOrEditTemplateActivity(instance);
            }

            private AddOrEditTemplateActivity injectAddOrEditTemplateActivity(final AddOrEditTemplateActivity instance) {
                injectBaseActivityMembers(instance);
                // Same cached presenter as the add address path.
                AddOrEditTemplateActivity_MembersInjector.injectFavoritePresenter(instance, routeViewProvider.get());
                AddOrEditTemplateActivity_MembersInjector.injectFavoritesAnalytics(instance, AppComponent2.this.provideTemplateListener());
                return instance;
            }
        }

        /**
         * Caches the country view and the cities presenter per injector instance.
         */
        private final class CitiesInjector implements CitiesActivityInjector {
            private javax.inject.Provider<CountryView> countryViewProvider;
            private javax.inject.Provider<CountryState> countryStateProvider;

            private CitiesInjector(final CitiesModule module) {
                initialize(module);
            }

            private void initialize(final CitiesModule module) {
                // DatabaseFactory2 supplies the country view from the module.
                this.countryViewProvider = dagger.internal.DoubleCheck.provider(DatabaseFactory2.create(module));
                // ServiceModuleFactory takes eight root providers and then the country view.
                this.countryStateProvider = dagger.internal.DoubleCheck.provider(ServiceModuleFactory.create(module, AppComponent2.this.contextProvider, AppComponent2.this.settingsInteractorProvider, (javax.inject.Provider) AppComponent2.this.cityInteractorProvider, AppComponent2.this.countryInteractorProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.locationSourceProvider, AppComponent2.this.debugPreferencesProviderProvider, countryViewProvider));
            }

            @Override
            public void inject(final CitiesActivity instance) {
                injectCitiesActivity(instance);
            }

            private CitiesActivity injectCitiesActivity(final CitiesActivity instance) {
                injectBaseActivityMembers(instance);
                // The cached CountryState is injected as the cities presenter.
                CitiesActivity_MembersInjector.injectCitiesPresenter(instance, (CountryState) countryStateProvider.get());
                CitiesActivity_MembersInjector.injectCitiesAnalytics(instance, (CityTracker) AppComponent2.this.provideCityTracker());
                return instance;
            }
        }

        /**
         * Caches one about presenter per injector instance.
         */
        private final class AboutInjector implements AboutActivityInjector {
            private javax.inject.Provider<AboutPresenter> aboutPresenterProvider;

            private AboutInjector(final PasscodeModule module) {
                initialize(module);
            }

            private void initialize(final PasscodeModule module) {
                // LocationProviderFactory builds the about presenter from the module and auth
                // alone.
                this.aboutPresenterProvider = dagger.internal.DoubleCheck.provider(LocationProviderFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider));
            }

            @Override
            public void inject(final AboutActivity instance) {
                injectAboutActivity(instance);
            }

            private AboutActivity injectAboutActivity(final AboutActivity instance) {
                injectBaseActivityMembers(instance);
                AboutActivity_MembersInjector.injectAboutPresenter(instance, (app.passcode.AboutPresenter) aboutPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Holds no providers, and only the base activity members are injected.
         */
        private final class PermissionsWizardInjector implements PermissionsWizardActivityInjector {
            private PermissionsWizardInjector(final PermissionsWizardModule module) {
            }

            @Override
            public void inject(final PermissionsWizardActivity instance) {
                injectPermissionsWizardActivity(instance);
            }

            private PermissionsWizardActivity injectPermissionsWizardActivity(final PermissionsWizardActivity instance) {
                injectBaseActivityMembers(instance);
                return instance;
            }
        }

        /**
         * Caches two providers built from NotificationsModule.
         */
        private final class NotificationsInjector implements NotificationsActivityInjector {
            private javax.inject.Provider<NotificationsPresenter> notificationsPresenterProvider;
            private javax.inject.Provider<NotificationsView> notificationsViewProvider;

            private NotificationsInjector(final NotificationsModule module) {
                initialize(module);
            }

            private void initialize(final NotificationsModule module) {
                // The module supplies this provider first, and the next line builds over it.
                this.notificationsPresenterProvider = dagger.internal.DoubleCheck.provider(NotificationsPresenterFactory.create(module));
                // ChatServiceFactory combines the debug tag store, the push repository and the
                // push interactor with the provider from the previous line. Its result is what the
                // activity receives.
                this.notificationsViewProvider = dagger.internal.DoubleCheck.provider(ChatServiceFactory.create(module, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.pushMessageRepositoryProvider, AppComponent2.this.pushMessageInteractorProvider, notificationsPresenterProvider));
            }

            @Override
            public void inject(final NotificationsActivity instance) {
                injectNotificationsActivity(instance);
            }

            private NotificationsActivity injectNotificationsActivity(final NotificationsActivity instance) {
                injectBaseActivityMembers(instance);
                NotificationsActivity_MembersInjector.injectNotificationsPresenter(instance, (NotificationsView) notificationsViewProvider.get());
                // The push tracker is built per injection by providePushTracker().
                NotificationsActivity_MembersInjector.injectNotificationAnalytics(instance, AppComponent2.this.providePushTracker());
                return instance;
            }
        }

        /**
         * Caches one tariff service per injector instance.
         */
        private final class TariffsInjector implements PriravikTariffsActivityInjector {
            private javax.inject.Provider<TariffService> tariffServiceProvider;

            private TariffsInjector(final TariffsModule module) {
                initialize(module);
            }

            private void initialize(final TariffsModule module) {
                // Takes ApiService, auth, tariffs and payments. There is no view provider.
                this.tariffServiceProvider = dagger.internal.DoubleCheck.provider(TariffServiceProviderFactory.create(module, AppComponent2.this.apiServiceProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.paymentRepositoryProvider));
            }

            @Override
            public void inject(final PriravikTariffsActivity instance) {
                injectPriravikTariffsActivity(instance);
            }

            private PriravikTariffsActivity injectPriravikTariffsActivity(final PriravikTariffsActivity instance) {
                injectBaseActivityMembers(instance);
                PriravikTariffsActivity_MembersInjector.injectTariffsPresenter(instance, tariffServiceProvider.get());
                // Built per injection.
                PriravikTariffsActivity_MembersInjector.injectTariffsAnalytics(instance, AppComponent2.this.provideTariffTracker());
                return instance;
            }
        }

        /**
         * Caches one selection listener per injector instance.
         */
        private final class TariffDescriptionSubcomponent implements TariffDescriptionActivityInjector {
            private javax.inject.Provider<TariffSelectionListener> tariffSelectionListenerProvider;

            private TariffDescriptionSubcomponent(final TariffDescriptionModule module) {
                initialize(module);
            }

            private void initialize(final TariffDescriptionModule module) {
                // Takes only tariffs and ApiService from the root.
                this.tariffSelectionListenerProvider = dagger.internal.DoubleCheck.provider(TariffSelectionListenerFactory.create(module, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.apiServiceProvider));
            }

            @Override
            public void inject(final TariffDescriptionActivity instance) {
                injectTariffDescriptionActivity(instance);
            }

            private TariffDescriptionActivity injectTariffDescriptionActivity(final TariffDescriptionActivity instance) {
                injectBaseActivityMembers(instance);
                TariffDescriptionActivity_MembersInjector.injectTariffDescriptionPresenter(instance, tariffSelectionListenerProvider.get());
                return instance;
            }
        }

        /**
         * Caches one chat presenter per injector instance.
         */
        private final class ChatSubcomponent implements ChatActivityInjector {
            private javax.inject.Provider<BaseView> chatPresenterProvider;

            private ChatSubcomponent(final ChatModule module) {
                initialize(module);
            }

            private void initialize(final ChatModule module) {
                // The chat presenter takes the module and six root providers, and no view
                // provider.
                this.chatPresenterProvider = dagger.internal.DoubleCheck.provider(ChatModule_CreateChatPresenterFactory.create(module, AppComponent2.this.apiServiceProvider, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.callContactServiceProvider, AppComponent2.this.voIpInteractorProvider, AppComponent2.this.tripsInteractorProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider));
            }

            @Override
            public void inject(final ChatActivity instance) {
                injectChatActivity(instance);
            }

            private ChatActivity injectChatActivity(final ChatActivity instance) {
                injectBaseActivityMembers(instance);
                ChatActivity_MembersInjector.injectChatPresenter(instance, chatPresenterProvider.get());
                // Built per injection by provideChatEvents().
                ChatActivity_MembersInjector.injectChatAnalytics(instance, AppComponent2.this.provideChatEvents());
                return instance;
            }
        }

        /**
         * Caches the trip view and the trip presenter per injector instance.
         */
        private final class TripSubcomponent implements TripActivityInjector {
            private javax.inject.Provider<TripView> tripViewProvider;
            private javax.inject.Provider<TripPresenter> tripPresenterProvider;

            private TripSubcomponent(final TripModule module) {
                initialize(module);
            }

            private void initialize(final TripModule module) {
                // The view comes from the module.
                this.tripViewProvider = dagger.internal.DoubleCheck.provider(TripModule_GetTripViewFactory.create(module));
                // The presenter takes sixteen root providers and then the view. These include
                // orderActionsListenerProvider, which is unscoped.
                this.tripPresenterProvider = dagger.internal.DoubleCheck.provider(PaymentServiceFactory.create(module, AppComponent2.this.contextProvider, AppComponent2.this.orderActionsListenerProvider, AppComponent2.this.tripPriceInteractorProvider, AppComponent2.this.pushConnectionProvider, AppComponent2.this.tripsInteractorProvider, (javax.inject.Provider) AppComponent2.this.favoritesInteractorProvider, AppComponent2.this.paymentRepositoryProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.ticketsRepositoryProvider, AppComponent2.this.auctionInteractorProvider, AppComponent2.this.callContactServiceProvider, AppComponent2.this.voIpInteractorProvider, AppComponent2.this.phonesProviderProvider, AppComponent2.this.pictureCacheProvider, AppComponent2.this.debugTagStoreProvider, tripViewProvider));
            }

            @Override
            public void inject(final TripActivity instance) {
                injectTripActivity(instance);
            }

            private TripActivity injectTripActivity(final TripActivity instance) {
                // Goes through the map activity path, so TripActivity also receives the map
                // initializer.
                injectBaseMapActivityMembers(instance);
                com.priravik.priravik.feature.trip.TripActivityInjector.injectO0(instance, tripPresenterProvider.get());
                // orderActionsListenerProvider is unscoped, so this get() builds a listener
                // separate from whatever the presenter factory obtained.
                com.priravik.priravik.feature.trip.TripActivityInjector.injectP0(instance, AppComponent2.this.orderActionsListenerProvider.get());
                return instance;
            }
        }

        /**
         * Caches the driver positions listener and the address picker per injector instance.
         */
        private final class AddressSearchSubcomponent implements AddressSearchActivityInjector {
            private javax.inject.Provider<DriverPositionsListener> driverPositionsListenerProvider;
            private javax.inject.Provider<AddressPickerView> addressPickerViewProvider;

            private AddressSearchSubcomponent(final AddressSearchModule module) {
                initialize(module);
            }

            private void initialize(final AddressSearchModule module) {
                // The listener comes from the module.
                this.driverPositionsListenerProvider = dagger.internal.DoubleCheck.provider(DriverPositionsListenerProviderFactory.create(module));
                // The address picker takes ten root providers and then the listener, including
                // DriverInteractor and FlagSource.
                this.addressPickerViewProvider = dagger.internal.DoubleCheck.provider(AddressPickerViewProviderFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.orderInteractorProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.addressesInteractorProvider, AppComponent2.this.driverInteractorProvider, AppComponent2.this.settingsInteractorProvider, AppComponent2.this.countryInteractorProvider, AppComponent2.this.remoteConfigManagerProvider, AppComponent2.this.debugPreferencesProviderProvider, AppComponent2.this.flagSourceProvider, driverPositionsListenerProvider));
            }

            @Override
            public void inject(final AddressSearchActivity instance) {
                injectAddressSearchActivity(instance);
            }

            private AddressSearchActivity injectAddressSearchActivity(final AddressSearchActivity instance) {
                // Set through the activity's own setters rather than a MembersInjector.
                instance.setAddressPicker(addressPickerViewProvider.get());
                instance.setRouteEditorListener(AppComponent2.this.provideRouteEditorListener());
                // The speech recognizer is a new app.ui2.CityInteractor, constructed here on every
                // injection outside the graph.
                instance.setSpeechRecognizer(new app.ui2.CityInteractor());
                return instance;
            }
        }

        /**
         * Holds no providers. It sets the base members plus a per-injection AuthTracker.
         */
        private final class CpfInjector implements CPFActivityInjector {
            private CpfInjector(final CPFModule module) {
            }

            @Override
            public void inject(final CPFActivity instance) {
                injectCPFActivity(instance);
            }

            private CPFActivity injectCPFActivity(final CPFActivity instance) {
                injectBaseActivityMembers(instance);
                CPFActivity_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideAuthTracker());
                return instance;
            }
        }

        /**
         * Caches the payment view and the payment method provider per injector instance.
         */
        private final class PaymentAccountInjector implements PaymentAccountActivityInjector {
            private javax.inject.Provider<PaymentView> paymentViewProvider;
            private javax.inject.Provider<PaymentMethodProvider> paymentMethodProvider;

            private PaymentAccountInjector(final PaymentAccountModule module) {
                initialize(module);
            }

            private void initialize(final PaymentAccountModule module) {
                this.paymentViewProvider = dagger.internal.DoubleCheck.provider(PaymentAccountModule_GetPaymentAccountViewFactory.create(module));
                // PaymentMethodProviderFactory reads only PaymentRepository and the view above.
                this.paymentMethodProvider = dagger.internal.DoubleCheck.provider(PaymentMethodProviderFactory.create(module, AppComponent2.this.paymentRepositoryProvider, paymentViewProvider));
            }

            @Override
            public void inject(final PaymentAccountActivity instance) {
                injectPaymentAccountActivity(instance);
            }

            private PaymentAccountActivity injectPaymentAccountActivity(final PaymentAccountActivity instance) {
                injectBaseActivityMembers(instance);
                PaymentAccountActivity_MembersInjector.injectPaymentAccountPresenter(instance, paymentMethodProvider.get());
                // Built per injection by providePaymentsAnalytics().
                PaymentAccountActivity_MembersInjector.injectPaymentsAnalytics(instance, (analytics.events.PaymentsAnalytics) AppComponent2.this.providePaymentsAnalytics());
                return instance;
            }
        }

        /**
         * Caches the profile view and the profile presenter per injector instance.
         */
        private final class ProfileInjector implements ProfileActivityInjector {
            private javax.inject.Provider<ProfileView> profileViewProvider;
            private javax.inject.Provider<GenderDialogListener> genderDialogListenerProvider;

            private ProfileInjector(final ProfileModule module) {
                initialize(module);
            }

            private void initialize(final ProfileModule module) {
                this.profileViewProvider = dagger.internal.DoubleCheck.provider(ProfileViewProviderFactory.create(module));
                // The presenter takes auth, calculateTriggerProvider (the logout interactor) and
                // the view above.
                this.genderDialogListenerProvider = dagger.internal.DoubleCheck.provider(GenderDialogListenerFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.calculateTriggerProvider, profileViewProvider));
            }

            @Override
            public void inject(final ProfileActivity instance) {
                injectProfileActivity(instance);
            }

            private ProfileActivity injectProfileActivity(final ProfileActivity instance) {
                injectBaseActivityMembers(instance);
                ProfileActivity_MembersInjector.injectPresenter(instance, genderDialogListenerProvider.get());
                // Built per injection by provideProfileEvents().
                ProfileActivity_MembersInjector.injectProfileAnalytics(instance, AppComponent2.this.provideProfileEvents());
                return instance;
            }
        }

        /**
         * Caches the phone view and the login presenter per injector instance.
         */
        private final class LoginSubcomponent implements LoginActivityInjector {
            private javax.inject.Provider<PhoneView2> phoneViewProvider;
            private javax.inject.Provider<LoginPresenter> loginPresenterProvider;

            private LoginSubcomponent(final NavigationModule module) {
                initialize(module);
            }

            private void initialize(final NavigationModule module) {
                this.phoneViewProvider = dagger.internal.DoubleCheck.provider(PhoneView2ProviderFactory.create(module));
                // The login presenter takes the navigate and auth interactors and the phone view.
                this.loginPresenterProvider = dagger.internal.DoubleCheck.provider(LoginPresenterProviderFactory.create(module, AppComponent2.this.navigateInteractorProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, phoneViewProvider));
            }

            @Override
            public void inject(final LoginActivity instance) {
                injectLoginActivity(instance);
            }

            private LoginActivity injectLoginActivity(final LoginActivity instance) {
                injectBaseActivityMembers(instance);
                LoginActivity_MembersInjector.injectPresenter(instance, loginPresenterProvider.get());
                // A CountryTracker built per injection, wrapping its own ProfileEvents.
                LoginActivity_MembersInjector.injectLoginAnalytics(instance, AppComponent2.this.provideCountryTracker());
                return instance;
            }
        }

        /**
         * Caches the form view and the trip status presenter per injector instance.
         */
        private final class DorteNexInfoInjector implements DorteNexInfoActivityInjector {
            private javax.inject.Provider<DorteNexFormView> dorteNexFormViewProvider;
            private javax.inject.Provider<TripStatusView> tripStatusViewProvider;

            private DorteNexInfoInjector(final OnboardingModule module) {
                initialize(module);
            }

            private void initialize(final OnboardingModule module) {
                this.dorteNexFormViewProvider = dagger.internal.DoubleCheck.provider(OnboardingModule_GetOnboardingViewFactory.create(module));
                // NetworkServiceFactory takes nine root providers and then the form view,
                // including the DorteNex interactor and the profile service.
                this.tripStatusViewProvider = dagger.internal.DoubleCheck.provider(NetworkServiceFactory.create(module, AppComponent2.this.contextProvider, AppComponent2.this.pictureCacheProvider, AppComponent2.this.onboardingRepositoryProvider, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.dorteNexInteractorProvider, AppComponent2.this.profileServiceProvider, AppComponent2.this.navigateInteractorProvider, AppComponent2.this.callContactServiceProvider, AppComponent2.this.ticketsRepositoryProvider, dorteNexFormViewProvider));
            }

            @Override
            public void inject(final DorteNexInfoActivity instance) {
                injectDorteNexInfoActivity(instance);
            }

            private DorteNexInfoActivity injectDorteNexInfoActivity(final DorteNexInfoActivity instance) {
                // Goes through the map activity path, so the map initializer is injected too.
                injectBaseMapActivityMembers(instance);
                DorteNexInfoActivity_MembersInjector.injectPresenter(instance, tripStatusViewProvider.get());
                DorteNexInfoActivity_MembersInjector.injectAnalytics(instance, (DorteNexAnalytics) AppComponent2.this.provideDorteNexActionListener());
                return instance;
            }
        }

        /**
         * Caches the options view and presenter per injector instance.
         */
        private final class AdditionalOptionsInjector implements AdditionalOptionsActivityInjector {
            private javax.inject.Provider<AdditionalOptionsView> additionalOptionsViewProvider;
            private javax.inject.Provider<AdditionalOptionsPresenter> additionalOptionsPresenterProvider;

            private AdditionalOptionsInjector(final TripDetailsModule module) {
                initialize(module);
            }

            private void initialize(final TripDetailsModule module) {
                this.additionalOptionsViewProvider = dagger.internal.DoubleCheck.provider(AdditionalOptionsViewFactory.create(module));
                // The presenter takes six root providers, including PointInteractor, and then the
                // view.
                this.additionalOptionsPresenterProvider = dagger.internal.DoubleCheck.provider(AdditionalOptionsPresenterFactory.create(module, AppComponent2.this.apiServiceProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.phonesProviderProvider, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.pointInteractorProvider, additionalOptionsViewProvider));
            }

            @Override
            public void inject(final AdditionalOptionsActivity instance) {
                injectAdditionalOptionsActivity(instance);
            }

            private AdditionalOptionsActivity injectAdditionalOptionsActivity(final AdditionalOptionsActivity instance) {
                injectBaseActivityMembers(instance);
                AdditionalOptionsActivity_MembersInjector.injectAdditionalOptionsPresenter(instance, additionalOptionsPresenterProvider.get());
                // Built per injection, separate from the one OrderFragment receives.
                AdditionalOptionsActivity_MembersInjector.injectEopAnalytics(instance, AppComponent2.this.provideWishEventListener());
                return instance;
            }
        }

        /**
         * Holds no providers. It sets the base members plus per-injection profile analytics.
         */
        private final class RequiredProfileInjector implements RequiredProfileActivityInjector {
            private RequiredProfileInjector(final RequiredProfileModule module) {
            }

            @Override
            public void inject(final RequiredProfileActivity instance) {
                injectRequiredProfileActivity(instance);
            }

            private RequiredProfileActivity injectRequiredProfileActivity(final RequiredProfileActivity instance) {
                injectBaseActivityMembers(instance);
                RequiredProfileActivity_MembersInjector.injectProfileAnalytics(instance, AppComponent2.this.provideProfileEvents());
                return instance;
            }
        }
    }

    /**
     * Fragment subcomponent. It caches its own city view and auth presenter from
     * OrderAddressModule, injects base fragment members from the root and creates one nested
     * injector per fragment type.
     */
    private final class FragmentInjectorsImpl implements FragmentComponent {
        private javax.inject.Provider<CityView> cityViewProvider;
        private javax.inject.Provider<AuthView> authViewProvider;

        private FragmentInjectorsImpl(final OrderAddressModule module) {
            initialize(module);
        }

        private void initialize(final OrderAddressModule module) {
            // The city view comes from the module and must exist before the auth presenter that
            // takes it.
            this.cityViewProvider = dagger.internal.DoubleCheck.provider(OrderAddressModule_GetBaseFragmentFactory.create(module));
            // Same argument list as the activity subcomponent, but from OrderAddressModule, so
            // fragments hold a different auth presenter object than activities do.
            this.authViewProvider = dagger.internal.DoubleCheck.provider(OrderAddressModule_CreateOrderAddressPresenterFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.settingsInteractorProvider, AppComponent2.this.routeSessionProvider, AppComponent2.this.orderInteractorProvider, AppComponent2.this.navigateInteractorProvider, (javax.inject.Provider) AppComponent2.this.addressesInteractorProvider, AppComponent2.this.debugPreferencesProviderProvider, AppComponent2.this.flagSourceProvider, cityViewProvider));
        }

        /**
         * Seven members. The member named api receives WebSocketService, data source receives
         * NetworkManager, and resource provider receives the debug settings.
         */
        private BaseViewFragment injectBaseViewFragmentMembers(final BaseViewFragment instance) {
            BaseViewFragment_MembersInjector.injectApi(instance, AppComponent2.this.webSocketServiceProvider.get());
            BaseViewFragment_MembersInjector.injectDataSource(instance, AppComponent2.this.networkManagerProvider.get());
            BaseViewFragment_MembersInjector.injectPictureCache(instance, AppComponent2.this.pictureCacheProvider.get());
            // The only member taken from this subcomponent rather than the root.
            BaseViewFragment_MembersInjector.injectAuthPresenter(instance, FragmentInjectorsImpl.this.authViewProvider.get());
            BaseViewFragment_MembersInjector.injectLocationCenter(instance, AppComponent2.this.locationSourceProvider.get());
            BaseViewFragment_MembersInjector.injectResourceProvider(instance, AppComponent2.this.debugPreferencesProviderProvider.get());
            BaseViewFragment_MembersInjector.injectRemoteStringManager(instance, AppComponent2.this.remoteStringSourceProvider.get());
            return instance;
        }

        private BaseMapFragment injectBaseMapFragmentMembers(final BaseMapFragment instance) {
            injectBaseViewFragmentMembers(instance);
            // Map fragments add the cached map initializer after the base members.
            BaseMapFragment_MembersInjector.injectMapInitializer(instance, (TileSourceLoader) AppComponent2.this.tileSourceLoaderProvider.get());
            return instance;
        }

        @Override
        public void injectBaseFragment(final BaseFragment instance) {
            // BaseFragment gets only the base fragment members.
            injectBaseViewFragmentMembers(instance);
        }

        @Override
        public void injectBaseViewFragment(final BaseViewFragment instance) {
            // Same path as BaseFragment.
            injectBaseViewFragmentMembers(instance);
        }

        @Override
        public void injectMapComponent(final BaseMapFragment instance) {
            // Map fragments take the base members plus the map initializer.
            injectBaseMapFragmentMembers(instance);
        }

        /**
         * Each create method here checks its module and returns a new nested injector, so
         * per-fragment presenters are cached per injector and not across injectors.
         */
        @Override
        public OrderInfoInjector createOrderInfoInjector(final DorteNexFactory module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new OrderInfoSubcomponentImpl(module);
        }

        @Override
        public FavoritesFragmentInjector createFavoritesInjector(final FavoritesFragmentModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new FavoritesSubcomponentImpl(module);
        }

        @Override
        public WebViewFragmentInjector createWebViewInjector(final WebViewModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new WebViewSubcomponentImpl(module);
        }

        @Override
        public OrderMapFragmentInjector createOrderMapInjector(final OrderMapModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new OrderMapSubcomponentImpl(module);
        }

        @Override
        public MenuFragmentInjector createMenuInjector(final MenuModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new MenuSubcomponentImpl(module);
        }

        /**
         * Takes LoginPhoneModule. The returned injector serves LoginPhoneFragment.
         */
        @Override
        public BillingInjector createBillingInjector(final LoginPhoneModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new SettingsSubcomponentImpl(module);
        }

        /**
         * Takes PaymentDetailsModule. The returned injector serves PaymentDetailsFragment.
         */
        @Override
        public SearchInjector createSearchInjector(final PaymentDetailsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ReviewSubcomponentImpl(module);
        }

        /**
         * Takes LoginCodeModule. The returned injector serves LoginCodeFragment.
         */
        @Override
        public PriceInjector createPriceInjector(final LoginCodeModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ProfileSubcomponentImpl(module);
        }

        /**
         * Takes EmergencyPhonesModule. The returned injector serves EmergencyContactsFragment.
         */
        @Override
        public RouteInjector createRouteInjector(final EmergencyPhonesModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new RouteSubcomponentImpl(module);
        }

        /**
         * Takes ReplenishAccountModule. The returned injector serves ReplenishAccountFragment.
         */
        @Override
        public ReviewInjector createReviewInjector(final ReplenishAccountModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new DocumentSubcomponentImpl(module);
        }

        @Override
        public OrderServiceFragmentInjector createOrderServiceInjector(final OrderServiceModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new OrderServiceSubcomponentImpl(module);
        }

        @Override
        public PremiumProgramFragmentInjector createPremiumProgramInjector(final PremiumProgramModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new PremiumProgramSubcomponentImpl(module);
        }

        /**
         * Takes PaymentHistoryModule. The returned injector serves PaymentHistoryFragment.
         */
        @Override
        public ServiceDataInjector createServiceDataInjector(final PaymentHistoryModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ArticleSubcomponentImpl(module);
        }

        @Override
        public TripsFragmentInjector createTripsInjector(final TripsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new TripsSubcomponentImpl(module);
        }

        /**
         * Takes AuthPresenterModule. The returned injector serves SearchDorteNexFragment.
         */
        @Override
        public SearchDorteNexFragmentInjector createSearchDorteNexInjector(final AuthPresenterModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new SearchDorteNexSubcomponentImpl(module);
        }

        @Override
        public BradaRoFragmentInjector createBradaRoInjector(final BradaRoModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new BradaRoSubcomponentImpl(module);
        }

        @Override
        public OrderFragmentInjector createOrderInjector(final OrderModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new OrderSubcomponentImpl(module);
        }

        @Override
        public OrderPanelFragmentInjector createOrderPanelInjector(final OrderPanelModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new OrderPanelSubcomponentImpl(module);
        }

        @Override
        public ProfileDataInjector createProfileDataInjector(final ProfileModule2 module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ProfileSubcomponentImpl1(module);
        }

        /**
         * Serves SearchResultsFragment, caching its results view and search presenter.
         */
        private final class OrderInfoSubcomponentImpl implements OrderInfoInjector {
            private javax.inject.Provider<ResultsDorteNexView> resultsDorteNexViewProvider;
            private javax.inject.Provider<SearchPresenter> searchPresenterProvider;

            private OrderInfoSubcomponentImpl(final DorteNexFactory module) {
                initialize(module);
            }

            private void initialize(final DorteNexFactory module) {
                // The results view comes from the module.
                this.resultsDorteNexViewProvider = dagger.internal.DoubleCheck.provider(ResultsDorteNexViewFactory.create(module));
                // DriverServiceFactory builds the search presenter from the context, auth, order,
                // DorteNex and the view above.
                this.searchPresenterProvider = dagger.internal.DoubleCheck.provider(DriverServiceFactory.create(module, AppComponent2.this.contextProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.orderInteractorProvider, AppComponent2.this.dorteNexInteractorProvider, resultsDorteNexViewProvider));
            }

            @Override
            public void inject(final SearchResultsFragment instance) {
                injectSearchResultsFragment(instance);
            }

            private SearchResultsFragment injectSearchResultsFragment(final SearchResultsFragment instance) {
                injectBaseViewFragmentMembers(instance);
                // Analytics are set before the presenter here. Both are plain field assignments on
                // the fragment.
                SearchResultsFragment_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideDorteNexCallbacks());
                SearchResultsFragment_MembersInjector.injectPresenter(instance, searchPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Holds no providers. It sets the base members, per-injection analytics and the cached
         * shortcut updater.
         */
        private final class FavoritesSubcomponentImpl implements FavoritesFragmentInjector {
            private FavoritesSubcomponentImpl(final FavoritesFragmentModule module) {
            }

            @Override
            public void inject(final FavoritesFragment instance) {
                injectFavoritesFragment(instance);
            }

            private FavoritesFragment injectFavoritesFragment(final FavoritesFragment instance) {
                injectBaseViewFragmentMembers(instance);
                FavoritesFragment_MembersInjector.injectFavoritesAnalytics(instance, AppComponent2.this.provideTemplateListener());
                // The shortcut updater is the cached root instance that AuthInteractor also holds.
                FavoritesFragment_MembersInjector.injectShortcutCreator(instance, AppComponent2.this.shortcutUpdaterProvider.get());
                return instance;
            }
        }

        /**
         * Caches the web view view and presenter per injector instance.
         */
        private final class WebViewSubcomponentImpl implements WebViewFragmentInjector {
            private javax.inject.Provider<WebViewView> webViewViewProvider;
            private javax.inject.Provider<WebViewPresenter> webViewPresenterProvider;

            private WebViewSubcomponentImpl(final WebViewModule module) {
                initialize(module);
            }

            private void initialize(final WebViewModule module) {
                this.webViewViewProvider = dagger.internal.DoubleCheck.provider(WebViewViewFactory.create(module));
                // NotificationFactory takes the view fourth and the debug settings last, unlike
                // most presenter factories here, which end with the view.
                this.webViewPresenterProvider = dagger.internal.DoubleCheck.provider(NotificationFactory.create(module, AppComponent2.this.contextProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.serverTextSourceProvider, webViewViewProvider, AppComponent2.this.debugPreferencesProviderProvider));
            }

            @Override
            public void inject(final WebViewFragment instance) {
                injectWebViewFragment(instance);
            }

            private WebViewFragment injectWebViewFragment(final WebViewFragment instance) {
                injectBaseViewFragmentMembers(instance);
                WebViewFragment_MembersInjector.injectWebViewPresenter(instance, webViewPresenterProvider.get());
                // Built per injection by provideSimpleListener().
                WebViewFragment_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideSimpleListener());
                return instance;
            }
        }

        /**
         * Holds no providers. Only the base map fragment members are injected.
         */
        private final class OrderMapSubcomponentImpl implements OrderMapFragmentInjector {
            private OrderMapSubcomponentImpl(final OrderMapModule module) {
            }

            @Override
            public void inject(final OrderMapFragment instance) {
                injectOrderMapFragment(instance);
            }

            private OrderMapFragment injectOrderMapFragment(final OrderMapFragment instance) {
                injectBaseMapFragmentMembers(instance);
                return instance;
            }
        }

        /**
         * Holds no providers. It sets the base members plus a per-injection menu tracker.
         */
        private final class MenuSubcomponentImpl implements MenuFragmentInjector {
            private MenuSubcomponentImpl(final MenuModule module) {
            }

            @Override
            public void inject(final MenuFragment instance) {
                injectMenuFragment(instance);
            }

            private MenuFragment injectMenuFragment(final MenuFragment instance) {
                injectBaseViewFragmentMembers(instance);
                MenuFragment_MembersInjector.injectMenuAnalytics(instance, AppComponent2.this.provideMenuTracker());
                return instance;
            }
        }

        /**
         * Serves LoginPhoneFragment, caching its phone view and presenter.
         */
        private final class SettingsSubcomponentImpl implements BillingInjector {
            private javax.inject.Provider<PhoneView> phoneViewProvider;
            private javax.inject.Provider<CredentialsCallback> credentialsCallbackProvider;

            private SettingsSubcomponentImpl(final LoginPhoneModule module) {
                initialize(module);
            }

            private void initialize(final LoginPhoneModule module) {
                this.phoneViewProvider = dagger.internal.DoubleCheck.provider(LoginPhoneModule_GetViewFactory.create(module));
                // The phone view is passed ninth, before the debug settings, unlike most presenter
                // factories here, which take the view last. phoneInputEventsProvider is the
                // unscoped tracker from the second pass.
                this.credentialsCallbackProvider = dagger.internal.DoubleCheck.provider(LoginPhoneModule_CreateLoginPhonePresenterFactory.create(module, AppComponent2.this.contextProvider, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.networkManagerProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.phonesProviderProvider, AppComponent2.this.countryInteractorProvider, AppComponent2.this.settingsInteractorProvider, AppComponent2.this.phoneInputEventsProvider, phoneViewProvider, AppComponent2.this.debugPreferencesProviderProvider));
            }

            @Override
            public void inject(final LoginPhoneFragment instance) {
                injectLoginPhoneFragment(instance);
            }

            private LoginPhoneFragment injectLoginPhoneFragment(final LoginPhoneFragment instance) {
                injectBaseViewFragmentMembers(instance);
                // Three trackers are built per injection, and the cached presenter is set last.
                LoginPhoneFragment_MembersInjector.injectPromoCodeAnalytics(instance, AppComponent2.this.providePromoEvents());
                LoginPhoneFragment_MembersInjector.injectLoginAnalytics(instance, AppComponent2.this.provideCountryTracker());
                LoginPhoneFragment_MembersInjector.injectLoginPhoneAnalytics(instance, AppComponent2.this.providePhoneInputEvents());
                LoginPhoneFragment_MembersInjector.injectPresenter(instance, credentialsCallbackProvider.get());
                return instance;
            }
        }

        /**
         * Serves PaymentDetailsFragment, caching its view and presenter.
         */
        private final class ReviewSubcomponentImpl implements SearchInjector {
            private javax.inject.Provider<PaymentDetailsView> paymentDetailsViewProvider;
            private javax.inject.Provider<PaymentDetailsPresenter> paymentDetailsPresenterProvider;

            private ReviewSubcomponentImpl(final PaymentDetailsModule module) {
                initialize(module);
            }

            private void initialize(final PaymentDetailsModule module) {
                this.paymentDetailsViewProvider = dagger.internal.DoubleCheck.provider(PaymentDetailsModule_GetPaymentDetailsFragmentFactory.create(module));
                // The presenter takes auth, PaymentRepository and the view above.
                this.paymentDetailsPresenterProvider = dagger.internal.DoubleCheck.provider(PaymentDetailsModule_CreatePaymentDetailsPresenterFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.paymentRepositoryProvider, paymentDetailsViewProvider));
            }

            @Override
            public void inject(final PaymentDetailsFragment instance) {
                injectPaymentDetailsFragment(instance);
            }

            private PaymentDetailsFragment injectPaymentDetailsFragment(final PaymentDetailsFragment instance) {
                injectBaseViewFragmentMembers(instance);
                PaymentDetailsFragment_MembersInjector.injectPaymentDetailsPresenter(instance, paymentDetailsPresenterProvider.get());
                PaymentDetailsFragment_MembersInjector.injectPaymentsAnalytics(instance, AppComponent2.this.providePaymentsAnalytics());
                return instance;
            }
        }

        /**
         * Serves LoginCodeFragment, caching its code view and navigator.
         */
        private final class ProfileSubcomponentImpl implements PriceInjector {
            private javax.inject.Provider<LoginCodeView> loginCodeViewProvider;
            private javax.inject.Provider<LoginNavigator> loginNavigatorProvider;

            private ProfileSubcomponentImpl(final LoginCodeModule module) {
                initialize(module);
            }

            private void initialize(final LoginCodeModule module) {
                this.loginCodeViewProvider = dagger.internal.DoubleCheck.provider(LoginCodeViewProviderFactory.create(module));
                // The navigator takes the context, network manager, auth and
                // registrationTrackerProvider, then the code view.
                this.loginNavigatorProvider = dagger.internal.DoubleCheck.provider(LoginNavigatorProviderFactory.create(module, AppComponent2.this.contextProvider, AppComponent2.this.networkManagerProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.registrationTrackerProvider, loginCodeViewProvider));
            }

            @Override
            public void inject(final LoginCodeFragment instance) {
                injectLoginCodeFragment(instance);
            }

            private LoginCodeFragment injectLoginCodeFragment(final LoginCodeFragment instance) {
                injectBaseViewFragmentMembers(instance);
                LoginCodeFragment_MembersInjector.injectPresenter(instance, loginNavigatorProvider.get());
                // Built by provideRegistrationTracker(), separate from the tracker the navigator
                // factory obtained.
                LoginCodeFragment_MembersInjector.injectLoginCodeAnalytics(instance, AppComponent2.this.provideRegistrationTracker());
                LoginCodeFragment_MembersInjector.injectPromoCodeAnalytics(instance, AppComponent2.this.providePromoEvents());
                return instance;
            }
        }

        /**
         * Serves EmergencyContactsFragment, caching its view and presenter.
         */
        private final class RouteSubcomponentImpl implements RouteInjector {
            private javax.inject.Provider<EmergencyPhonesView> emergencyPhonesViewProvider;
            private javax.inject.Provider<EmergencyContactsPresenter> emergencyContactsPresenterProvider;

            private RouteSubcomponentImpl(final EmergencyPhonesModule module) {
                initialize(module);
            }

            private void initialize(final EmergencyPhonesModule module) {
                this.emergencyPhonesViewProvider = dagger.internal.DoubleCheck.provider(EmergencyPhonesViewFactory.create(module));
                // The presenter takes ApiService, phones and the view above.
                this.emergencyContactsPresenterProvider = dagger.internal.DoubleCheck.provider(EmergencyContactsPresenterFactory.create(module, AppComponent2.this.apiServiceProvider, AppComponent2.this.phonesProviderProvider, emergencyPhonesViewProvider));
            }

            @Override
            public void inject(final EmergencyContactsFragment instance) {
                injectEmergencyContactsFragment(instance);
            }

            private EmergencyContactsFragment injectEmergencyContactsFragment(final EmergencyContactsFragment instance) {
                injectBaseViewFragmentMembers(instance);
                EmergencyContactsFragment_MembersInjector.injectPresenter(instance, emergencyContactsPresenterProvider.get());
                EmergencyContactsFragment_MembersInjector.injectProfileAnalytics(instance, AppComponent2.this.provideProfileEvents());
                return instance;
            }
        }

        /**
         * Serves ReplenishAccountFragment, caching its view and presenter.
         */
        private final class DocumentSubcomponentImpl implements ReviewInjector {
            private javax.inject.Provider<ReplenishAccountView> replenishAccountViewProvider;
            private javax.inject.Provider<ReplenishAccountPresenter> replenishAccountPresenterProvider;

            private DocumentSubcomponentImpl(final ReplenishAccountModule module) {
                initialize(module);
            }

            private void initialize(final ReplenishAccountModule module) {
                this.replenishAccountViewProvider = dagger.internal.DoubleCheck.provider(ReplenishAccountModule_GetReplenishAccountFragmentFactory.create(module));
                // The presenter takes only PaymentRepository and the view above.
                this.replenishAccountPresenterProvider = dagger.internal.DoubleCheck.provider(ReplenishAccountModule_CreateReplenishAccountPresenterFactory.create(module, AppComponent2.this.paymentRepositoryProvider, replenishAccountViewProvider));
            }

            @Override
            public void inject(final ReplenishAccountFragment instance) {
                injectReplenishAccountFragment(instance);
            }

            private ReplenishAccountFragment injectReplenishAccountFragment(final ReplenishAccountFragment instance) {
                injectBaseViewFragmentMembers(instance);
                // Set through the fragment's own setter rather than a MembersInjector.
                instance.setPresenter(replenishAccountPresenterProvider.get());
                // Passes the cached composite tracker to the module's single INSTANCE object,
                // outside the provideXxx helpers.
                instance.setTracker(AnalyticsModule.INSTANCE.provideReplenishTracker(AppComponent2.this.analyticsTrackerProvider.get()));
                return instance;
            }
        }

        private final class OrderServiceSubcomponentImpl implements OrderServiceFragmentInjector {
            private OrderServiceSubcomponentImpl(final OrderServiceModule module) {
            }

            @Override
            public void inject(final OrderServiceFragment instance) {
                injectOrderServiceFragment(instance);
            }

            private OrderServiceFragment injectOrderServiceFragment(final OrderServiceFragment instance) {
                return instance;
            }
        }

        /**
         * Caches the premium view and presenter per injector instance.
         */
        private final class PremiumProgramSubcomponentImpl implements PremiumProgramFragmentInjector {
            private javax.inject.Provider<PremiumView> premiumViewProvider;
            private javax.inject.Provider<PremiumPresenter> premiumPresenterProvider;

            private PremiumProgramSubcomponentImpl(final PremiumProgramModule module) {
                initialize(module);
            }

            private void initialize(final PremiumProgramModule module) {
                this.premiumViewProvider = dagger.internal.DoubleCheck.provider(ConfigStoreFactory.create(module));
                // ApiSyncFactory builds the presenter from ApiService, auth and the view above.
                this.premiumPresenterProvider = dagger.internal.DoubleCheck.provider(ApiSyncFactory.create(module, AppComponent2.this.apiServiceProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, premiumViewProvider));
            }

            @Override
            public void inject(final PremiumProgramFragment instance) {
                injectPremiumProgramFragment(instance);
            }

            private PremiumProgramFragment injectPremiumProgramFragment(final PremiumProgramFragment instance) {
                injectBaseViewFragmentMembers(instance);
                PremiumProgramFragment_MembersInjector.injectPromoCodeAnalytics(instance, AppComponent2.this.providePromoEvents());
                PremiumProgramFragment_MembersInjector.injectPremiumPresenter(instance, premiumPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Serves PaymentHistoryFragment, caching its view and presenter.
         */
        private final class ArticleSubcomponentImpl implements ServiceDataInjector {
            private javax.inject.Provider<PaymentHistoryView> paymentHistoryViewProvider;
            private javax.inject.Provider<PaymentHistoryPresenter> paymentHistoryPresenterProvider;

            private ArticleSubcomponentImpl(final PaymentHistoryModule module) {
                initialize(module);
            }

            private void initialize(final PaymentHistoryModule module) {
                this.paymentHistoryViewProvider = dagger.internal.DoubleCheck.provider(RepositoryProviderFactory.create(module));
                // The presenter reads only PaymentRepository and the view above.
                this.paymentHistoryPresenterProvider = dagger.internal.DoubleCheck.provider(RepositoryFactory2.create(module, AppComponent2.this.paymentRepositoryProvider, paymentHistoryViewProvider));
            }

            @Override
            public void inject(final PaymentHistoryFragment instance) {
                injectPaymentHistoryFragment(instance);
            }

            private PaymentHistoryFragment injectPaymentHistoryFragment(final PaymentHistoryFragment instance) {
                injectBaseViewFragmentMembers(instance);
                PaymentHistoryFragment_MembersInjector.injectPaymentHistoryPresenter(instance, paymentHistoryPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Holds no providers. It sets the base members plus a per-injection OrderStatusCallback.
         */
        private final class TripsSubcomponentImpl implements TripsFragmentInjector {
            private TripsSubcomponentImpl(final TripsModule module) {
            }

            @Override
            public void inject(final TripsFragment instance) {
                injectTripsFragment(instance);
            }

            private TripsFragment injectTripsFragment(final TripsFragment instance) {
                injectBaseViewFragmentMembers(instance);
                TripsFragment_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideOrderStatusCallback());
                return instance;
            }
        }

        /**
         * Caches the search result view and the route points presenter per injector instance.
         */
        private final class SearchDorteNexSubcomponentImpl implements SearchDorteNexFragmentInjector {
            private javax.inject.Provider<SearchResultView> searchResultViewProvider;
            private javax.inject.Provider<RoutePointsScreen> routePointsScreenProvider;

            private SearchDorteNexSubcomponentImpl(final AuthPresenterModule module) {
                initialize(module);
            }

            private void initialize(final AuthPresenterModule module) {
                this.searchResultViewProvider = dagger.internal.DoubleCheck.provider(SearchResultViewFactory.create(module));
                // The presenter takes the context, auth and the view above.
                this.routePointsScreenProvider = dagger.internal.DoubleCheck.provider(RoutePointsScreenFactory.create(module, AppComponent2.this.contextProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, searchResultViewProvider));
            }

            @Override
            public void inject(final SearchDorteNexFragment instance) {
                injectSearchDorteNexFragment(instance);
            }

            private SearchDorteNexFragment injectSearchDorteNexFragment(final SearchDorteNexFragment instance) {
                injectBaseViewFragmentMembers(instance);
                // Built per injection by provideRouteSearchTracker().
                SearchDorteNexFragment_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideRouteSearchTracker());
                SearchDorteNexFragment_MembersInjector.injectPresenter(instance, routePointsScreenProvider.get());
                return instance;
            }
        }

        /**
         * Caches the BradaRo view and presenter per injector instance.
         */
        private final class BradaRoSubcomponentImpl implements BradaRoFragmentInjector {
            private javax.inject.Provider<BradaRoView> bradaRoViewProvider;
            private javax.inject.Provider<BradaRoPresenter> bradaRoPresenterProvider;

            private BradaRoSubcomponentImpl(final BradaRoModule module) {
                initialize(module);
            }

            private void initialize(final BradaRoModule module) {
                this.bradaRoViewProvider = dagger.internal.DoubleCheck.provider(RouteStoreFactory.create(module));
                // The presenter takes the debug tag store, picture cache, auth, trips and the view
                // above.
                this.bradaRoPresenterProvider = dagger.internal.DoubleCheck.provider(RouteCalculatorFactory.create(module, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.pictureCacheProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.tripsInteractorProvider, bradaRoViewProvider));
            }

            @Override
            public void inject(final BradaRoFragment instance) {
                injectBradaRoFragment(instance);
            }

            private BradaRoFragment injectBradaRoFragment(final BradaRoFragment instance) {
                injectBaseViewFragmentMembers(instance);
                BradaRoFragment_MembersInjector.injectBradaRoPresenter(instance, (bradaro.BradaRoPresenter) bradaRoPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Serves OrderFragment, caching its view and order presenter.
         */
        private final class OrderSubcomponentImpl implements OrderFragmentInjector {
            private javax.inject.Provider<TaxiOrderView> taxiOrderViewProvider;
            private javax.inject.Provider<OrderPresenter> orderPresenterProvider;

            private OrderSubcomponentImpl(final OrderModule module) {
                initialize(module);
            }

            private void initialize(final OrderModule module) {
                // The view comes from the module.
                this.taxiOrderViewProvider = dagger.internal.DoubleCheck.provider(TaxiOrderViewProviderFactory.create(module));
                // The presenter takes sixteen root providers and then the view, including
                // orderScreenListenerProvider, the location receiver and city change.
                this.orderPresenterProvider = dagger.internal.DoubleCheck.provider(OrderPresenterFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.tripPriceInteractorProvider, AppComponent2.this.phonesProviderProvider, AppComponent2.this.orderInteractorProvider, AppComponent2.this.addressesInteractorProvider, AppComponent2.this.routeSessionProvider, (javax.inject.Provider) AppComponent2.this.cityInteractorProvider, AppComponent2.this.countryInteractorProvider, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.dorteNexInteractorProvider, AppComponent2.this.paymentRepositoryProvider, AppComponent2.this.orderScreenListenerProvider, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.locationReceiverProvider, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.changeCityInteractorProvider, taxiOrderViewProvider));
            }

            @Override
            public void inject(final OrderFragment instance) {
                injectOrderFragment(instance);
            }

            private OrderFragment injectOrderFragment(final OrderFragment instance) {
                injectBaseViewFragmentMembers(instance);
                OrderFragment_MembersInjector.injectOrderPresenter(instance, orderPresenterProvider.get());
                // Built per injection by provideOrderScreenListener().
                OrderFragment_MembersInjector.injectOrderFragmentAnalytics(instance, AppComponent2.this.provideOrderScreenListener());
                // Built per injection, separate from the one AdditionalOptionsActivity receives.
                OrderFragment_MembersInjector.injectEopAnalytics(instance, AppComponent2.this.provideWishEventListener());
                return instance;
            }
        }

        /**
         * Holds no providers. It sets the base members plus two per-injection trackers.
         */
        private final class OrderPanelSubcomponentImpl implements OrderPanelFragmentInjector {
            private OrderPanelSubcomponentImpl(final OrderPanelModule module) {
            }

            @Override
            public void inject(final OrderPanelFragment instance) {
                injectOrderPanelFragment(instance);
            }

            private OrderPanelFragment injectOrderPanelFragment(final OrderPanelFragment instance) {
                injectBaseViewFragmentMembers(instance);
                OrderPanelFragment_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideOrderScreenListener());
                OrderPanelFragment_MembersInjector.injectPanelAnalytics(instance, AppComponent2.this.provideRoutePointsCallback());
                return instance;
            }
        }

        /**
         * Serves ProfileFieldsFragment, caching its edit view and data store.
         */
        private final class ProfileSubcomponentImpl1 implements ProfileDataInjector {
            private javax.inject.Provider<ProfileEditView> profileEditViewProvider;
            private javax.inject.Provider<ProfileDataStore> profileDataStoreProvider;

            private ProfileSubcomponentImpl1(final ProfileModule2 module) {
                initialize(module);
            }

            private void initialize(final ProfileModule2 module) {
                this.profileEditViewProvider = dagger.internal.DoubleCheck.provider(ProfileEditViewProviderFactory.create(module));
                // The data store takes auth, the profile service, phones, the debug tag store and
                // the view above.
                this.profileDataStoreProvider = dagger.internal.DoubleCheck.provider(ProfileDataStoreProviderFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.profileServiceProvider, AppComponent2.this.phonesProviderProvider, AppComponent2.this.debugTagStoreProvider, profileEditViewProvider));
            }

            @Override
            public void inject(final ProfileFieldsFragment instance) {
                injectProfileFieldsFragment(instance);
            }

            private ProfileFieldsFragment injectProfileFieldsFragment(final ProfileFieldsFragment instance) {
                injectBaseViewFragmentMembers(instance);
                ProfileFieldsFragment_MembersInjector.injectFragmentPresenter(instance, profileDataStoreProvider.get());
                ProfileFieldsFragment_MembersInjector.injectProfileAnalytics(instance, AppComponent2.this.provideProfileEvents());
                return instance;
            }
        }
    }

    /**
     * Creates the injectors of the dialogs and panels, each from its own module.
     */
    private final class ServiceInjectors implements ServiceComponent {

        /**
         * Holds no providers. Each dialog injector below builds its own from its module.
         */
        private ServiceInjectors(final BaseFragmentModule module) {
        }

        @Override
        public void injectBottomSheetFragment(final BottomSheetFragment instance) {
            // BottomSheetFragment has no injected members of its own.
        }

        /**
         * Each create method here checks its module and returns a new injector, so dialog
         * presenters are cached per injector.
         */
        @Override
        public DocumentInjector createDocumentInjector(final PricePanelModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new DocumentInjectorImpl(module);
        }

        @Override
        public PaymentInjector createPaymentInjector(final CallMethodsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new PaymentInjectorImpl(module);
        }

        @Override
        public DetailsInjector createDetailsInjector(final DeliveryOptionsFactory module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new DetailsInjectorImpl(module);
        }

        @Override
        public ReportInjector createReportInjector(final RecreateOptionsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ReportInjectorImpl(module);
        }

        @Override
        public ConfigInjector createConfigInjector(final CancelReasonsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ConfigInjectorImpl(module);
        }

        @Override
        public ProcessorInjector createProcessorInjector(final PaymentsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ProcessorInjectorImpl(module);
        }

        @Override
        public ScopeInjector createScopeInjector(final TicketsModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ScopeInjectorImpl(module);
        }

        @Override
        public ReceiptInjector createReceiptInjector(final TariffsModule2 module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new ReceiptInjectorImpl(module);
        }

        @Override
        public AccountInjector createAccountInjector(final BrariTixModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new AccountInjectorImpl(module);
        }

        @Override
        public LocationInjector createLocationInjector(final CarriersPanelModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new LocationInjectorImpl(module);
        }

        @Override
        public HistoryInjector createHistoryInjector(final HistoryModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new HistoryInjectorImpl(module);
        }

        /**
         * Serves PriceBottomSheetDialog. Only its presenter is injected, with no base fragment
         * members.
         */
        private final class DocumentInjectorImpl implements DocumentInjector {
            private javax.inject.Provider<PricePanelView> pricePanelViewProvider;
            private javax.inject.Provider<PricePanelPresenterContract> pricePanelPresenterProvider;

            private DocumentInjectorImpl(final PricePanelModule module) {
                initialize(module);
            }

            private void initialize(final PricePanelModule module) {
                this.pricePanelViewProvider = dagger.internal.DoubleCheck.provider(PricePanelViewFactory.create(module));
                // The presenter takes only ApiService and the view above.
                this.pricePanelPresenterProvider = dagger.internal.DoubleCheck.provider(PricePanelPresenterFactory.create(module, AppComponent2.this.apiServiceProvider, pricePanelViewProvider));
            }

            @Override
            public void inject(final PriceBottomSheetDialog instance) {
                injectPriceBottomSheetDialog(instance);
            }

            private PriceBottomSheetDialog injectPriceBottomSheetDialog(final PriceBottomSheetDialog instance) {
                PriceBottomSheetDialog_MembersInjector.injectPricePanelPresenter(instance, pricePanelPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Serves CallMethodsFragment, caching its view and presenter.
         */
        private final class PaymentInjectorImpl implements PaymentInjector {
            private javax.inject.Provider<CallMethodsView> callMethodsViewProvider;
            private javax.inject.Provider<CallMethodsPresenter> callMethodsPresenterProvider;

            private PaymentInjectorImpl(final CallMethodsModule module) {
                initialize(module);
            }

            private void initialize(final CallMethodsModule module) {
                this.callMethodsViewProvider = dagger.internal.DoubleCheck.provider(CallMethodsViewFactory.create(module));
                // The presenter takes call contacts, VoIP and the view above.
                this.callMethodsPresenterProvider = dagger.internal.DoubleCheck.provider(CallMethodsPresenterFactory.create(module, AppComponent2.this.callContactServiceProvider, AppComponent2.this.voIpInteractorProvider, callMethodsViewProvider));
            }

            @Override
            public void inject(final CallMethodsFragment instance) {
                injectCallMethodsFragment(instance);
            }

            private CallMethodsFragment injectCallMethodsFragment(final CallMethodsFragment instance) {
                CallMethodsFragment_MembersInjector.injectCallMethodsPresenter(instance, callMethodsPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Serves DeliveryOptionsDialog, caching its view and presenter.
         */
        private final class DetailsInjectorImpl implements DetailsInjector {
            private javax.inject.Provider<DeliveryOptionsView> deliveryOptionsViewProvider;
            private javax.inject.Provider<DeliveryOptionsPresenter> deliveryOptionsPresenterProvider;

            private DetailsInjectorImpl(final DeliveryOptionsFactory module) {
                initialize(module);
            }

            private void initialize(final DeliveryOptionsFactory module) {
                this.deliveryOptionsViewProvider = dagger.internal.DoubleCheck.provider(CatalogSourceFactory.create(module));
                // Built from the module and the view alone, with nothing from the root.
                this.deliveryOptionsPresenterProvider = dagger.internal.DoubleCheck.provider(DeliveryOptionsFactory_CreateDeliveryOptionsPresenterFactory.create(module, (javax.inject.Provider) deliveryOptionsViewProvider));
            }

            @Override
            public void inject(final DeliveryOptionsDialog instance) {
                injectDeliveryOptionsDialog(instance);
            }

            private DeliveryOptionsDialog injectDeliveryOptionsDialog(final DeliveryOptionsDialog instance) {
                deliveryoptions.DeliveryOptionsDialog_MembersInjector.injectDeliveryOptionsPresenter(instance, deliveryOptionsPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Serves DeliveryInfoDialog, caching its view and phone feature holder.
         */
        private final class ReportInjectorImpl implements ReportInjector {
            private javax.inject.Provider<DeliveryView> deliveryViewProvider;
            private javax.inject.Provider<PhoneFeatureHolder> phoneFeatureHolderProvider;

            private ReportInjectorImpl(final RecreateOptionsModule module) {
                initialize(module);
            }

            private void initialize(final RecreateOptionsModule module) {
                this.deliveryViewProvider = dagger.internal.DoubleCheck.provider(RecreateOptionsModule_GetRecreateOptionsDialogFactory.create(module));
                // The holder takes phones and the view above.
                this.phoneFeatureHolderProvider = dagger.internal.DoubleCheck.provider(PhoneFeatureHolderProviderFactory.create(module, AppComponent2.this.phonesProviderProvider, deliveryViewProvider));
            }

            @Override
            public void inject(final DeliveryInfoDialog instance) {
                injectDeliveryInfoDialog(instance);
            }

            private DeliveryInfoDialog injectDeliveryInfoDialog(final DeliveryInfoDialog instance) {
                DeliveryInfoDialog_MembersInjector.injectRecreateOptionsPresenter(instance, phoneFeatureHolderProvider.get());
                return instance;
            }
        }

        private final class ConfigInjectorImpl implements ConfigInjector {
            /**
             * Fully qualified because the order3 and favorite OrderView types are also present.
             */
            private javax.inject.Provider<app.trip.cancel.OrderView> orderViewProvider;
            private javax.inject.Provider<CancelReasonsPresenter> cancelReasonsPresenterProvider;

            private ConfigInjectorImpl(final CancelReasonsModule module) {
                initialize(module);
            }

            private void initialize(final CancelReasonsModule module) {
                this.orderViewProvider = dagger.internal.DoubleCheck.provider(CancelOrderViewProviderFactory.create(module));
                // The presenter takes trips, cancel reasons and the view above.
                this.cancelReasonsPresenterProvider = dagger.internal.DoubleCheck.provider(CancelReasonsPresenterProviderFactory.create(module, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.cancelReasonsInteractorProvider, orderViewProvider));
            }

            @Override
            public void inject(final CancelReasonsPanel instance) {
                injectCancelReasonsPanel(instance);
            }

            private CancelReasonsPanel injectCancelReasonsPanel(final CancelReasonsPanel instance) {
                CancelReasonsPanel_MembersInjector.injectCancelReasonsPanelPresenter(instance, cancelReasonsPresenterProvider.get());
                CancelReasonsPanel_MembersInjector.injectPictureCache(instance, AppComponent2.this.pictureCacheProvider.get());
                // Built per injection, while the presenter and picture cache are cached.
                CancelReasonsPanel_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideOrderItemEvents());
                return instance;
            }
        }

        /**
         * Serves PaymentMethodsPanel, caching its view and presenter.
         */
        private final class ProcessorInjectorImpl implements ProcessorInjector {
            private javax.inject.Provider<PaymentsPanelView> paymentsPanelViewProvider;
            private javax.inject.Provider<PaymentsPanelPresenter> paymentsPanelPresenterProvider;

            private ProcessorInjectorImpl(final PaymentsModule module) {
                initialize(module);
            }

            private void initialize(final PaymentsModule module) {
                this.paymentsPanelViewProvider = dagger.internal.DoubleCheck.provider(PaymentsModule_GetPaymentsViewFactory.create(module));
                // SessionServiceFactory takes five root providers, from the account repository to
                // the debug tag store, and then the view.
                this.paymentsPanelPresenterProvider = dagger.internal.DoubleCheck.provider(SessionServiceFactory.create(module, AppComponent2.this.calsavoAccountRepositoryProvider, AppComponent2.this.onboardingRepositoryProvider, AppComponent2.this.paymentRepositoryProvider, AppComponent2.this.networkManagerProvider, AppComponent2.this.debugTagStoreProvider, paymentsPanelViewProvider));
            }

            @Override
            public void inject(final PaymentMethodsPanel instance) {
                injectPaymentMethodsPanel(instance);
            }

            private PaymentMethodsPanel injectPaymentMethodsPanel(final PaymentMethodsPanel instance) {
                PaymentMethodsPanel_MembersInjector.injectPaymentsPanelPresenter(instance, paymentsPanelPresenterProvider.get());
                // Built per injection by providePaymentsAnalytics().
                PaymentMethodsPanel_MembersInjector.injectPaymentsAnalytics(instance, AppComponent2.this.providePaymentsAnalytics());
                return instance;
            }
        }

        /**
         * Serves TicketTypesBottomSheet, caching its view and presenter.
         */
        private final class ScopeInjectorImpl implements ScopeInjector {
            private javax.inject.Provider<TicketTypesView> ticketTypesViewProvider;
            private javax.inject.Provider<TicketTypesPresenter> ticketTypesPresenterProvider;

            private ScopeInjectorImpl(final TicketsModule module) {
                initialize(module);
            }

            private void initialize(final TicketsModule module) {
                this.ticketTypesViewProvider = dagger.internal.DoubleCheck.provider(TicketsModule_GetTicketTypesViewFactory.create(module));
                // The presenter takes only the tickets repository and the view above.
                this.ticketTypesPresenterProvider = dagger.internal.DoubleCheck.provider(TicketsModule_CreateTicketsPresenterFactory.create(module, AppComponent2.this.ticketsRepositoryProvider, ticketTypesViewProvider));
            }

            @Override
            public void inject(final TicketTypesBottomSheet instance) {
                injectTicketTypesBottomSheet(instance);
            }

            private TicketTypesBottomSheet injectTicketTypesBottomSheet(final TicketTypesBottomSheet instance) {
                TicketTypesBottomSheet_MembersInjector.injectTicketTypesPresenter(instance, ticketTypesPresenterProvider.get());
                return instance;
            }
        }

        /**
         * Serves TariffsPanelFragment, caching its view and presenter.
         */
        private final class ReceiptInjectorImpl implements ReceiptInjector {
            private javax.inject.Provider<TariffsPanelView> tariffsPanelViewProvider;
            private javax.inject.Provider<TariffsPanelPresenter> tariffsPanelPresenterProvider;

            private ReceiptInjectorImpl(final TariffsModule2 module) {
                initialize(module);
            }

            private void initialize(final TariffsModule2 module) {
                this.tariffsPanelViewProvider = dagger.internal.DoubleCheck.provider(TariffsPanelViewProviderFactory.create(module));
                // Takes tariffs, the debug tag store, ApiService and the view, the same order the
                // carriers presenter uses.
                this.tariffsPanelPresenterProvider = dagger.internal.DoubleCheck.provider(TariffsPanelPresenterProviderFactory.create(module, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.apiServiceProvider, tariffsPanelViewProvider));
            }

            @Override
            public void inject(final TariffsPanelFragment instance) {
                injectTariffsPanelFragment(instance);
            }

            private TariffsPanelFragment injectTariffsPanelFragment(final TariffsPanelFragment instance) {
                TariffsPanelFragment_MembersInjector.injectTariffsPanelPresenter(instance, tariffsPanelPresenterProvider.get());
                // Built per injection, separate from the tariffs activity's tracker.
                TariffsPanelFragment_MembersInjector.injectTariffsAnalytics(instance, AppComponent2.this.provideTariffTracker());
                return instance;
            }
        }

        /**
         * Serves BrariTixDialog, caching its view and presenter.
         */
        private final class AccountInjectorImpl implements AccountInjector {
            private javax.inject.Provider<BrariTixView> brariTixViewProvider;
            private javax.inject.Provider<BrariTixPresenter> brariTixPresenterProvider;

            private AccountInjectorImpl(final BrariTixModule module) {
                initialize(module);
            }

            private void initialize(final BrariTixModule module) {
                this.brariTixViewProvider = dagger.internal.DoubleCheck.provider(SyncProviderFactory.create(module));
                // The presenter takes auth, the profile service, addresses, phones and the view
                // above.
                this.brariTixPresenterProvider = dagger.internal.DoubleCheck.provider(SyncManagerFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.profileServiceProvider, (javax.inject.Provider) AppComponent2.this.addressesInteractorProvider, AppComponent2.this.phonesProviderProvider, brariTixViewProvider));
            }

            @Override
            public void inject(final BrariTixDialog instance) {
                injectBrariTixDialog(instance);
            }

            private BrariTixDialog injectBrariTixDialog(final BrariTixDialog instance) {
                BrariTixDialog_MembersInjector.injectPresenter(instance, brariTixPresenterProvider.get());
                BrariTixDialog_MembersInjector.injectAnalytics(instance, AppComponent2.this.provideAuthEvents());
                return instance;
            }
        }

        /**
         * Serves CarriersBottomSheetDialog, caching its view and presenter.
         */
        private final class LocationInjectorImpl implements LocationInjector {
            private javax.inject.Provider<CarriersPanelView> carriersPanelViewProvider;
            private javax.inject.Provider<CarriersPanelPresenter> carriersPanelPresenterProvider;

            private LocationInjectorImpl(final CarriersPanelModule module) {
                initialize(module);
            }

            private void initialize(final CarriersPanelModule module) {
                this.carriersPanelViewProvider = dagger.internal.DoubleCheck.provider(CarriersPanelModule_GetCarriersPanelViewFactory.create(module));
                // Same argument order as the tariffs panel presenter: tariffs, debug tag store,
                // ApiService, then the view.
                this.carriersPanelPresenterProvider = dagger.internal.DoubleCheck.provider(CarriersPanelPresenterProviderFactory.create(module, (javax.inject.Provider) AppComponent2.this.tariffsInteractorProvider, AppComponent2.this.debugTagStoreProvider, AppComponent2.this.apiServiceProvider, carriersPanelViewProvider));
            }

            @Override
            public void inject(final CarriersBottomSheetDialog instance) {
                injectCarriersBottomSheetDialog(instance);
            }

            private CarriersBottomSheetDialog injectCarriersBottomSheetDialog(final CarriersBottomSheetDialog instance) {
                CarriersBottomSheetDialog_MembersInjector.injectCarriersPanelPresenter(instance, carriersPanelPresenterProvider.get());
                return instance;
            }
        }

        private final class HistoryInjectorImpl implements HistoryInjector {
            private HistoryInjectorImpl(final HistoryModule module) {
            }

            @Override
            public void inject(final PaymentHistoryFragment instance) {
                injectHistoryDialog(instance);
            }

            private PaymentHistoryFragment injectHistoryDialog(final PaymentHistoryFragment instance) {
                return instance;
            }
        }
    }

    /**
     * Injects the background services. The auth presenter they get comes from this subcomponent's
     * BaseServiceFactory.
     */
    private final class ServiceSubcomponentImpl implements ServiceSubcomponent {
        /**
         * Cached per ServiceSubcomponentImpl. It comes from the module and is used only to build
         * the auth presenter.
         */
        private javax.inject.Provider<CityView> cityViewProvider;
        /**
         * The services' own auth presenter cache, separate from the activity and fragment
         * subcomponents.
         */
        private javax.inject.Provider<AuthView> authViewProvider;

        private ServiceSubcomponentImpl(final BaseServiceFactory module) {
            initialize(module);
        }

        private void initialize(final BaseServiceFactory module) {
            // The base view comes from the module and must be assigned first.
            this.cityViewProvider = dagger.internal.DoubleCheck.provider(BaseServiceFactory_GetBaseViewFactory.create(module));
            // Same argument list as the activity and fragment auth presenters, but from
            // BaseServiceFactory.
            this.authViewProvider = dagger.internal.DoubleCheck.provider(BaseServiceFactory_CreateAddressPresenterFactory.create(module, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.settingsInteractorProvider, AppComponent2.this.routeSessionProvider, AppComponent2.this.orderInteractorProvider, AppComponent2.this.navigateInteractorProvider, (javax.inject.Provider) AppComponent2.this.addressesInteractorProvider, AppComponent2.this.debugPreferencesProviderProvider, AppComponent2.this.flagSourceProvider, cityViewProvider));
        }

        /**
         * Five members, four of them cached root singletons and one the auth presenter of this
         * subcomponent.
         */
        private BaseService injectBaseServiceMembers(final BaseService instance) {
            BaseService_MembersInjector.injectMNotificationCenter(instance, AppComponent2.this.notificationCenterProvider.get());
            BaseService_MembersInjector.injectNetworkManager(instance, AppComponent2.this.networkManagerProvider.get());
            BaseService_MembersInjector.injectMWebSocketService(instance, AppComponent2.this.webSocketServiceProvider.get());
            BaseService_MembersInjector.injectMPictureCache(instance, AppComponent2.this.pictureCacheProvider.get());
            BaseService_MembersInjector.injectAuthPresenter(instance, ServiceSubcomponentImpl.this.authViewProvider.get());
            return instance;
        }

        @Override
        public void inject(final BaseService instance) {
            // Plain services get only the base members.
            injectBaseServiceMembers(instance);
        }

        /**
         * The tracking injector caches its own callback and presenter for as long as the caller
         * keeps it.
         */
        @Override
        public TrackingServiceInjector createTrackingServiceInjector(final TrackingModule module) {
            dagger.internal.Preconditions.checkNotNull(module);
            return new TrackingServiceInjectorImpl(module);
        }

        private final class TrackingServiceInjectorImpl implements TrackingServiceInjector {
            private javax.inject.Provider<TripsCallback> tripsCallbackProvider;
            private javax.inject.Provider<TripApi> tripApiProvider;

            private TrackingServiceInjectorImpl(final TrackingModule module) {
                initialize(module);
            }

            private void initialize(final TrackingModule module) {
                // The trips callback comes from the module.
                this.tripsCallbackProvider = dagger.internal.DoubleCheck.provider(OrderProviderFactory.create(module));
                // OrderServiceFactory takes the debug tag store, auth, trips, navigate and
                // auction, then the callback.
                this.tripApiProvider = dagger.internal.DoubleCheck.provider(OrderServiceFactory.create(module, AppComponent2.this.debugTagStoreProvider, (javax.inject.Provider) AppComponent2.this.authInteractorProvider, AppComponent2.this.tripsInteractorProvider, AppComponent2.this.navigateInteractorProvider, AppComponent2.this.auctionInteractorProvider, tripsCallbackProvider));
            }

            @Override
            public void inject(final TrackingService instance) {
                injectTrackingService(instance);
            }

            private TrackingService injectTrackingService(final TrackingService instance) {
                // Base service members come first, then the tracking-specific members.
                injectBaseServiceMembers(instance);
                TrackingService_MembersInjector.injectTrackingServicePresenter(instance, tripApiProvider.get());
                // Built per injection by createNotificationAnalytics().
                TrackingService_MembersInjector.injectTrackingServiceAnalytics(instance, AppComponent2.this.createNotificationAnalytics());
                TrackingService_MembersInjector.injectLocationCenter(instance, AppComponent2.this.locationSourceProvider.get());
                TrackingService_MembersInjector.injectVoipInteractor(instance, AppComponent2.this.voIpInteractorProvider.get());
                // A new WearSyncManager built from the context on every injection, outside any
                // cached provider.
                TrackingService_MembersInjector.injectGWearManager(instance, WearSyncManager_Factory.newInstance(AppComponent2.this.contextProvider.get()));
                // The cached wear trip source that the splash presenter also receives.
                TrackingService_MembersInjector.injectHWearManager(instance, AppComponent2.this.wearTripSourceProvider.get());
                return instance;
            }
        }
    }
}
