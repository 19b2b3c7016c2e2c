package com.priravik.priravik.feature.order;

import analytics.events.OrderScreenListener;
import analytics.events.RoutePointsCallback;

/**
 * Members injector of OrderPanelFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class OrderPanelFragment_MembersInjector {
  private OrderPanelFragment_MembersInjector() {
  }

  public static void injectAnalytics(OrderPanelFragment instance, OrderScreenListener analytics) {
    instance.setAnalytics(analytics);
  }

  public static void injectPanelAnalytics(OrderPanelFragment instance, RoutePointsCallback panelAnalytics) {
    instance.setPanelAnalytics(panelAnalytics);
  }
}
