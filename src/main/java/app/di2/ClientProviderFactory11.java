/*
 * Turns a Provider of AnalyticsTracker into an OrderStatusCallback on demand. get() reads the
 * tracker once and passes it to the static provideInstance, which delegates to the shared
 * AnalyticsModule.instance.
 */
package app.di2;

import analytics.events.OrderStatusCallback;
import app.analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an OrderStatusCallback from AnalyticsModule.instance. The field named module holds the
 * Provider that yields the AnalyticsTracker.
 */
public final class ClientProviderFactory11 implements Factory<OrderStatusCallback> {
    private final Provider<AnalyticsTracker> module;

    public ClientProviderFactory11(Provider<AnalyticsTracker> module2) {
        this.module = module2;
    }

    public static ClientProviderFactory11 create(Provider<AnalyticsTracker> module2) {
        return new ClientProviderFactory11(module2);
    }

    public static OrderStatusCallback provideInstance(AnalyticsTracker module2) {
        // Dagger's check throws NullPointerException if provideOrderStatusCallback returns null,
        // so callers never receive null.
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideOrderStatusCallback(module2));
    }

    @Override
    public OrderStatusCallback get() {
        // The tracker is fetched on every call, and no callback is cached here.
        return provideInstance(this.module.get());
    }
}
