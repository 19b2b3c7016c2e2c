package app.di2;

import analytics.events.OrderScreenListener;
import app.analytics.AnalyticsTracker;
import app.analytics.OrderFilter;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Holds no module. provide goes to the shared AnalyticsModule.instance, so only the tracker and
 * the filter come from the fields.
 */
public final class OrderScreenListenerFactory implements c_2<OrderScreenListener> {
  private final a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final a_2<OrderFilter> orderFilterProvider;

  public OrderScreenListenerFactory(a_2<AnalyticsTracker> analyticsTrackerProvider, a_2<OrderFilter> orderFilterProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.orderFilterProvider = orderFilterProvider;
  }

  public static OrderScreenListenerFactory create(a_2<AnalyticsTracker> analyticsTrackerProvider,
                                                  a_2<OrderFilter> orderFilterProvider) {
    return new OrderScreenListenerFactory(analyticsTrackerProvider, orderFilterProvider);
  }

  public static OrderScreenListener provide(AnalyticsTracker analyticsTracker, OrderFilter orderFilter) {
    return e_2.d(AnalyticsModule.instance.provideOrderScreenListener(analyticsTracker, orderFilter));
  }

  /**
   * analyticsTrackerProvider is read before orderFilterProvider, and both are read again on every
   * call.
   */
  @Override
  public OrderScreenListener get() {
    return provide(analyticsTrackerProvider.get(), orderFilterProvider.get());
  }
}
