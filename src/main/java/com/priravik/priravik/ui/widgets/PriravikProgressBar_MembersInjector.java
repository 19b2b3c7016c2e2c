package com.priravik.priravik.ui.widgets;

import app.account.PictureCache;
import app.interactor.AuthRepository;

/**
 * Members injector of PriravikProgressBar in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PriravikProgressBar_MembersInjector {
  private PriravikProgressBar_MembersInjector() {
  }

  public static void injectPictureCache(PriravikProgressBar instance, PictureCache pictureCache) {
    instance.setPictureCache(pictureCache);
  }

  public static void injectAuthInteractor(PriravikProgressBar instance, AuthRepository authInteractor) {
    instance.setAuthInteractor(authInteractor);
  }
}
