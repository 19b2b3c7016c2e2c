package app.di2;

import analytics.events.AuthEvents;
import app.analytics.AnalyticsTracker;
import zb.c_2;
import zb.e_2;

/**
 * Holds no module. provide uses the shared AnalyticsModule.instance directly.
 */
public final class AuthEventsFactory {
  public static AuthEvents provide(AnalyticsTracker tracker) {
    return e_2.d(AnalyticsModule.instance.provideAuthEvents(tracker));
  }
}
