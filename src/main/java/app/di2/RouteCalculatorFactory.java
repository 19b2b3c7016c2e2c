/*
 * Dagger factory that resolves DebugTagStore, PictureCache, AuthRepository, TripsInteractor and a
 * BradaRoView on each get(). It passes them, with the held BradaRoModule, to
 * createBradaRoPresenter. The module object is stored directly and shared by all calls, while the
 * other inputs come from providers and nothing is cached between calls. The view input can be the
 * module's own fragment, as RouteStoreFactory supplies it, and a null presenter makes
 * checkNotNullFromProvides throw.
 */
package app.di2;

import app.account.PictureCache;
import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.TripsInteractor;
import bradaro.BradaRoPresenter;
import bradaro.BradaRoView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a BradaRoPresenter built by BradaRoModule.createBradaRoPresenter.
 */
public final class RouteCalculatorFactory implements Factory<BradaRoPresenter> {
  /**
   * The same module instance serves every get().
   */
  private final BradaRoModule bradaRoModule;

  private final Provider<DebugTagStore> debugTagStoreProvider;

  private final Provider<PictureCache> pictureCacheProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TripsInteractor> tripsInteractorProvider;

  /**
   * View, resolved last on each call.
   */
  private final Provider<BradaRoView> bradaRoViewProvider;

  public RouteCalculatorFactory(BradaRoModule bradaRoModule,
      Provider<DebugTagStore> debugTagStoreProvider, Provider<PictureCache> pictureCacheProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<TripsInteractor> tripsInteractorProvider,
      Provider<BradaRoView> bradaRoViewProvider) {
    this.bradaRoModule = bradaRoModule;
    this.debugTagStoreProvider = debugTagStoreProvider;
    this.pictureCacheProvider = pictureCacheProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.bradaRoViewProvider = bradaRoViewProvider;
  }

  @Override
  public BradaRoPresenter get() {
    // The providers are called left to right, in parameter order.
    return provideInstance(bradaRoModule, debugTagStoreProvider.get(), pictureCacheProvider.get(), authRepositoryProvider.get(), tripsInteractorProvider.get(), bradaRoViewProvider.get());
  }

  public static BradaRoPresenter provideInstance(BradaRoModule bradaRoModule,
      DebugTagStore debugTagStore, PictureCache pictureCache,
      AuthRepository authRepository,
      TripsInteractor tripsInteractor,
      BradaRoView bradaRoView) {
    // The arguments are positional and must match createBradaRoPresenter, with the view last.
    // Keep the field, constructor, create and get aligned when adding one.
    return Preconditions.checkNotNullFromProvides(bradaRoModule.createBradaRoPresenter(
        debugTagStore, pictureCache, authRepository, tripsInteractor, bradaRoView));
  }

  /**
   * Its parameter order mirrors the constructor. The Provider type arguments differ, so reordering
   * them fails to compile.
   */
  public static RouteCalculatorFactory create(BradaRoModule bradaRoModule,
      Provider<DebugTagStore> debugTagStoreProvider, Provider<PictureCache> pictureCacheProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<TripsInteractor> tripsInteractorProvider,
      Provider<BradaRoView> bradaRoViewProvider) {
    return new RouteCalculatorFactory(bradaRoModule, debugTagStoreProvider, pictureCacheProvider, authRepositoryProvider, tripsInteractorProvider, bradaRoViewProvider);
  }
}
