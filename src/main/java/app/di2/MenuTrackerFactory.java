/*
 * Static helper that returns the MenuTracker that AnalyticsModule.instance builds for a given
 * AnalyticsTracker, refusing a null result.
 */
package app.di2;

import analytics.events.MenuTracker;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuTrackerFactory {
  public static MenuTracker provide(AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideMenuTracker(tracker));
  }
}
