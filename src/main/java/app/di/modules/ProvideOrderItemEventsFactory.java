package app.di.modules;

import analytics.events.OrderItemEvents;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideOrderItemEvents of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideOrderItemEventsFactory implements dagger.internal.Factory<OrderItemEvents> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideOrderItemEventsFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OrderItemEvents get() {
    return provideOrderItemEvents(analyticsProvider.get());
  }

  public static ProvideOrderItemEventsFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideOrderItemEventsFactory(analyticsProvider);
  }

  public static OrderItemEvents provideOrderItemEvents(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideOrderItemEvents(analytics));
  }
}
