package com.priravik.priravik.feature.confirm_driver;

import analytics.events.GoOutTracker;
import app.feature.confirmdriver.TripPanelView;

/**
 * Members injector of ConfirmDriverActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class ConfirmDriverActivity_MembersInjector {
  private ConfirmDriverActivity_MembersInjector() {
  }

  public static void injectPresenter(ConfirmDriverActivity instance, TripPanelView presenter) {
    instance.setPresenter(presenter);
  }

  public static void injectAnalytics(ConfirmDriverActivity instance, GoOutTracker analytics) {
    instance.setAnalytics(analytics);
  }
}
