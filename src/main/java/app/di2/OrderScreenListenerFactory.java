/*
 * Supplies an OrderScreenListener by passing an AnalyticsTracker and an OrderFilter to the shared
 * AnalyticsModule.instance. It needs no module field, because the module is reached through a
 * static instance. get() resolves both Providers and hands the values to the static provide, which
 * rejects a null result.
 */
package app.di2;

import analytics.events.OrderScreenListener;
import app.analytics.AnalyticsTracker;
import app.analytics.OrderFilter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Implements Factory<OrderScreenListener>, so it can fill OrderPresenterFactory's
 * orderScreenListenerProvider.
 */
public final class OrderScreenListenerFactory implements Factory<OrderScreenListener> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<OrderFilter> orderFilterProvider;

  public OrderScreenListenerFactory(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<OrderFilter> orderFilterProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.orderFilterProvider = orderFilterProvider;
  }

  public static OrderScreenListenerFactory create(Provider<AnalyticsTracker> analyticsTrackerProvider,
                                                  Provider<OrderFilter> orderFilterProvider) {
    return new OrderScreenListenerFactory(analyticsTrackerProvider, orderFilterProvider);
  }

  public static OrderScreenListener provide(AnalyticsTracker analyticsTracker, OrderFilter orderFilter) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideOrderScreenListener(analyticsTracker, orderFilter));
  }

  @Override
  public OrderScreenListener get() {
    // The tracker is resolved before the filter; if the tracker Provider throws, the filter is
    // never asked. Each call goes back to AnalyticsModule.instance.
    return provide(analyticsTrackerProvider.get(), orderFilterProvider.get());
  }
}
