package app.di.modules;

import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;
import app.dortenex.DorteNexCallbacks;

/**
 * Factory of provideDorteNexCallbacks of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideDorteNexCallbacksFactory implements zb.c_2<DorteNexCallbacks> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideDorteNexCallbacksFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DorteNexCallbacks get() {
    return provideDorteNexCallbacks(analyticsProvider.get());
  }

  public static ProvideDorteNexCallbacksFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideDorteNexCallbacksFactory(analyticsProvider);
  }

  public static DorteNexCallbacks provideDorteNexCallbacks(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideDorteNexCallbacks(analytics));
  }
}
