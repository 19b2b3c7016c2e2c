package app.di2;

import analytics.events.WishEventListener;
import app.analytics.AnalyticsTracker;
import zb.c_2;
import zb.e_2;

public final class ProvidedTypeVectorFactory {
    /**
     * Builds the WishEventListener through the static AnalyticsModule.instance, then passes it
     * through e_2.d.
     */
    public static WishEventListener provideProvidedTypeVector(AnalyticsTracker analyticsTracker2) {
        return e_2.d(AnalyticsModule.instance.provideWishEventListener(analyticsTracker2));
    }
}
