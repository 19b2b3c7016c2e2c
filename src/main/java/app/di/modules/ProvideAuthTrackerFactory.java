package app.di.modules;

import analytics.events.AuthTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideAuthTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideAuthTrackerFactory implements dagger.internal.Factory<AuthTracker> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideAuthTrackerFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AuthTracker get() {
    return provideAuthTracker(analyticsProvider.get());
  }

  public static ProvideAuthTrackerFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideAuthTrackerFactory(analyticsProvider);
  }

  public static AuthTracker provideAuthTracker(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideAuthTracker(analytics));
  }
}
