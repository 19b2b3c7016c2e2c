package tariff;

import analytics.events.TariffTracker;

/**
 * Members injector of TariffsPanelFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class TariffsPanelFragment_MembersInjector {
  private TariffsPanelFragment_MembersInjector() {
  }

  public static void injectTariffsPanelPresenter(TariffsPanelFragment instance, TariffsPanelPresenter tariffsPanelPresenter) {
    instance.setTariffsPanelPresenter(tariffsPanelPresenter);
  }

  public static void injectTariffsAnalytics(TariffsPanelFragment instance, TariffTracker tariffsAnalytics) {
    instance.setTariffsAnalytics(tariffsAnalytics);
  }
}
