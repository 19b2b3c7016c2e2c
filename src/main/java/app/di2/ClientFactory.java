/*
 * Supplies an OrderActionsListener from the static AnalyticsModule.instance, so no module field is
 * needed. get() reads an AnalyticsTracker and an OrderFilter from two Providers and passes them to
 * provideInstance.
 */
package app.di2;

import analytics.events.OrderActionsListener;
import app.analytics.AnalyticsTracker;
import app.analytics.OrderFilter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientFactory implements Factory<OrderActionsListener> {
    /**
     * Despite its name, yields the AnalyticsTracker, which is passed as the first argument.
     */
    private final Provider<AnalyticsTracker> contextProvider;

    /**
     * Despite its name, yields the OrderFilter, which is passed second.
     */
    private final Provider<OrderFilter> clientProvider;

    public ClientFactory(Provider<AnalyticsTracker> contextProvider,
            Provider<OrderFilter> clientProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    public static ClientFactory create(Provider<AnalyticsTracker> contextProvider,
            Provider<OrderFilter> clientProvider) {
        return new ClientFactory(contextProvider, clientProvider);
    }

    public static OrderActionsListener provideInstance(AnalyticsTracker context,
            OrderFilter client) {
        // Dagger's check throws NullPointerException if provideOrderActionsListener returns null.
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideOrderActionsListener(context, client));
    }

    @Override
    public OrderActionsListener get() {
        return provideInstance(contextProvider.get(), clientProvider.get());
    }
}
