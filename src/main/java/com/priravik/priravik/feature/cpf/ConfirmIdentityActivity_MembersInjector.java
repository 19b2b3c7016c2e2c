package com.priravik.priravik.feature.cpf;

import analytics.events.IdentityTracker;

/**
 * Members injector of ConfirmIdentityActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class ConfirmIdentityActivity_MembersInjector {
  private ConfirmIdentityActivity_MembersInjector() {
  }

  public static void injectAnalytics(ConfirmIdentityActivity instance, IdentityTracker analytics) {
    instance.setAnalytics(analytics);
  }
}
