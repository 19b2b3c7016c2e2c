/*
 * A single static method turns an AnalyticsTracker into a TariffTracker via
 * AnalyticsModule.instance, and Dagger's check throws NullPointerException on a null result.
 */
package app.di2;

import analytics.events.TariffTracker;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TariffTrackerFactory {
    public static TariffTracker provideTariffTracker(AnalyticsTracker analyticsTracker2) {
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideTariffTracker(analyticsTracker2));
    }
}
