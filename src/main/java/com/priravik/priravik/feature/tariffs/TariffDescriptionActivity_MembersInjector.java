package com.priravik.priravik.feature.tariffs;

import app.tariffs.TariffSelectionListener;

/**
 * Members injector of TariffDescriptionActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class TariffDescriptionActivity_MembersInjector {
  private TariffDescriptionActivity_MembersInjector() {
  }

  public static void injectTariffDescriptionPresenter(TariffDescriptionActivity instance, TariffSelectionListener tariffDescriptionPresenter) {
    instance.setTariffDescriptionPresenter(tariffDescriptionPresenter);
  }
}
