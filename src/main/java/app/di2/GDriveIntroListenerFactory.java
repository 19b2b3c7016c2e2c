package app.di2;

import analytics.events.GDriveIntroListener;
import app.analytics.AnalyticsTracker;
import zb.c_2;
import zb.e_2;

/**
 * Keeps no module. provide calls the shared AnalyticsModule.instance directly.
 */
public final class GDriveIntroListenerFactory {
  public static GDriveIntroListener provide(AnalyticsTracker tracker) {
    return e_2.d(AnalyticsModule.instance.provideGDriveIntroListener(tracker));
  }
}
