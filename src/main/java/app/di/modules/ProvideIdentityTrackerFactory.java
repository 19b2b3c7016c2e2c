package app.di.modules;

import analytics.events.IdentityTracker;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideIdentityTracker of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideIdentityTrackerFactory implements dagger.internal.Factory<IdentityTracker> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideIdentityTrackerFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public IdentityTracker get() {
    return provideIdentityTracker(analyticsProvider.get());
  }

  public static ProvideIdentityTrackerFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideIdentityTrackerFactory(analyticsProvider);
  }

  public static IdentityTracker provideIdentityTracker(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideIdentityTracker(analytics));
  }
}
