package app.birthday;

import app.account.PictureCache;
import app.debug.DebugPreferencesProvider;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Members injector of StyledDialogFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class StyledDialogFragment_MembersInjector {
  private StyledDialogFragment_MembersInjector() {
  }

  public static void injectPictureCache(StyledDialogFragment instance, PictureCache pictureCache) {
    instance.setPictureCache(pictureCache);
  }

  public static void injectRemoteConfigManager(StyledDialogFragment instance, RemoteConfigManager remoteConfigManager) {
    instance.setRemoteConfigManager(remoteConfigManager);
  }

  public static void injectDebugManager(StyledDialogFragment instance, DebugPreferencesProvider debugManager) {
    instance.setDebugManager(debugManager);
  }
}
