package app.di.modules;

import analytics.events.ProfileEvents;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideProfileEvents of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideProfileEventsFactory implements zb.c_2<ProfileEvents> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideProfileEventsFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProfileEvents get() {
    return provideProfileEvents(analyticsProvider.get());
  }

  public static ProvideProfileEventsFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideProfileEventsFactory(analyticsProvider);
  }

  public static ProfileEvents provideProfileEvents(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideProfileEvents(analytics));
  }
}
