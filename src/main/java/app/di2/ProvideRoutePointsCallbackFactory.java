package app.di2;

import analytics.events.RoutePointsCallback;
import app.analytics.AnalyticsTracker;
import zb.Factory;
import zb.Preconditions;

public final class ProvideRoutePointsCallbackFactory {
  /**
   * This class has no instance state, so every call goes through the shared
   * AnalyticsModule.instance.
   */
  public static RoutePointsCallback provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.d(AnalyticsModule.instance.provideRoutePointsCallback(analyticsTracker));
  }
}
