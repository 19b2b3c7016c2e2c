package app.di2;

import android.content.Context;
import app.location.LocationProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a LocationProvider from LocationModule.instance. Despite its name, the module field
 * holds the Provider that yields the Context.
 */
public final class ContextServiceFactory implements Factory<LocationProvider> {
    private final Provider<Context> module;

    public ContextServiceFactory(Provider<Context> module2) {
        this.module = module2;
    }

    public static ContextServiceFactory create(Provider<Context> module2) {
        return new ContextServiceFactory(module2);
    }

    public static LocationProvider provideInstance(Context module2) {
        return Preconditions.checkNotNullFromProvides(LocationModule.instance.createLocationProvider(module2));
    }

    @Override
    public LocationProvider get() {
        // The Context is read on every call, and no provider is cached here.
        return provideInstance(this.module.get());
    }
}
