package app.di2;

import app.analytics.AnalyticsTracker;
import analytics.events.OrderEditListener;
import zb.c_2;
import zb.e_2;

public final class ProvidedTypeUnaryFactory {
    /**
     * Builds the OrderEditListener through the static AnalyticsModule.instance, then passes it
     * through e_2.d.
     */
    public static OrderEditListener provideProvidedTypeUnary(AnalyticsTracker analyticsTracker2) {
        return e_2.d(AnalyticsModule.instance.provideOrderEditListener(analyticsTracker2));
    }
}
