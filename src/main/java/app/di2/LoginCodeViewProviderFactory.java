/*
 * Supplies the LoginCodeView binding by calling LoginCodeModule.providesView on every get, with a
 * null result raising NullPointerException. LoginNavigatorProviderFactory consumes this type as
 * its last input.
 */
package app.di2;

import login.LoginCodeView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginCodeViewProviderFactory implements Factory<LoginCodeView> {
  private final LoginCodeModule module;

  public LoginCodeViewProviderFactory(LoginCodeModule module) {
    this.module = module;
  }

  public static LoginCodeViewProviderFactory create(LoginCodeModule module) {
    return new LoginCodeViewProviderFactory(module);
  }

  public static LoginCodeView provide(LoginCodeModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesView());
  }

  @Override
  public LoginCodeView get() {
    return provide(module);
  }
}
