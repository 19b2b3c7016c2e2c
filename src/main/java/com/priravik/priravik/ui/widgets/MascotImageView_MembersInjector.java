package com.priravik.priravik.ui.widgets;

import app.account.PictureCache;
import app.interactor.AuthRepository;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Members injector of MascotImageView in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class MascotImageView_MembersInjector {
  private MascotImageView_MembersInjector() {
  }

  public static void injectAuthInteractor(MascotImageView instance, AuthRepository authInteractor) {
    instance.setAuthInteractor(authInteractor);
  }

  public static void injectPictureCache(MascotImageView instance, PictureCache pictureCache) {
    instance.setPictureCache(pictureCache);
  }

  public static void injectRemoteConfigManager(MascotImageView instance, RemoteConfigManager remoteConfigManager) {
    instance.setRemoteConfigManager(remoteConfigManager);
  }
}
