/*
 * Obtains PaymentsAnalytics from the static AnalyticsModule.instance for the given
 * AnalyticsTracker. A null result raises NullPointerException instead of being returned.
 */
package app.di2;

import analytics.events.PaymentsAnalytics;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePaymentsAnalyticsFactory {
  public static PaymentsAnalytics provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.providePaymentsAnalytics(analyticsTracker));
  }
}
