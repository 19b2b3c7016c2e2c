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
public final class FavoritesViewModel_Factory implements zb.c_2<FavoritesViewModel> {
  private final te.a_2<DebugTagStore> memoryCacheProvider;
  private final te.a_2<TemplateRepository> favoritesInteractorProvider;
  private final te.a_2<AuthRepository> authInteractorProvider;
  private final te.a_2<OrderStateStore> orderRepositoryProvider;
  private final te.a_2<OrderInteractor> orderInteractorProvider;
  private final te.a_2<RouteSession> suggestAddressInteractorProvider;

  public FavoritesViewModel_Factory(te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<TemplateRepository> favoritesInteractorProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<OrderStateStore> orderRepositoryProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider) {
    this.memoryCacheProvider = memoryCacheProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.suggestAddressInteractorProvider = suggestAddressInteractorProvider;
  }

  @Override
  public FavoritesViewModel get() {
    return newInstance(memoryCacheProvider.get(), favoritesInteractorProvider.get(), authInteractorProvider.get(), orderRepositoryProvider.get(), orderInteractorProvider.get(), suggestAddressInteractorProvider.get());
  }

  public static FavoritesViewModel_Factory create(te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<TemplateRepository> favoritesInteractorProvider, te.a_2<AuthRepository> authInteractorProvider, te.a_2<OrderStateStore> orderRepositoryProvider, te.a_2<OrderInteractor> orderInteractorProvider, te.a_2<RouteSession> suggestAddressInteractorProvider) {
    return new FavoritesViewModel_Factory(memoryCacheProvider, favoritesInteractorProvider, authInteractorProvider, orderRepositoryProvider, orderInteractorProvider, suggestAddressInteractorProvider);
  }

  public static FavoritesViewModel newInstance(DebugTagStore memoryCache, TemplateRepository favoritesInteractor, AuthRepository authInteractor, OrderStateStore orderRepository, OrderInteractor orderInteractor, RouteSession suggestAddressInteractor) {
    return new FavoritesViewModel(memoryCache, favoritesInteractor, authInteractor, orderRepository, orderInteractor, suggestAddressInteractor);
  }
}
