package app.di2;

import analytics.events.OrderActionsListener;
import app.analytics.AnalyticsTracker;
import app.analytics.OrderFilter;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies an OrderActionsListener from AnalyticsModule.instance. Despite their names,
 * contextProvider yields the AnalyticsTracker and clientProvider yields the OrderFilter.
 */
public final class ClientFactory implements c_2<OrderActionsListener> {
    private final a_2<AnalyticsTracker> contextProvider;

    private final a_2<OrderFilter> clientProvider;

    public ClientFactory(a_2<AnalyticsTracker> contextProvider,
            a_2<OrderFilter> clientProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    public static ClientFactory create(a_2<AnalyticsTracker> contextProvider,
            a_2<OrderFilter> clientProvider) {
        return new ClientFactory(contextProvider, clientProvider);
    }

    public static OrderActionsListener provideInstance(AnalyticsTracker context,
            OrderFilter client) {
        return e_2.d(AnalyticsModule.instance.provideOrderActionsListener(context, client));
    }

    @Override
    public OrderActionsListener get() {
        // The tracker is read before the filter on every call, and no listener is cached.
        return provideInstance(contextProvider.get(), clientProvider.get());
    }
}
