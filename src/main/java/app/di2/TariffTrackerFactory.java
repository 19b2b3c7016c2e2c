package app.di2;

import analytics.events.TariffTracker;
import app.analytics.AnalyticsTracker;
import zb.c_2;
import zb.e_2;

public final class TariffTrackerFactory {
    /**
     * Delegates to the static AnalyticsModule.instance and passes the result through e_2.d.
     */
    public static TariffTracker provideTariffTracker(AnalyticsTracker analyticsTracker2) {
        return e_2.d(AnalyticsModule.instance.provideTariffTracker(analyticsTracker2));
    }
}
