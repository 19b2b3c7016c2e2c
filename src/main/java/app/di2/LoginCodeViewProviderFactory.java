package app.di2;

import login.LoginCodeView;
import zb.Factory;
import zb.Preconditions;

public final class LoginCodeViewProviderFactory implements Factory<LoginCodeView> {
  private final LoginCodeModule module;

  public LoginCodeViewProviderFactory(LoginCodeModule module) {
    this.module = module;
  }

  public static LoginCodeViewProviderFactory create(LoginCodeModule module) {
    return new LoginCodeViewProviderFactory(module);
  }

  /**
   * Provides LoginCodeModule.getView typed as LoginCodeView. LoginNavigatorProviderFactory takes
   * this type as its cache argument.
   */
  public static LoginCodeView provide(LoginCodeModule module) {
    return Preconditions.d(module.providesView());
  }

  @Override
  public LoginCodeView get() {
    return provide(module);
  }
}
