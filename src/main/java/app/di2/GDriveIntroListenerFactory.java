/*
 * Static helper that gets a GDriveIntroListener for a given AnalyticsTracker from the shared
 * AnalyticsModule.instance, throwing a NullPointerException if the result is null.
 */
package app.di2;

import analytics.events.GDriveIntroListener;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GDriveIntroListenerFactory {
  public static GDriveIntroListener provide(AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideGDriveIntroListener(tracker));
  }
}
