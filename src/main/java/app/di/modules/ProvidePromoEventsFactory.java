package app.di.modules;

import analytics.events.PromoEvents;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of providePromoEvents of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvidePromoEventsFactory implements dagger.internal.Factory<PromoEvents> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvidePromoEventsFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PromoEvents get() {
    return providePromoEvents(analyticsProvider.get());
  }

  public static ProvidePromoEventsFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvidePromoEventsFactory(analyticsProvider);
  }

  public static PromoEvents providePromoEvents(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.providePromoEvents(analytics));
  }
}
