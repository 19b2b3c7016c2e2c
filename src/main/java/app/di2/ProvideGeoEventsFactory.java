package app.di2;

import analytics.events.GeoEvents;
import app.analytics.AnalyticsTracker;
import zb.Factory;
import zb.Preconditions;

public final class ProvideGeoEventsFactory {
  /**
   * This class is stateless and relies on the single AnalyticsModule.instance, never on an
   * injected module.
   */
  public static GeoEvents provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.d(AnalyticsModule.instance.provideGeoEvents(analyticsTracker));
  }
}
