package app.di.modules;

import analytics.events.CityTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideCityTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideCityTrackerFactory implements dagger.internal.Factory<CityTracker> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideCityTrackerFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CityTracker get() {
    return provideCityTracker(analyticsProvider.get());
  }

  public static ProvideCityTrackerFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideCityTrackerFactory(analyticsProvider);
  }

  public static CityTracker provideCityTracker(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideCityTracker(analytics));
  }
}
