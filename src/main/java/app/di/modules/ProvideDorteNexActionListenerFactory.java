package app.di.modules;

import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;
import app.dortenex.DorteNexActionListener;

/**
 * Factory of provideDorteNexActionListener of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideDorteNexActionListenerFactory implements zb.c_2<DorteNexActionListener> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideDorteNexActionListenerFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DorteNexActionListener get() {
    return provideDorteNexActionListener(analyticsProvider.get());
  }

  public static ProvideDorteNexActionListenerFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideDorteNexActionListenerFactory(analyticsProvider);
  }

  public static DorteNexActionListener provideDorteNexActionListener(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideDorteNexActionListener(analytics));
  }
}
