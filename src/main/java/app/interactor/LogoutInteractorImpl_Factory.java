package app.interactor;

/**
 * Factory of LogoutInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new LogoutInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class LogoutInteractorImpl_Factory implements zb.c_2<LogoutInteractorImpl> {
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<RouteSession> suggestAddressInteractorProvider;
  private final te.a_2<MenuInteractor> menuInteractorProvider;
  private final te.a_2<FavoritesInteractor> favoritesInteractorProvider;
  private final te.a_2<OrderInteractor> orderInteractorProvider;

  public LogoutInteractorImpl_Factory(te.a_2<AuthRepository> authInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<MenuInteractor> menuInteractorProvider, te.a_2<FavoritesInteractor> favoritesInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider) {
    this.authInteractorProvider = authInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
    this.orderInteractorProvider = orderInteractorProvider;
  }

  @Override
  public LogoutInteractorImpl get() {
    return newInstance(authInteractorProvider.get(), suggestAddressInteractorProvider.get(), menuInteractorProvider.get(), favoritesInteractorProvider.get(), orderInteractorProvider.get());
  }

  public static LogoutInteractorImpl_Factory create(te.a_2<AuthRepository> authInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider, te.a_2<MenuInteractor> menuInteractorProvider, te.a_2<FavoritesInteractor> favoritesInteractorProvider, te.a_2<OrderInteractor> orderInteractorProvider) {
    return new LogoutInteractorImpl_Factory(authInteractorProvider, suggestAddressInteractorProvider, menuInteractorProvider, favoritesInteractorProvider, orderInteractorProvider);
  }

  public static LogoutInteractorImpl newInstance(AuthRepository authInteractor, RouteSession suggestAddressInteractor, MenuInteractor menuInteractor, FavoritesInteractor favoritesInteractor, OrderInteractor orderInteractor) {
    return new LogoutInteractorImpl(authInteractor, suggestAddressInteractor, menuInteractor, favoritesInteractor, orderInteractor);
  }
}
