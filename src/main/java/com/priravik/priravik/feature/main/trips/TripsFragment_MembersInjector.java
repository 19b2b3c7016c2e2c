package com.priravik.priravik.feature.main.trips;

import analytics.events.OrderStatusCallback;

/**
 * Members injector of TripsFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class TripsFragment_MembersInjector {
  private TripsFragment_MembersInjector() {
  }

  public static void injectAnalytics(TripsFragment instance, OrderStatusCallback analytics) {
    instance.setAnalytics(analytics);
  }
}
