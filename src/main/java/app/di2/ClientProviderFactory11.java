package app.di2;

import analytics.events.OrderStatusCallback;
import app.analytics.AnalyticsTracker;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies an OrderStatusCallback from AnalyticsModule.instance. The field named module holds the
 * a_2 that yields the AnalyticsTracker.
 */
public final class ClientProviderFactory11 implements c_2<OrderStatusCallback> {
    private final a_2<AnalyticsTracker> module;

    public ClientProviderFactory11(a_2<AnalyticsTracker> module2) {
        this.module = module2;
    }

    public static ClientProviderFactory11 create(a_2<AnalyticsTracker> module2) {
        return new ClientProviderFactory11(module2);
    }

    public static OrderStatusCallback provideInstance(AnalyticsTracker module2) {
        return e_2.d(AnalyticsModule.instance.provideOrderStatusCallback(module2));
    }

    @Override
    public OrderStatusCallback get() {
        // The tracker is read on every call, and no callback is cached.
        return provideInstance(this.module.get());
    }
}
