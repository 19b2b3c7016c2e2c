package com.priravik.priravik.feature.joint_trip;

import app.dortenex.RoutePointsScreen;
import app.dortenex.RouteSearchTracker;

/**
 * Members injector of SearchDorteNexFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class SearchDorteNexFragment_MembersInjector {
  private SearchDorteNexFragment_MembersInjector() {
  }

  public static void injectAnalytics(SearchDorteNexFragment instance, RouteSearchTracker analytics) {
    instance.setAnalytics(analytics);
  }

  public static void injectPresenter(SearchDorteNexFragment instance, RoutePointsScreen presenter) {
    instance.setPresenter(presenter);
  }
}
