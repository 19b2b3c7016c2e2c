package app.di.modules;

import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;
import app.dortenex.DorteNexCallbacks;

/**
 * Factory of provideDorteNexCallbacks of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideDorteNexCallbacksFactory implements dagger.internal.Factory<DorteNexCallbacks> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideDorteNexCallbacksFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DorteNexCallbacks get() {
    return provideDorteNexCallbacks(analyticsProvider.get());
  }

  public static ProvideDorteNexCallbacksFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideDorteNexCallbacksFactory(analyticsProvider);
  }

  public static DorteNexCallbacks provideDorteNexCallbacks(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideDorteNexCallbacks(analytics));
  }
}
