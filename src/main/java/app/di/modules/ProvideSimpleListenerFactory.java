package app.di.modules;

import analytics.events.SimpleListener;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideSimpleListener of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideSimpleListenerFactory implements zb.c_2<SimpleListener> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideSimpleListenerFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SimpleListener get() {
    return provideSimpleListener(analyticsProvider.get());
  }

  public static ProvideSimpleListenerFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideSimpleListenerFactory(analyticsProvider);
  }

  public static SimpleListener provideSimpleListener(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideSimpleListener(analytics));
  }
}
