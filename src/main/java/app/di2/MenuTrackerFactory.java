package app.di2;

import analytics.events.MenuTracker;
import app.analytics.AnalyticsTracker;
import zb.c_2;
import zb.e_2;

/**
 * No module field. provide goes straight to AnalyticsModule.instance.
 */
public final class MenuTrackerFactory {
  public static MenuTracker provide(AnalyticsTracker tracker) {
    return e_2.d(AnalyticsModule.instance.provideMenuTracker(tracker));
  }
}
