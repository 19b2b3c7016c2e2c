/*
 * Obtains an AccessTracker from the static AnalyticsModule.instance using the given
 * AnalyticsTracker, throwing NullPointerException if the module returns null.
 */
package app.di2;

import analytics.events.AccessTracker;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAccessTrackerFactory {
  public static AccessTracker provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideAccessTracker(analyticsTracker));
  }
}
