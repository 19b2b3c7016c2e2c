/*
 * Supplies the TariffsPanelView binding from TariffsModule2.getView on each get and throws
 * NullPointerException on a null. TariffsPanelPresenterProviderFactory takes this type as its view
 * input.
 */
package app.di2;

import tariff.TariffsPanelView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TariffsPanelViewProviderFactory implements Factory<TariffsPanelView> {
  private final TariffsModule2 module;

  public TariffsPanelViewProviderFactory(TariffsModule2 module) {
    this.module = module;
  }

  public static TariffsPanelViewProviderFactory create(TariffsModule2 module) {
    return new TariffsPanelViewProviderFactory(module);
  }

  public static TariffsPanelView provide(TariffsModule2 module) {
    return Preconditions.checkNotNullFromProvides(module.getView());
  }

  @Override
  public TariffsPanelView get() {
    return provide(module);
  }
}
