/*
 * Static helper that gets AuthEvents for a given AnalyticsTracker from the shared
 * AnalyticsModule.instance and rejects a null result.
 */
package app.di2;

import analytics.events.AuthEvents;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthEventsFactory {
  public static AuthEvents provide(AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideAuthEvents(tracker));
  }
}
