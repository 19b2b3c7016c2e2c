package app.di.modules;

import analytics.events.GoOutTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideGoOutTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideGoOutTrackerFactory implements zb.c_2<GoOutTracker> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideGoOutTrackerFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GoOutTracker get() {
    return provideGoOutTracker(analyticsProvider.get());
  }

  public static ProvideGoOutTrackerFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideGoOutTrackerFactory(analyticsProvider);
  }

  public static GoOutTracker provideGoOutTracker(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideGoOutTracker(analytics));
  }
}
