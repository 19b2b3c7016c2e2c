/*
 * Builds LogoutInteractorImpl for Dagger from five providers. The constructor or create stores the
 * providers in final fields. get() pulls one value from each provider and passes them to
 * newInstance, which calls the LogoutInteractorImpl constructor directly. The factory holds
 * nothing but the providers, which never change after construction, so each get() call yields a
 * separate object.
 */
package app.interactor;

/**
 * Factory of LogoutInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new LogoutInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class LogoutInteractorImpl_Factory implements dagger.internal.Factory<LogoutInteractorImpl> {
  /**
   * Field names stand as written. Each provider's type argument, not its name, decides which
   * binding Dagger supplies, so this one yields an AuthRepository and the next one yields a
   * RouteSession.
   */
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<RouteSession> suggestAddressInteractorProvider;
  private final javax.inject.Provider<MenuInteractor> menuInteractorProvider;
  private final javax.inject.Provider<FavoritesInteractor> favoritesInteractorProvider;
  private final javax.inject.Provider<OrderInteractor> orderInteractorProvider;

  public LogoutInteractorImpl_Factory(javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<MenuInteractor> menuInteractorProvider, javax.inject.Provider<FavoritesInteractor> favoritesInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider) {
    this.authInteractorProvider = authInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
  }

  @Override
  public LogoutInteractorImpl get() {
    // Java evaluates the arguments left to right, so the providers are asked in parameter order,
    // the AuthRepository one first and the OrderInteractor one last. A provider that throws stops
    // the build before any later provider is asked.
    return newInstance(authInteractorProvider.get(), suggestAddressInteractorProvider.get(), menuInteractorProvider.get(), favoritesInteractorProvider.get(), orderInteractorProvider.get());
  }

  public static LogoutInteractorImpl_Factory create(javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider, javax.inject.Provider<MenuInteractor> menuInteractorProvider, javax.inject.Provider<FavoritesInteractor> favoritesInteractorProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider) {
    return new LogoutInteractorImpl_Factory(authInteractorProvider, suggestAddressInteractorProvider, menuInteractorProvider, favoritesInteractorProvider, orderInteractorProvider);
  }

  public static LogoutInteractorImpl newInstance(AuthRepository authInteractor, RouteSession suggestAddressInteractor, MenuInteractor menuInteractor, FavoritesInteractor favoritesInteractor, OrderInteractor orderInteractor) {
    // This takes ready dependencies instead of providers, so it skips the factory's state entirely
    // and can be called on its own.
    return new LogoutInteractorImpl(authInteractor, suggestAddressInteractor, menuInteractor, favoritesInteractor, orderInteractor);
  }
}
