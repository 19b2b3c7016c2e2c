/*
 * Supplies the PhoneView2 binding from NavigationModule.providesView on each get, failing with
 * NullPointerException on null. LoginPresenterProviderFactory takes this type as its view input.
 */
package app.di2;

import login.PhoneView2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneView2ProviderFactory implements Factory<PhoneView2> {
  private final NavigationModule module;

  public PhoneView2ProviderFactory(NavigationModule module) {
    this.module = module;
  }

  public static PhoneView2ProviderFactory create(NavigationModule module) {
    return new PhoneView2ProviderFactory(module);
  }

  public static PhoneView2 provide(NavigationModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesView());
  }

  @Override
  public PhoneView2 get() {
    return provide(module);
  }
}
