/*
 * Creates a FavoritesViewModel from six dependencies: a DebugTagStore, a TemplateRepository, an
 * AuthRepository, an OrderStateStore, an OrderInteractor and a RouteSession. The factory's only
 * state is six final providers. get() resolves each provider once and passes the values by
 * position to newInstance, which calls the constructor, so each get() yields a distinct view
 * model. Code that already holds the six values can call newInstance and skip the providers.
 */
package app.favorites;

import app.data.local.OrderStateStore;
import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.OrderInteractor;
import app.interactor.RouteSession;
import app.interactor.TemplateRepository;

/**
 * Factory of FavoritesViewModel in the form Dagger generates for an injectable constructor: get() builds
 * a new FavoritesViewModel from the current values of its providers; create hands the providers in.
 */
public final class FavoritesViewModel_Factory implements dagger.internal.Factory<FavoritesViewModel> {
  /**
   * The provider fields follow the constructor's parameter order, and that order matters because
   * get() and newInstance pass their arguments by position.
   */
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;
  private final javax.inject.Provider<TemplateRepository> favoritesInteractorProvider;
  private final javax.inject.Provider<AuthRepository> authInteractorProvider;
  private final javax.inject.Provider<OrderStateStore> orderRepositoryProvider;
  private final javax.inject.Provider<OrderInteractor> orderInteractorProvider;
  private final javax.inject.Provider<RouteSession> suggestAddressInteractorProvider;

  public FavoritesViewModel_Factory(javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<TemplateRepository> favoritesInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<OrderStateStore> orderRepositoryProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider) {
    this.memoryCacheProvider = memoryCacheProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // Left-to-right evaluation asks memoryCacheProvider first and suggestAddressInteractorProvider
    // last; if, say, the third provider throws, the last three are never asked and no view model
    // exists.
    return newInstance(memoryCacheProvider.get(), favoritesInteractorProvider.get(), authInteractorProvider.get(), orderRepositoryProvider.get(), orderInteractorProvider.get(), suggestAddressInteractorProvider.get());
  }

  public static FavoritesViewModel_Factory create(javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<TemplateRepository> favoritesInteractorProvider, javax.inject.Provider<AuthRepository> authInteractorProvider, javax.inject.Provider<OrderStateStore> orderRepositoryProvider, javax.inject.Provider<OrderInteractor> orderInteractorProvider, javax.inject.Provider<RouteSession> suggestAddressInteractorProvider) {
    return new FavoritesViewModel_Factory(memoryCacheProvider, favoritesInteractorProvider, authInteractorProvider, orderRepositoryProvider, orderInteractorProvider, suggestAddressInteractorProvider);
  }

  public static FavoritesViewModel newInstance(DebugTagStore memoryCache, TemplateRepository favoritesInteractor, AuthRepository authInteractor, OrderStateStore orderRepository, OrderInteractor orderInteractor, RouteSession suggestAddressInteractor) {
    // A constructor call never returns null, so unlike the module factories nothing is checked
    // here.
    return new FavoritesViewModel(memoryCache, favoritesInteractor, authInteractor, orderRepository, orderInteractor, suggestAddressInteractor);
  }
}
