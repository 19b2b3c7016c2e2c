/*
 * Asks the static AnalyticsModule.instance for GeoEvents built from the given AnalyticsTracker,
 * rejecting a null result with NullPointerException.
 */
package app.di2;

import analytics.events.GeoEvents;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGeoEventsFactory {
  public static GeoEvents provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideGeoEvents(analyticsTracker));
  }
}
