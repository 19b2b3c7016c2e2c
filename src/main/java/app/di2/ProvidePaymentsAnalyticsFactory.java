package app.di2;

import analytics.events.PaymentsAnalytics;
import app.analytics.AnalyticsTracker;
import zb.Factory;
import zb.Preconditions;

public final class ProvidePaymentsAnalyticsFactory {
  /**
   * This class is stateless. The AnalyticsTracker goes straight to the shared
   * AnalyticsModule.instance.
   */
  public static PaymentsAnalytics provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.d(AnalyticsModule.instance.providePaymentsAnalytics(analyticsTracker));
  }
}
