package app.di.modules;

import analytics.events.BrariTixMainTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideBrariTixMainTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideBrariTixMainTrackerFactory implements dagger.internal.Factory<BrariTixMainTracker> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideBrariTixMainTrackerFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BrariTixMainTracker get() {
    return provideBrariTixMainTracker(analyticsProvider.get());
  }

  public static ProvideBrariTixMainTrackerFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideBrariTixMainTrackerFactory(analyticsProvider);
  }

  public static BrariTixMainTracker provideBrariTixMainTracker(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideBrariTixMainTracker(analytics));
  }
}
