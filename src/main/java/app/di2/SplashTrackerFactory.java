/*
 * One static method passes an AnalyticsTracker, AppPreferences and PushTracker, in that order, to
 * AnalyticsModule.instance.provideSplashTracker. Dagger's check throws NullPointerException on a
 * null result, and the class holds no state.
 */
package app.di2;

import analytics.events.PushTracker;
import analytics.events.SplashTracker;
import app.analytics.AnalyticsTracker;
import app.preferences.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashTrackerFactory {
    public static SplashTracker provideSplashTracker(AnalyticsTracker analyticsTracker2, AppPreferences appPreferences, PushTracker pushTracker2) {
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideSplashTracker(analyticsTracker2, appPreferences, pushTracker2));
    }
}
