package app.di2;

import analytics.events.AccessTracker;
import app.analytics.AnalyticsTracker;
import zb.Factory;
import zb.Preconditions;

public final class ProvideAccessTrackerFactory {
  /**
   * This is a stateless entry point that always routes through the shared
   * AnalyticsModule.instance.
   */
  public static AccessTracker provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.d(AnalyticsModule.instance.provideAccessTracker(analyticsTracker));
  }
}
