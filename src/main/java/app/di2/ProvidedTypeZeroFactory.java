package app.di2;

import app.analytics.AnalyticsTracker;
import analytics.events.BlockRegionListener;
import zb.c_2;
import zb.e_2;

public final class ProvidedTypeZeroFactory {
    /**
     * Builds the BlockRegionListener through the static AnalyticsModule.instance, then passes it
     * through e_2.d.
     */
    public static BlockRegionListener provideProvidedTypeZero(AnalyticsTracker analyticsTracker2) {
        return e_2.d(AnalyticsModule.instance.provideBlockRegionListener(analyticsTracker2));
    }
}
