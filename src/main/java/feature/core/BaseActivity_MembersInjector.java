/*
 * Hands nineteen values to a BaseActivity, each through its matching public setter rather than a
 * field, one static method per value with no state or checks of its own, so a null argument
 * reaches the setter unchanged. Renaming a setter or changing its parameter type in BaseActivity
 * needs the same change here, since each method calls it by name.
 */
package feature.core;

import analytics.events.AppTracker;

import app.account.PictureCache;
import app.account.UserSession;
import app.data.local.LocalDataSource;
import app.debug.DebugPreferencesProvider;
import app.debug2.DebugTagStore;
import app.hosts.HostsStorage;
import app.interactor.PaymentRepository;
import app.interactor.PushMessageRepository;
import app.interactor.SettingsInteractor;
import app.interactor.SocketMessagesInteractor;
import app.location.LocationSource;
import app.network.NetworkManager;
import app.preferences.AppPreferences;
import app.remotestring.RemoteStringSource;
import app.ui2.NotificationCenter;
import auth.AuthView;
import com.priravik.priravik.api.ParamsProvider;
import com.priravik.priravik.api.WebSocketService;

/**
 * Members injector of BaseActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class BaseActivity_MembersInjector {
  /**
   * Never instantiated; all members are static.
   */
  private BaseActivity_MembersInjector() {
  }

  /**
   * Each method stands alone; this class fixes no order in which they are called.
   */
  public static void injectUserSession(BaseActivity instance, UserSession userSession) {
    instance.setUserSession(userSession);
  }

  public static void injectParamsProvider(BaseActivity instance, ParamsProvider paramsProvider) {
    instance.setParamsProvider(paramsProvider);
  }

  public static void injectMNotificationCenter(BaseActivity instance, NotificationCenter mNotificationCenter) {
    instance.setMNotificationCenter(mNotificationCenter);
  }

  /**
   * mNewLocalDataSource takes the LocalDataSource binding.
   */
  public static void injectMNewLocalDataSource(BaseActivity instance, LocalDataSource mNewLocalDataSource) {
    instance.setMNewLocalDataSource(mNewLocalDataSource);
  }

  public static void injectMNetworkManager(BaseActivity instance, NetworkManager mNetworkManager) {
    instance.setMNetworkManager(mNetworkManager);
  }

  public static void injectMWebSocketService(BaseActivity instance, WebSocketService mWebSocketService) {
    instance.setMWebSocketService(mWebSocketService);
  }

  public static void injectSocketMessagesInteractor(BaseActivity instance, SocketMessagesInteractor socketMessagesInteractor) {
    instance.setSocketMessagesInteractor(socketMessagesInteractor);
  }

  /**
   * The member named notificationsInteractor takes the PushMessageRepository binding.
   */
  public static void injectNotificationsInteractor(BaseActivity instance, PushMessageRepository notificationsInteractor) {
    instance.setNotificationsInteractor(notificationsInteractor);
  }

  public static void injectPictureCache(BaseActivity instance, PictureCache pictureCache) {
    instance.setPictureCache(pictureCache);
  }

  /**
   * memoryCache is filled with the DebugTagStore binding.
   */
  public static void injectMemoryCache(BaseActivity instance, DebugTagStore memoryCache) {
    instance.setMemoryCache(memoryCache);
  }

  /**
   * hostManager takes the HostsStorage binding.
   */
  public static void injectHostManager(BaseActivity instance, HostsStorage hostManager) {
    instance.setHostManager(hostManager);
  }

  /**
   * mPrefs takes the AppPreferences binding.
   */
  public static void injectMPrefs(BaseActivity instance, AppPreferences mPrefs) {
    instance.setMPrefs(mPrefs);
  }

  /**
   * authPresenter takes the AuthView binding, as in the service and fragment injectors.
   */
  public static void injectAuthPresenter(BaseActivity instance, AuthView authPresenter) {
    instance.setAuthPresenter(authPresenter);
  }

  public static void injectSettingsInteractor(BaseActivity instance, SettingsInteractor settingsInteractor) {
    instance.setSettingsInteractor(settingsInteractor);
  }

  /**
   * locationCenter takes the LocationSource binding.
   */
  public static void injectLocationCenter(BaseActivity instance, LocationSource locationCenter) {
    instance.setLocationCenter(locationCenter);
  }

  /**
   * debugManagerWrapper takes the DebugPreferencesProvider binding.
   */
  public static void injectDebugManagerWrapper(BaseActivity instance, DebugPreferencesProvider debugManagerWrapper) {
    instance.setDebugManagerWrapper(debugManagerWrapper);
  }

  /**
   * remoteStringManager takes the RemoteStringSource binding.
   */
  public static void injectRemoteStringManager(BaseActivity instance, RemoteStringSource remoteStringManager) {
    instance.setRemoteStringManager(remoteStringManager);
  }

  public static void injectAppTracker(BaseActivity instance, AppTracker appTracker) {
    instance.setAppTracker(appTracker);
  }

  /**
   * paymentsInteractor takes the PaymentRepository binding.
   */
  public static void injectPaymentsInteractor(BaseActivity instance, PaymentRepository paymentsInteractor) {
    instance.setPaymentsInteractor(paymentsInteractor);
  }
}
