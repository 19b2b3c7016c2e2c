package app.di2;

import android.content.Context;
import app.location.LocationProvider;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a LocationProvider from LocationModule.instance. Despite its name, the module field
 * holds the a_2 that yields the Context.
 */
public final class ContextServiceFactory implements c_2<LocationProvider> {
    private final a_2<Context> module;

    public ContextServiceFactory(a_2<Context> module2) {
        this.module = module2;
    }

    public static ContextServiceFactory create(a_2<Context> module2) {
        return new ContextServiceFactory(module2);
    }

    public static LocationProvider provideInstance(Context module2) {
        return e_2.d(LocationModule.instance.createLocationProvider(module2));
    }

    @Override
    public LocationProvider get() {
        // The Context is read on every call, and no provider is cached here.
        return provideInstance(this.module.get());
    }
}
