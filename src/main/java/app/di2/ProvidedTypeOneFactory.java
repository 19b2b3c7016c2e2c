package app.di2;

import app.analytics.AnalyticsTracker;
import app.dortenex.RouteSearchTracker;
import zb.c_2;
import zb.e_2;

public final class ProvidedTypeOneFactory {
    /**
     * Hands the tracker to the static AnalyticsModule.instance and routes the result through
     * e_2.d.
     */
    public static RouteSearchTracker provideProvidedTypeOne(AnalyticsTracker analyticsTracker2) {
        return e_2.d(AnalyticsModule.instance.provideRouteSearchTracker(analyticsTracker2));
    }
}
