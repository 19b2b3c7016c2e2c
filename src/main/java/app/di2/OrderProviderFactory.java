package app.di2;

import app.service.TripsCallback;
import zb.c_2;
import zb.e_2;

/**
 * Supplies the TripsCallback that TrackingModule.getTrackingService returns.
 */
public final class OrderProviderFactory implements c_2<TripsCallback> {
    private final TrackingModule module;

    public OrderProviderFactory(TrackingModule module2) {
        this.module = module2;
    }

    public static OrderProviderFactory create(TrackingModule module2) {
        return new OrderProviderFactory(module2);
    }

    public static TripsCallback provideInstance(TrackingModule module2) {
        return e_2.d(module2.getTrackingService());
    }

    @Override
    public TripsCallback get() {
        // Asks the module on every call, and nothing is cached in this class.
        return provideInstance(module);
    }
}
