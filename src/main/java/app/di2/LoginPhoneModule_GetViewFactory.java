package app.di2;

import login.PhoneView;

/**
 * Factory of getView of LoginPhoneModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class LoginPhoneModule_GetViewFactory implements dagger.internal.Factory<PhoneView> {
  private final LoginPhoneModule module;

  public LoginPhoneModule_GetViewFactory(LoginPhoneModule module) {
    this.module = module;
  }

  @Override
  public PhoneView get() {
    return getView(module);
  }

  public static LoginPhoneModule_GetViewFactory create(LoginPhoneModule module) {
    return new LoginPhoneModule_GetViewFactory(module);
  }

  public static PhoneView getView(LoginPhoneModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getView());
  }
}
