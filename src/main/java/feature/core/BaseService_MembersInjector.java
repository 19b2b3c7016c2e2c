package feature.core;

import app.account.PictureCache;
import app.network.NetworkManager;
import app.ui2.NotificationCenter;
import auth.AuthView;
import com.priravik.priravik.api.WebSocketService;

/**
 * Members injector of BaseService in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class BaseService_MembersInjector {
  private BaseService_MembersInjector() {
  }

  public static void injectMNotificationCenter(BaseService instance, NotificationCenter mNotificationCenter) {
    instance.setMNotificationCenter(mNotificationCenter);
  }

  public static void injectNetworkManager(BaseService instance, NetworkManager networkManager) {
    instance.setNetworkManager(networkManager);
  }

  public static void injectMWebSocketService(BaseService instance, WebSocketService mWebSocketService) {
    instance.setMWebSocketService(mWebSocketService);
  }

  public static void injectMPictureCache(BaseService instance, PictureCache mPictureCache) {
    instance.setMPictureCache(mPictureCache);
  }

  public static void injectAuthPresenter(BaseService instance, AuthView authPresenter) {
    instance.setAuthPresenter(authPresenter);
  }
}
