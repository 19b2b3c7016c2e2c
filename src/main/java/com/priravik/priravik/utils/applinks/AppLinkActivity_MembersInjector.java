package com.priravik.priravik.utils.applinks;

import app.caldalin.links.DeeplinkHandler;

/**
 * Members injector of AppLinkActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class AppLinkActivity_MembersInjector {
  private AppLinkActivity_MembersInjector() {
  }

  public static void injectAppLinkPresenter(AppLinkActivity instance, DeeplinkHandler appLinkPresenter) {
    instance.setAppLinkPresenter(appLinkPresenter);
  }
}
