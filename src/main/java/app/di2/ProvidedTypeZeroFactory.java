/*
 * A single static method turns an AnalyticsTracker into a BlockRegionListener via
 * AnalyticsModule.instance, and Dagger's check throws NullPointerException on a null result.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import analytics.events.BlockRegionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedTypeZeroFactory {
    public static BlockRegionListener provideProvidedTypeZero(AnalyticsTracker analyticsTracker2) {
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideBlockRegionListener(analyticsTracker2));
    }
}
