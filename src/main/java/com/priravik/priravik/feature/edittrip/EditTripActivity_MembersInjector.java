package com.priravik.priravik.feature.edittrip;

import analytics.events.OrderEditListener;
import app.order3.RouteView;

/**
 * Members injector of EditTripActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class EditTripActivity_MembersInjector {
  private EditTripActivity_MembersInjector() {
  }

  public static void injectEditTripPresenter(EditTripActivity instance, RouteView editTripPresenter) {
    instance.setEditTripPresenter(editTripPresenter);
  }

  public static void injectEditRideActivityAnalytics(EditTripActivity instance, OrderEditListener editRideActivityAnalytics) {
    instance.setEditRideActivityAnalytics(editRideActivityAnalytics);
  }
}
