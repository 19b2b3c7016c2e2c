package app.di.modules;

import analytics.events.IdentityTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideIdentityTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideIdentityTrackerFactory implements zb.c_2<IdentityTracker> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideIdentityTrackerFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public IdentityTracker get() {
    return provideIdentityTracker(analyticsProvider.get());
  }

  public static ProvideIdentityTrackerFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideIdentityTrackerFactory(analyticsProvider);
  }

  public static IdentityTracker provideIdentityTracker(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideIdentityTracker(analytics));
  }
}
