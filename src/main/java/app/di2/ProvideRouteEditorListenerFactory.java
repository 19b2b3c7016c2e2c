/*
 * Static-only helper that asks the static AnalyticsModule.instance for a RouteEditorListener built
 * from the given AnalyticsTracker, rejecting null with NullPointerException.
 */
package app.di2;

import analytics.events.RouteEditorListener;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRouteEditorListenerFactory {
  public static RouteEditorListener provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideRouteEditorListener(analyticsTracker));
  }
}
