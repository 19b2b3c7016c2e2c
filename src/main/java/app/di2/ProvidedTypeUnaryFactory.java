/*
 * A single static method turns an AnalyticsTracker into an OrderEditListener via
 * AnalyticsModule.instance, and Dagger's check throws NullPointerException on a null result.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import analytics.events.OrderEditListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedTypeUnaryFactory {
    public static OrderEditListener provideProvidedTypeUnary(AnalyticsTracker analyticsTracker2) {
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideOrderEditListener(analyticsTracker2));
    }
}
