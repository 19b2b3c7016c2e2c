package app.interactor;

import android.content.Context;
import app.account.PictureCache;
import app.account.UserSession;
import app.analytics.OrderFilter;
import app.data.local.AuthDataRepository;
import app.data.local.CalsavoAccountRepository;
import app.data.local.TripsRepository;
import app.favorites.ShortcutUpdater;
import app.hosts.HostsStorage;
import app.location.LocationSource;
import app.preferences.AppPreferences;
import app.ui2.NotificationCenter;
import com.priravik.priravik.api.ApiService;
import com.priravik.priravik.api.WebSocketService;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Factory of AuthInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new AuthInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class AuthInteractorImpl_Factory implements zb.c_2<AuthInteractorImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<HostsStorage> hostManagerProvider;
  private final te.a_2<TripsRepository> tripsRepositoryProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider;
  private final te.a_2<UserSession> userPreferencesCacheProvider;
  private final te.a_2<WebSocketService> webSocketServiceProvider;
  private final te.a_2<AppPreferences> prefsProvider;
  private final te.a_2<PictureCache> pictureCacheProvider;
  private final te.a_2<TicketsRepository> ticketsInteractorProvider;
  private final te.a_2<SettingsInteractor> settingsInteractorProvider;
  private final te.a_2<ProfileService> profileInteractorProvider;
  private final te.a_2<OrderFilter> analyticsFilterProvider;
  private final te.a_2<LocationSource> locationCenterProvider;
  private final te.a_2<NotificationCenter> notificationCenterProvider;
  private final te.a_2<FavoritesInteractor> favoritesInteractorProvider;
  private final te.a_2<ShortcutUpdater> shortcutsCreatorProvider;
  private final te.a_2<TariffInteractor> tariffsInteractorProvider;
  private final te.a_2<PaymentRepository> paymentsInteractorProvider;
  private final te.a_2<MenuInteractor> menuInteractorProvider;
  private final te.a_2<CityInteractor> cityInteractorProvider;
  private final te.a_2<RemoteConfigManager> remoteConfigManagerProvider;

  public AuthInteractorImpl_Factory(te.a_2<Context> contextProvider, te.a_2<ApiService> serverApiProvider, te.a_2<HostsStorage> hostManagerProvider, te.a_2<TripsRepository> tripsRepositoryProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider, te.a_2<UserSession> userPreferencesCacheProvider, te.a_2<WebSocketService> webSocketServiceProvider, te.a_2<AppPreferences> prefsProvider, te.a_2<PictureCache> pictureCacheProvider, te.a_2<TicketsRepository> ticketsInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<ProfileService> profileInteractorProvider, te.a_2<OrderFilter> analyticsFilterProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<NotificationCenter> notificationCenterProvider, te.a_2<FavoritesInteractor> favoritesInteractorProvider, te.a_2<ShortcutUpdater> shortcutsCreatorProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<MenuInteractor> menuInteractorProvider, te.a_2<CityInteractor> cityInteractorProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
    this.hostManagerProvider = hostManagerProvider;
    this.tripsRepositoryProvider = tripsRepositoryProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.calsavoRepositoryProvider = calsavoRepositoryProvider;
    this.userPreferencesCacheProvider = userPreferencesCacheProvider;
    this.webSocketServiceProvider = webSocketServiceProvider;
    this.prefsProvider = prefsProvider;
    this.pictureCacheProvider = pictureCacheProvider;
    this.ticketsInteractorProvider = ticketsInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.analyticsFilterProvider = analyticsFilterProvider;
    this.locationCenterProvider = locationCenterProvider;
    this.notificationCenterProvider = notificationCenterProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
    this.shortcutsCreatorProvider = shortcutsCreatorProvider;
    this.tariffsInteractorProvider = tariffsInteractorProvider;
    this.paymentsInteractorProvider = paymentsInteractorProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.cityInteractorProvider = cityInteractorProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public AuthInteractorImpl get() {
    return newInstance(contextProvider.get(), serverApiProvider.get(), hostManagerProvider.get(), tripsRepositoryProvider.get(), authDataRepositoryProvider.get(), calsavoRepositoryProvider.get(), userPreferencesCacheProvider.get(), webSocketServiceProvider.get(), prefsProvider.get(), pictureCacheProvider.get(), ticketsInteractorProvider.get(), settingsInteractorProvider.get(), profileInteractorProvider.get(), analyticsFilterProvider.get(), locationCenterProvider.get(), notificationCenterProvider.get(), favoritesInteractorProvider.get(), shortcutsCreatorProvider.get(), tariffsInteractorProvider.get(), paymentsInteractorProvider.get(), menuInteractorProvider.get(), cityInteractorProvider.get(), remoteConfigManagerProvider.get());
  }

  public static AuthInteractorImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<ApiService> serverApiProvider, te.a_2<HostsStorage> hostManagerProvider, te.a_2<TripsRepository> tripsRepositoryProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<CalsavoAccountRepository> calsavoRepositoryProvider, te.a_2<UserSession> userPreferencesCacheProvider, te.a_2<WebSocketService> webSocketServiceProvider, te.a_2<AppPreferences> prefsProvider, te.a_2<PictureCache> pictureCacheProvider, te.a_2<TicketsRepository> ticketsInteractorProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<ProfileService> profileInteractorProvider, te.a_2<OrderFilter> analyticsFilterProvider, te.a_2<LocationSource> locationCenterProvider, te.a_2<NotificationCenter> notificationCenterProvider, te.a_2<FavoritesInteractor> favoritesInteractorProvider, te.a_2<ShortcutUpdater> shortcutsCreatorProvider, te.a_2<TariffInteractor> tariffsInteractorProvider, te.a_2<PaymentRepository> paymentsInteractorProvider, te.a_2<MenuInteractor> menuInteractorProvider, te.a_2<CityInteractor> cityInteractorProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider) {
    return new AuthInteractorImpl_Factory(contextProvider, serverApiProvider, hostManagerProvider, tripsRepositoryProvider, authDataRepositoryProvider, calsavoRepositoryProvider, userPreferencesCacheProvider, webSocketServiceProvider, prefsProvider, pictureCacheProvider, ticketsInteractorProvider, settingsInteractorProvider, profileInteractorProvider, analyticsFilterProvider, locationCenterProvider, notificationCenterProvider, favoritesInteractorProvider, shortcutsCreatorProvider, tariffsInteractorProvider, paymentsInteractorProvider, menuInteractorProvider, cityInteractorProvider, remoteConfigManagerProvider);
  }

  public static AuthInteractorImpl newInstance(Context context, ApiService serverApi, HostsStorage hostManager, TripsRepository tripsRepository, AuthDataRepository authDataRepository, CalsavoAccountRepository calsavoRepository, UserSession userPreferencesCache, WebSocketService webSocketService, AppPreferences prefs, PictureCache pictureCache, TicketsRepository ticketsInteractor, SettingsInteractor settingsInteractor, ProfileService profileInteractor, OrderFilter analyticsFilter, LocationSource locationCenter, NotificationCenter notificationCenter, FavoritesInteractor favoritesInteractor, ShortcutUpdater shortcutsCreator, TariffInteractor tariffsInteractor, PaymentRepository paymentsInteractor, MenuInteractor menuInteractor, CityInteractor cityInteractor, RemoteConfigManager remoteConfigManager) {
    return new AuthInteractorImpl(context, serverApi, hostManager, tripsRepository, authDataRepository, calsavoRepository, userPreferencesCache, webSocketService, prefs, pictureCache, ticketsInteractor, settingsInteractor, profileInteractor, analyticsFilter, locationCenter, notificationCenter, favoritesInteractor, shortcutsCreator, tariffsInteractor, paymentsInteractor, menuInteractor, cityInteractor, remoteConfigManager);
  }
}
