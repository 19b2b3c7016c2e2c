package app.di2;

import analytics.events.RouteEditorListener;
import app.analytics.AnalyticsTracker;
import zb.Factory;
import zb.Preconditions;

public final class ProvideRouteEditorListenerFactory {
  /**
   * This class has no fields, so each call asks the shared AnalyticsModule.instance for a
   * RouteEditorListener.
   */
  public static RouteEditorListener provide(AnalyticsTracker analyticsTracker) {
    return Preconditions.d(AnalyticsModule.instance.provideRouteEditorListener(analyticsTracker));
  }
}
