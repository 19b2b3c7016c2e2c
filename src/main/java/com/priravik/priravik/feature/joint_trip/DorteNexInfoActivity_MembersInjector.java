package com.priravik.priravik.feature.joint_trip;

import app.dortenex.TripStatusView;
import dortenex.DorteNexAnalytics;

/**
 * Members injector of DorteNexInfoActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class DorteNexInfoActivity_MembersInjector {
  private DorteNexInfoActivity_MembersInjector() {
  }

  public static void injectPresenter(DorteNexInfoActivity instance, TripStatusView presenter) {
    instance.setPresenter(presenter);
  }

  public static void injectAnalytics(DorteNexInfoActivity instance, DorteNexAnalytics analytics) {
    instance.setAnalytics(analytics);
  }
}
