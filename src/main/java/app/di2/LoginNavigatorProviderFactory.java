/*
 * Builds a LoginNavigator through LoginCodeModule.createLoginCodePresenter, feeding it an Android
 * Context, a NetworkManager, an AuthRepository, a RegistrationTracker and a LoginCodeView.
 * Construction only records the module and the five providers. get resolves them in that order and
 * passes them to the static provide method, which rejects a null result with NullPointerException.
 * A fresh call to the module happens on each get.
 */
package app.di2;

import analytics.events.RegistrationTracker;
import android.content.Context;
import app.interactor.AuthRepository;
import app.network.NetworkManager;
import login.LoginCodeView;
import login.LoginNavigator;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginNavigatorProviderFactory implements Factory<LoginNavigator> {
  private final LoginCodeModule module;

  /**
   * The Context is resolved on each get like the other inputs, so the navigator receives whatever
   * Context the provider yields at that moment.
   */
  private final Provider<Context> context;

  private final Provider<NetworkManager> preferences;

  private final Provider<AuthRepository> session;

  private final Provider<RegistrationTracker> settings;

  private final Provider<LoginCodeView> cache;

  public LoginNavigatorProviderFactory(LoginCodeModule module, Provider<Context> context,
      Provider<NetworkManager> preferences, Provider<AuthRepository> session,
      Provider<RegistrationTracker> settings, Provider<LoginCodeView> cache) {
    this.module = module;
    this.context = context;
    this.preferences = preferences;
    this.session = session;
    this.settings = settings;
    this.cache = cache;
  }

  public static LoginNavigatorProviderFactory create(LoginCodeModule module, Provider<Context> context,
      Provider<NetworkManager> preferences, Provider<AuthRepository> session,
      Provider<RegistrationTracker> settings, Provider<LoginCodeView> cache) {
    return new LoginNavigatorProviderFactory(module, context, preferences, session, settings, cache);
  }

  public static LoginNavigator provide(LoginCodeModule module, Context context,
      NetworkManager preferences, AuthRepository session, RegistrationTracker settings,
      LoginCodeView cache) {
    // The LoginCodeView passed last is the type LoginCodeViewProviderFactory supplies from the
    // same module class.
    return Preconditions.checkNotNullFromProvides(module.createLoginCodePresenter(context, preferences, session, settings, cache));
  }

  @Override
  public LoginNavigator get() {
    return provide(module, context.get(), preferences.get(), session.get(), settings.get(), cache.get());
  }
}
