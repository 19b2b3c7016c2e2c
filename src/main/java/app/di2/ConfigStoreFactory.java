/*
 * Dagger factory that returns the PremiumView given by PremiumProgramModule.fragment(). The module
 * is read on every get() and nothing is cached, and a null fragment makes checkNotNullFromProvides
 * throw.
 */
package app.di2;

import app.premium.PremiumView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigStoreFactory implements Factory<PremiumView> {
  private final PremiumProgramModule premiumProgramModule;

  public ConfigStoreFactory(PremiumProgramModule premiumProgramModule) {
    this.premiumProgramModule = premiumProgramModule;
  }

  @Override
  public PremiumView get() {
    return provideInstance(premiumProgramModule);
  }

  public static PremiumView provideInstance(PremiumProgramModule premiumProgramModule) {
    return Preconditions.checkNotNullFromProvides(premiumProgramModule.fragment());
  }

  /**
   * Builds a new factory on each call; unlike RemoteConfigManagerFactory, it keeps no single
   * instance.
   */
  public static ConfigStoreFactory create(PremiumProgramModule premiumProgramModule) {
    return new ConfigStoreFactory(premiumProgramModule);
  }
}
