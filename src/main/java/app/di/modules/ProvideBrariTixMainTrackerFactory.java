package app.di.modules;

import analytics.events.BrariTixMainTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideBrariTixMainTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideBrariTixMainTrackerFactory implements zb.c_2<BrariTixMainTracker> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideBrariTixMainTrackerFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BrariTixMainTracker get() {
    return provideBrariTixMainTracker(analyticsProvider.get());
  }

  public static ProvideBrariTixMainTrackerFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideBrariTixMainTrackerFactory(analyticsProvider);
  }

  public static BrariTixMainTracker provideBrariTixMainTracker(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideBrariTixMainTracker(analytics));
  }
}
