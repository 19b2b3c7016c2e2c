/*
 * Dagger factory that builds a LocationReceiver by passing the LocationSource from its provider to
 * LocationModule2.instance.createLocationTracker. Each get() fetches the source again and calls
 * the module again, and checkNotNullFromProvides throws if the module returns null.
 */
package app.di2;

import app.location.LocationReceiver;
import app.location.LocationSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackerFactory implements Factory<LocationReceiver> {
  private final Provider<LocationSource> locationSourceProvider;

  public AnalyticsTrackerFactory(Provider<LocationSource> locationSourceProvider) {
    this.locationSourceProvider = locationSourceProvider;
  }

  @Override
  public LocationReceiver get() {
    return provideInstance(locationSourceProvider.get());
  }

  /**
   * Static path that takes the LocationSource already resolved, with no factory instance needed.
   */
  public static LocationReceiver provideInstance(LocationSource locationSource) {
    return Preconditions.checkNotNullFromProvides(
        LocationModule2.instance.createLocationTracker(locationSource));
  }

  public static AnalyticsTrackerFactory create(Provider<LocationSource> locationSourceProvider) {
    return new AnalyticsTrackerFactory(locationSourceProvider);
  }
}
