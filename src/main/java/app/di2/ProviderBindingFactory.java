package app.di2;

import app.debug.DebugPreferencesProvider;
import app.location.LocationCenterImpl;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies LocationCenterImpl.Companion.Options from the static LocationModule.instance, built with
 * a DebugPreferencesProvider.
 */
public final class ProviderBindingFactory implements c_2<LocationCenterImpl.Companion.Options> {
    private final a_2<DebugPreferencesProvider> provider;

    public ProviderBindingFactory(a_2<DebugPreferencesProvider> provider2) {
        this.provider = provider2;
    }

    public static ProviderBindingFactory create(a_2<DebugPreferencesProvider> provider2) {
        return new ProviderBindingFactory(provider2);
    }

    public static LocationCenterImpl.Companion.Options provideInstance(DebugPreferencesProvider provider2) {
        return e_2.d(LocationModule.instance.createLocationConfig(provider2));
    }

    @Override
    public LocationCenterImpl.Companion.Options get() {
        // The a_2 field is read on every call, and no config is kept between calls.
        return provideInstance(this.provider.get());
    }
}
