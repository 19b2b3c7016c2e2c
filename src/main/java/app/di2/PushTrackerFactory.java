package app.di2;

import analytics.events.PushTracker;
import app.analytics.AnalyticsTracker;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Unlike AuthEventsFactory, this factory holds a field. get() reads it on every call, then goes to
 * AnalyticsModule.instance.
 */
public final class PushTrackerFactory implements c_2<PushTracker> {
  private final a_2<AnalyticsTracker> provider;

  public PushTrackerFactory(a_2<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  public static PushTrackerFactory create(a_2<AnalyticsTracker> provider) {
    return new PushTrackerFactory(provider);
  }

  public static PushTracker provide(AnalyticsTracker tracker) {
    return e_2.d(AnalyticsModule.instance.providePushTracker(tracker));
  }

  @Override
  public PushTracker get() {
    return provide(provider.get());
  }
}
