package com.priravik.priravik.feature.tariffs.priravik;

import analytics.events.TariffTracker;
import app.tariffs.TariffService;

/**
 * Members injector of PriravikTariffsActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PriravikTariffsActivity_MembersInjector {
  private PriravikTariffsActivity_MembersInjector() {
  }

  public static void injectTariffsPresenter(PriravikTariffsActivity instance, TariffService tariffsPresenter) {
    instance.setTariffsPresenter(tariffsPresenter);
  }

  public static void injectTariffsAnalytics(PriravikTariffsActivity instance, TariffTracker tariffsAnalytics) {
    instance.setTariffsAnalytics(tariffsAnalytics);
  }
}
