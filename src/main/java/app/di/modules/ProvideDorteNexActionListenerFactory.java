package app.di.modules;

import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;
import app.dortenex.DorteNexActionListener;

/**
 * Factory of provideDorteNexActionListener of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideDorteNexActionListenerFactory implements dagger.internal.Factory<DorteNexActionListener> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideDorteNexActionListenerFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DorteNexActionListener get() {
    return provideDorteNexActionListener(analyticsProvider.get());
  }

  public static ProvideDorteNexActionListenerFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideDorteNexActionListenerFactory(analyticsProvider);
  }

  public static DorteNexActionListener provideDorteNexActionListener(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideDorteNexActionListener(analytics));
  }
}
