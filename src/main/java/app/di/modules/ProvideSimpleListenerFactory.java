package app.di.modules;

import analytics.events.SimpleListener;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideSimpleListener of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideSimpleListenerFactory implements dagger.internal.Factory<SimpleListener> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideSimpleListenerFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SimpleListener get() {
    return provideSimpleListener(analyticsProvider.get());
  }

  public static ProvideSimpleListenerFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideSimpleListenerFactory(analyticsProvider);
  }

  public static SimpleListener provideSimpleListener(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideSimpleListener(analytics));
  }
}
