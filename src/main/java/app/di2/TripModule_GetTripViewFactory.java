package app.di2;

import trip.TripView;

/**
 * Factory of getTripView of TripModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class TripModule_GetTripViewFactory implements zb.c_2<TripView> {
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
    return zb.e_2.d(instance.getTripView());
  }
}
