/*
 * A single static method turns an AnalyticsTracker into a RouteSearchTracker via
 * AnalyticsModule.instance, and Dagger's check throws NullPointerException on a null result.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import app.dortenex.RouteSearchTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedTypeOneFactory {
    public static RouteSearchTracker provideProvidedTypeOne(AnalyticsTracker analyticsTracker2) {
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideRouteSearchTracker(analyticsTracker2));
    }
}
