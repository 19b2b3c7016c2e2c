/*
 * Supplies the app.favorite OrderView by calling FavoritesModule.providesFavoriteActivity on each
 * get and rejecting a null result with NullPointerException. RouteViewProviderFactory takes this
 * type as its final dependency.
 */
package app.di2;

import app.favorite.OrderView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoriteOrderViewProviderFactory implements Factory<OrderView> {
  private final FavoritesModule module;

  public FavoriteOrderViewProviderFactory(FavoritesModule module) {
    this.module = module;
  }

  public static FavoriteOrderViewProviderFactory create(FavoritesModule module) {
    return new FavoriteOrderViewProviderFactory(module);
  }

  public static OrderView provide(FavoritesModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesFavoriteActivity());
  }

  @Override
  public OrderView get() {
    return provide(module);
  }
}
