package app.di2;

import bradaro.BradaRoView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the bind-trip fragment held by BradaRoModule as the BradaRoView. Each get() reads it
 * from the module again.
 */
public final class RouteStoreFactory implements Factory<BradaRoView> {
  private final BradaRoModule bradaRoModule;

  public RouteStoreFactory(BradaRoModule bradaRoModule) {
    this.bradaRoModule = bradaRoModule;
  }

  @Override
  public BradaRoView get() {
    return provideInstance(bradaRoModule);
  }

  public static BradaRoView provideInstance(BradaRoModule bradaRoModule) {
    return Preconditions.checkNotNullFromProvides(bradaRoModule.providesBradaRoFragment());
  }

  public static RouteStoreFactory create(BradaRoModule bradaRoModule) {
    return new RouteStoreFactory(bradaRoModule);
  }
}
