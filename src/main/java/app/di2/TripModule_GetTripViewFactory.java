package app.di2;

import trip.TripView;

/**
 * Factory of getTripView of TripModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class TripModule_GetTripViewFactory implements dagger.internal.Factory<TripView> {
  private final TripModule module;

  public TripModule_GetTripViewFactory(TripModule module) {
    this.module = module;
  }

  @Override
  public TripView get() {
    return getTripView(module);
  }

  public static TripModule_GetTripViewFactory create(TripModule module) {
    return new TripModule_GetTripViewFactory(module);
  }

  public static TripView getTripView(TripModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getTripView());
  }
}
