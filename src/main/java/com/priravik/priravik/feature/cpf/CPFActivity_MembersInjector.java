package com.priravik.priravik.feature.cpf;

import analytics.events.AuthTracker;

/**
 * Members injector of CPFActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class CPFActivity_MembersInjector {
  private CPFActivity_MembersInjector() {
  }

  public static void injectAnalytics(CPFActivity instance, AuthTracker analytics) {
    instance.setAnalytics(analytics);
  }
}
