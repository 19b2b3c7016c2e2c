package app.di.modules;

import analytics.events.PromoEvents;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of providePromoEvents of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvidePromoEventsFactory implements zb.c_2<PromoEvents> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvidePromoEventsFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PromoEvents get() {
    return providePromoEvents(analyticsProvider.get());
  }

  public static ProvidePromoEventsFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvidePromoEventsFactory(analyticsProvider);
  }

  public static PromoEvents providePromoEvents(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.providePromoEvents(analytics));
  }
}
