package app.di.modules;

import analytics.events.SupportTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideSupportTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideSupportTrackerFactory implements dagger.internal.Factory<SupportTracker> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideSupportTrackerFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SupportTracker get() {
    return provideSupportTracker(analyticsProvider.get());
  }

  public static ProvideSupportTrackerFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideSupportTrackerFactory(analyticsProvider);
  }

  public static SupportTracker provideSupportTracker(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideSupportTracker(analytics));
  }
}
