package app.di.modules;

import analytics.events.ProfileEvents;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideProfileEvents of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideProfileEventsFactory implements dagger.internal.Factory<ProfileEvents> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideProfileEventsFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProfileEvents get() {
    return provideProfileEvents(analyticsProvider.get());
  }

  public static ProvideProfileEventsFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideProfileEventsFactory(analyticsProvider);
  }

  public static ProfileEvents provideProfileEvents(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideProfileEvents(analytics));
  }
}
