/*
 * Obtains a RoutePointsCallback from the static AnalyticsModule.instance using the given
 * AnalyticsTracker. There is no instance to create, and a null result raises NullPointerException.
 */
package app.di2;

import analytics.events.RoutePointsCallback;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRoutePointsCallbackFactory {
  public static RoutePointsCallback provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideRoutePointsCallback(analyticsTracker));
  }
}
