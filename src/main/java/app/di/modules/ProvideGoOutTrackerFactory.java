package app.di.modules;

import analytics.events.GoOutTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideGoOutTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideGoOutTrackerFactory implements dagger.internal.Factory<GoOutTracker> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideGoOutTrackerFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GoOutTracker get() {
    return provideGoOutTracker(analyticsProvider.get());
  }

  public static ProvideGoOutTrackerFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideGoOutTrackerFactory(analyticsProvider);
  }

  public static GoOutTracker provideGoOutTracker(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideGoOutTracker(analytics));
  }
}
