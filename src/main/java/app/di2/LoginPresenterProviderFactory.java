/*
 * Creates a LoginPresenter by calling NavigationModule.createNavigationPresenter with a
 * NavigateInteractor, an AuthRepository and a PhoneView2. The three providers are stored
 * unresolved and queried in that order each time get runs. The static provide method then builds
 * the presenter and throws NullPointerException if the module returned null.
 */
package app.di2;

import app.interactor.NavigateInteractor;
import app.interactor.AuthRepository;
import login.LoginPresenter;
import login.PhoneView2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginPresenterProviderFactory implements Factory<LoginPresenter> {
  private final NavigationModule module;

  private final Provider<NavigateInteractor> gateway;

  private final Provider<AuthRepository> session;

  /**
   * PhoneView2 is the type PhoneView2ProviderFactory obtains from the same module class through
   * providesView.
   */
  private final Provider<PhoneView2> executor;

  public LoginPresenterProviderFactory(NavigationModule module, Provider<NavigateInteractor> gateway,
      Provider<AuthRepository> session, Provider<PhoneView2> executor) {
    this.module = module;
    this.gateway = gateway;
    this.session = session;
    this.executor = executor;
  }

  public static LoginPresenterProviderFactory create(NavigationModule module,
      Provider<NavigateInteractor> gateway, Provider<AuthRepository> session,
      Provider<PhoneView2> executor) {
    return new LoginPresenterProviderFactory(module, gateway, session, executor);
  }

  public static LoginPresenter provide(NavigationModule module, NavigateInteractor gateway,
      AuthRepository session, PhoneView2 executor) {
    return Preconditions.checkNotNullFromProvides(module.createNavigationPresenter(gateway, session, executor));
  }

  @Override
  public LoginPresenter get() {
    return provide(module, gateway.get(), session.get(), executor.get());
  }
}
