/*
 * Static-only helper that obtains a RoutePointPickerListener from the static
 * AnalyticsModule.instance for the given AnalyticsTracker, throwing NullPointerException when the
 * module returns null.
 */
package app.di2;

import analytics.events.RoutePointPickerListener;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRoutePointPickerListenerFactory {
  public static RoutePointPickerListener provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideRoutePointPickerListener(analyticsTracker));
  }
}
