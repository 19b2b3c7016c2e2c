/*
 * Builds AuthInteractorImpl objects for Dagger from twenty-three providers: the context, the
 * server API and web socket, local repositories and preferences, several other interactors,
 * location, notifications, shortcuts and remote config. The constructor and create only store the
 * providers. Nothing is resolved until get(), which asks every provider for a value in field order
 * and hands the values to newInstance. newInstance calls the AuthInteractorImpl constructor
 * directly, so code with plain values, such as a test, can build one without any providers. The
 * factory holds no built object, so each get() returns a new AuthInteractorImpl.
 */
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
public final class AuthInteractorImpl_Factory implements dagger.internal.Factory<AuthInteractorImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;
  /**
   * The field names follow the constructor's parameter names, not the types. This provider holds a
   * HostsStorage, and further down ticketsInteractorProvider holds a TicketsRepository,
   * profileInteractorProvider a ProfileService and paymentsInteractorProvider a PaymentRepository.
   * Dagger picks the binding by type, so renaming a field changes nothing, while changing a type
   * changes which binding is injected.
   */
  private final javax.inject.Provider<HostsStorage> hostManagerProvider;
  private final javax.inject.Provider<TripsRepository> tripsRepositoryProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider;
  private final javax.inject.Provider<UserSession> userPreferencesCacheProvider;
  private final javax.inject.Provider<WebSocketService> webSocketServiceProvider;
  private final javax.inject.Provider<AppPreferences> prefsProvider;
  private final javax.inject.Provider<PictureCache> pictureCacheProvider;
  /**
   * From here to cityInteractorProvider most fields hand in other interactors or repositories of
   * this package. Each get() below therefore resolves every one of them through its own binding
   * before this object exists.
   */
  private final javax.inject.Provider<TicketsRepository> ticketsInteractorProvider;
  private final javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;
  private final javax.inject.Provider<ProfileService> profileInteractorProvider;
  private final javax.inject.Provider<OrderFilter> analyticsFilterProvider;
  /**
   * locationCenterProvider supplies a LocationSource and analyticsFilterProvider an OrderFilter;
   * as above, the type decides which binding arrives.
   */
  private final javax.inject.Provider<LocationSource> locationCenterProvider;
  private final javax.inject.Provider<NotificationCenter> notificationCenterProvider;
  private final javax.inject.Provider<FavoritesInteractor> favoritesInteractorProvider;
  private final javax.inject.Provider<ShortcutUpdater> shortcutsCreatorProvider;
  private final javax.inject.Provider<TariffInteractor> tariffsInteractorProvider;
  private final javax.inject.Provider<PaymentRepository> paymentsInteractorProvider;
  private final javax.inject.Provider<MenuInteractor> menuInteractorProvider;
  /**
   * The same CityInteractor type is also injected into ChangeCityInteractorImpl; if its binding is
   * unscoped, each of the two receives its own instance.
   */
  private final javax.inject.Provider<CityInteractor> cityInteractorProvider;
  /**
   * This is the last provider, so it is the last value resolved in get() and the last argument of
   * newInstance. A new constructor dependency of AuthInteractorImpl must take the same position in
   * the fields, the constructor, get(), create and newInstance.
   */
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;

  /**
   * Only stores the providers and resolves none of them, so building the factory cannot fail on a
   * dependency; any such failure shows up at the first get().
   */
  public AuthInteractorImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<HostsStorage> hostManagerProvider, javax.inject.Provider<TripsRepository> tripsRepositoryProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider, javax.inject.Provider<WebSocketService> webSocketServiceProvider, javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<PictureCache> pictureCacheProvider, javax.inject.Provider<TicketsRepository> ticketsInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<ProfileService> profileInteractorProvider, javax.inject.Provider<OrderFilter> analyticsFilterProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<NotificationCenter> notificationCenterProvider, javax.inject.Provider<FavoritesInteractor> favoritesInteractorProvider, javax.inject.Provider<ShortcutUpdater> shortcutsCreatorProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<MenuInteractor> menuInteractorProvider, javax.inject.Provider<CityInteractor> cityInteractorProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider) {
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
    // Calls get() on all twenty-three providers, left to right, before the constructor runs. A
    // provider that throws stops the whole build, and the AuthInteractorImpl constructor is never
    // reached. A scoped binding hands back the same instance every time, and an unscoped one a new
    // instance per call.
    return newInstance(contextProvider.get(), serverApiProvider.get(), hostManagerProvider.get(), tripsRepositoryProvider.get(), authDataRepositoryProvider.get(), calsavoRepositoryProvider.get(), userPreferencesCacheProvider.get(), webSocketServiceProvider.get(), prefsProvider.get(), pictureCacheProvider.get(), ticketsInteractorProvider.get(), settingsInteractorProvider.get(), profileInteractorProvider.get(), analyticsFilterProvider.get(), locationCenterProvider.get(), notificationCenterProvider.get(), favoritesInteractorProvider.get(), shortcutsCreatorProvider.get(), tariffsInteractorProvider.get(), paymentsInteractorProvider.get(), menuInteractorProvider.get(), cityInteractorProvider.get(), remoteConfigManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor that the component uses to wire the factory in; it adds
   * nothing beyond the constructor.
   */
  public static AuthInteractorImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<HostsStorage> hostManagerProvider, javax.inject.Provider<TripsRepository> tripsRepositoryProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<CalsavoAccountRepository> calsavoRepositoryProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider, javax.inject.Provider<WebSocketService> webSocketServiceProvider, javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<PictureCache> pictureCacheProvider, javax.inject.Provider<TicketsRepository> ticketsInteractorProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<ProfileService> profileInteractorProvider, javax.inject.Provider<OrderFilter> analyticsFilterProvider, javax.inject.Provider<LocationSource> locationCenterProvider, javax.inject.Provider<NotificationCenter> notificationCenterProvider, javax.inject.Provider<FavoritesInteractor> favoritesInteractorProvider, javax.inject.Provider<ShortcutUpdater> shortcutsCreatorProvider, javax.inject.Provider<TariffInteractor> tariffsInteractorProvider, javax.inject.Provider<PaymentRepository> paymentsInteractorProvider, javax.inject.Provider<MenuInteractor> menuInteractorProvider, javax.inject.Provider<CityInteractor> cityInteractorProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new AuthInteractorImpl_Factory(contextProvider, serverApiProvider, hostManagerProvider, tripsRepositoryProvider, authDataRepositoryProvider, calsavoRepositoryProvider, userPreferencesCacheProvider, webSocketServiceProvider, prefsProvider, pictureCacheProvider, ticketsInteractorProvider, settingsInteractorProvider, profileInteractorProvider, analyticsFilterProvider, locationCenterProvider, notificationCenterProvider, favoritesInteractorProvider, shortcutsCreatorProvider, tariffsInteractorProvider, paymentsInteractorProvider, menuInteractorProvider, cityInteractorProvider, remoteConfigManagerProvider);
  }

  /**
   * The argument order is the one the AuthInteractorImpl constructor declares. All twenty-three
   * parameter types differ, so swapping two arguments fails to compile unless one type is
   * assignable to the other.
   */
  public static AuthInteractorImpl newInstance(Context context, ApiService serverApi, HostsStorage hostManager, TripsRepository tripsRepository, AuthDataRepository authDataRepository, CalsavoAccountRepository calsavoRepository, UserSession userPreferencesCache, WebSocketService webSocketService, AppPreferences prefs, PictureCache pictureCache, TicketsRepository ticketsInteractor, SettingsInteractor settingsInteractor, ProfileService profileInteractor, OrderFilter analyticsFilter, LocationSource locationCenter, NotificationCenter notificationCenter, FavoritesInteractor favoritesInteractor, ShortcutUpdater shortcutsCreator, TariffInteractor tariffsInteractor, PaymentRepository paymentsInteractor, MenuInteractor menuInteractor, CityInteractor cityInteractor, RemoteConfigManager remoteConfigManager) {
    return new AuthInteractorImpl(context, serverApi, hostManager, tripsRepository, authDataRepository, calsavoRepository, userPreferencesCache, webSocketService, prefs, pictureCache, ticketsInteractor, settingsInteractor, profileInteractor, analyticsFilter, locationCenter, notificationCenter, favoritesInteractor, shortcutsCreator, tariffsInteractor, paymentsInteractor, menuInteractor, cityInteractor, remoteConfigManager);
  }
}
