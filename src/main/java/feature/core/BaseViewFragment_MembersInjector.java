/*
 * Hands seven values to a BaseViewFragment, each through its public setter, one static method per
 * value, keeping no state and checking nothing, so a null argument reaches the setter as it is.
 */
package feature.core;

import app.account.PictureCache;
import app.debug.DebugPreferencesProvider;
import app.location.LocationSource;
import app.network.NetworkManager;
import app.remotestring.RemoteStringSource;
import auth.AuthView;
import com.priravik.priravik.api.WebSocketService;

/**
 * Members injector of BaseViewFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class BaseViewFragment_MembersInjector {
  /**
   * Never instantiated; all members are static.
   */
  private BaseViewFragment_MembersInjector() {
  }

  /**
   * The WebSocketService binding is stored under the api member.
   */
  public static void injectApi(BaseViewFragment instance, WebSocketService api) {
    instance.setApi(api);
  }

  /**
   * dataSource takes the NetworkManager binding.
   */
  public static void injectDataSource(BaseViewFragment instance, NetworkManager dataSource) {
    instance.setDataSource(dataSource);
  }

  public static void injectPictureCache(BaseViewFragment instance, PictureCache pictureCache) {
    instance.setPictureCache(pictureCache);
  }

  public static void injectAuthPresenter(BaseViewFragment instance, AuthView authPresenter) {
    instance.setAuthPresenter(authPresenter);
  }

  public static void injectLocationCenter(BaseViewFragment instance, LocationSource locationCenter) {
    instance.setLocationCenter(locationCenter);
  }

  /**
   * resourceProvider takes the DebugPreferencesProvider binding.
   */
  public static void injectResourceProvider(BaseViewFragment instance, DebugPreferencesProvider resourceProvider) {
    instance.setResourceProvider(resourceProvider);
  }

  public static void injectRemoteStringManager(BaseViewFragment instance, RemoteStringSource remoteStringManager) {
    instance.setRemoteStringManager(remoteStringManager);
  }
}
