package com.priravik.priravik.feature.main.order;

import analytics.events.OrderScreenListener;
import analytics.events.WishEventListener;
import app.order.OrderPresenter;

/**
 * Members injector of OrderFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class OrderFragment_MembersInjector {
  private OrderFragment_MembersInjector() {
  }

  public static void injectOrderPresenter(OrderFragment instance, OrderPresenter orderPresenter) {
    instance.setOrderPresenter(orderPresenter);
  }

  public static void injectOrderFragmentAnalytics(OrderFragment instance, OrderScreenListener orderFragmentAnalytics) {
    instance.setOrderFragmentAnalytics(orderFragmentAnalytics);
  }

  public static void injectEopAnalytics(OrderFragment instance, WishEventListener eopAnalytics) {
    instance.setEopAnalytics(eopAnalytics);
  }
}
