package com.priravik.priravik.feature.login;

import analytics.events.CountryTracker;
import login.LoginPresenter;

/**
 * Members injector of LoginActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class LoginActivity_MembersInjector {
  private LoginActivity_MembersInjector() {
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.setPresenter(presenter);
  }

  public static void injectLoginAnalytics(LoginActivity instance, CountryTracker loginAnalytics) {
    instance.setLoginAnalytics(loginAnalytics);
  }
}
