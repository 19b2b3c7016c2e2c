/*
 * Lets code fetch ConfirmDriverModule's view through the Factory interface. get() hands the stored
 * module to the static provideInstance, which any caller holding a module can also use directly.
 */
package app.di2;

import app.feature.confirmdriver.DorteNexView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the DorteNexView that ConfirmDriverModule.getConfirmDriverView returns.
 */
public final class CacheProviderFactory implements Factory<DorteNexView> {
    private final ConfirmDriverModule module;

    public CacheProviderFactory(ConfirmDriverModule module2) {
        this.module = module2;
    }

    public static CacheProviderFactory create(ConfirmDriverModule module2) {
        return new CacheProviderFactory(module2);
    }

    /**
     * Dagger's check throws NullPointerException if getConfirmDriverView returns null.
     */
    public static DorteNexView provideInstance(ConfirmDriverModule module2) {
        return Preconditions.checkNotNullFromProvides(module2.getConfirmDriverView());
    }

    @Override
    public DorteNexView get() {
        return provideInstance(module);
    }
}
