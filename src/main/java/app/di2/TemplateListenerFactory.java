package app.di2;

import analytics.events.TemplateListener;
import app.analytics.AnalyticsTracker;
import zb.c_2;
import zb.e_2;

public final class TemplateListenerFactory {
    /**
     * Builds the TemplateListener through the static AnalyticsModule.instance, then passes it
     * through e_2.d.
     */
    public static TemplateListener provideTemplateListener(AnalyticsTracker analyticsTracker2) {
        return e_2.d(AnalyticsModule.instance.provideTemplateListener(analyticsTracker2));
    }
}
