package com.priravik.priravik.feature.options.additional;

import analytics.events.WishEventListener;
import app.options.additional.AdditionalOptionsPresenter;

/**
 * Members injector of AdditionalOptionsActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class AdditionalOptionsActivity_MembersInjector {
  private AdditionalOptionsActivity_MembersInjector() {
  }

  public static void injectAdditionalOptionsPresenter(AdditionalOptionsActivity instance, AdditionalOptionsPresenter additionalOptionsPresenter) {
    instance.setAdditionalOptionsPresenter(additionalOptionsPresenter);
  }

  public static void injectEopAnalytics(AdditionalOptionsActivity instance, WishEventListener eopAnalytics) {
    instance.setEopAnalytics(eopAnalytics);
  }
}
