package app.di2;

import app.debug.DebugPreferencesProvider;
import app.location.LocationCenterImpl;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LocationCenterImpl.Companion.Options from the static LocationModule.instance, built with
 * a DebugPreferencesProvider.
 */
public final class ProviderBindingFactory implements Factory<LocationCenterImpl.Companion.Options> {
    private final Provider<DebugPreferencesProvider> provider;

    public ProviderBindingFactory(Provider<DebugPreferencesProvider> provider2) {
        this.provider = provider2;
    }

    public static ProviderBindingFactory create(Provider<DebugPreferencesProvider> provider2) {
        return new ProviderBindingFactory(provider2);
    }

    public static LocationCenterImpl.Companion.Options provideInstance(DebugPreferencesProvider provider2) {
        return Preconditions.checkNotNullFromProvides(LocationModule.instance.createLocationConfig(provider2));
    }

    @Override
    public LocationCenterImpl.Companion.Options get() {
        // The Provider field is read on every call, and no config is kept between calls.
        return provideInstance(this.provider.get());
    }
}
