package com.priravik.priravik.feature.main;

import analytics.MainActivityAnalytics;
import home.MainPresenter;

/**
 * Members injector of MainActivityV2 in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class MainActivityV2_MembersInjector {
  private MainActivityV2_MembersInjector() {
  }

  public static void injectMainPresenter(MainActivityV2 instance, MainPresenter mainPresenter) {
    instance.setMainPresenter(mainPresenter);
  }

  public static void injectMainActivityAnalytics(MainActivityV2 instance, MainActivityAnalytics mainActivityAnalytics) {
    instance.setMainActivityAnalytics(mainActivityAnalytics);
  }
}
