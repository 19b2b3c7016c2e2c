/*
 * A single static method turns an AnalyticsTracker into a TemplateListener via
 * AnalyticsModule.instance, and Dagger's check throws NullPointerException on a null result.
 */
package app.di2;

import analytics.events.TemplateListener;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateListenerFactory {
    public static TemplateListener provideTemplateListener(AnalyticsTracker analyticsTracker2) {
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideTemplateListener(analyticsTracker2));
    }
}
