/*
 * Exposes TrackingModule.getTrackingService as a TripsCallback through the Factory interface.
 * get() just forwards the stored module to the static provideInstance.
 */
package app.di2;

import app.service.TripsCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderProviderFactory implements Factory<TripsCallback> {
    private final TrackingModule module;

    public OrderProviderFactory(TrackingModule module2) {
        this.module = module2;
    }

    public static OrderProviderFactory create(TrackingModule module2) {
        return new OrderProviderFactory(module2);
    }

    public static TripsCallback provideInstance(TrackingModule module2) {
        // Dagger's check throws NullPointerException if getTrackingService returns null.
        return Preconditions.checkNotNullFromProvides(module2.getTrackingService());
    }

    @Override
    public TripsCallback get() {
        return provideInstance(module);
    }
}
