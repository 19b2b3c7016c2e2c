package app.di.modules;

import analytics.events.SupportTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideSupportTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideSupportTrackerFactory implements zb.c_2<SupportTracker> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideSupportTrackerFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SupportTracker get() {
    return provideSupportTracker(analyticsProvider.get());
  }

  public static ProvideSupportTrackerFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideSupportTrackerFactory(analyticsProvider);
  }

  public static SupportTracker provideSupportTracker(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideSupportTracker(analytics));
  }
}
