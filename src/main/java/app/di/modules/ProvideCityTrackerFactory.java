package app.di.modules;

import analytics.events.CityTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideCityTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideCityTrackerFactory implements zb.c_2<CityTracker> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideCityTrackerFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CityTracker get() {
    return provideCityTracker(analyticsProvider.get());
  }

  public static ProvideCityTrackerFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideCityTrackerFactory(analyticsProvider);
  }

  public static CityTracker provideCityTracker(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideCityTracker(analytics));
  }
}
