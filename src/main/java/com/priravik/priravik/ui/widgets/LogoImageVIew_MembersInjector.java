package com.priravik.priravik.ui.widgets;

import app.interactor.AuthRepository;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Members injector of LogoImageVIew in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class LogoImageVIew_MembersInjector {
  private LogoImageVIew_MembersInjector() {
  }

  public static void injectAuthInteractor(LogoImageVIew instance, AuthRepository authInteractor) {
    instance.setAuthInteractor(authInteractor);
  }

  public static void injectRemoteConfigManager(LogoImageVIew instance, RemoteConfigManager remoteConfigManager) {
    instance.setRemoteConfigManager(remoteConfigManager);
  }
}
