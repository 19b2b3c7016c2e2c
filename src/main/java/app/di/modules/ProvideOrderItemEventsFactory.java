package app.di.modules;

import analytics.events.OrderItemEvents;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideOrderItemEvents of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideOrderItemEventsFactory implements zb.c_2<OrderItemEvents> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideOrderItemEventsFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OrderItemEvents get() {
    return provideOrderItemEvents(analyticsProvider.get());
  }

  public static ProvideOrderItemEventsFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideOrderItemEventsFactory(analyticsProvider);
  }

  public static OrderItemEvents provideOrderItemEvents(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideOrderItemEvents(analytics));
  }
}
