package app.di.modules;

import analytics.events.AuthTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideAuthTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideAuthTrackerFactory implements zb.c_2<AuthTracker> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideAuthTrackerFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AuthTracker get() {
    return provideAuthTracker(analyticsProvider.get());
  }

  public static ProvideAuthTrackerFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideAuthTrackerFactory(analyticsProvider);
  }

  public static AuthTracker provideAuthTracker(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideAuthTracker(analytics));
  }
}
