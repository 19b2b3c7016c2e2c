/*
 * A single static method turns an AnalyticsTracker into a WishEventListener via
 * AnalyticsModule.instance, and Dagger's check throws NullPointerException on a null result.
 */
package app.di2;

import analytics.events.WishEventListener;
import app.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedTypeVectorFactory {
    public static WishEventListener provideProvidedTypeVector(AnalyticsTracker analyticsTracker2) {
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideWishEventListener(analyticsTracker2));
    }
}
