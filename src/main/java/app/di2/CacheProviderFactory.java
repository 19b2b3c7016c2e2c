package app.di2;

import app.feature.confirmdriver.DorteNexView;
import zb.c_2;
import zb.e_2;

/**
 * Supplies the DorteNexView that ConfirmDriverModule.getConfirmDriverView returns.
 */
public final class CacheProviderFactory implements c_2<DorteNexView> {
    private final ConfirmDriverModule module;

    public CacheProviderFactory(ConfirmDriverModule module2) {
        this.module = module2;
    }

    public static CacheProviderFactory create(ConfirmDriverModule module2) {
        return new CacheProviderFactory(module2);
    }

    public static DorteNexView provideInstance(ConfirmDriverModule module2) {
        return e_2.d(module2.getConfirmDriverView());
    }

    @Override
    public DorteNexView get() {
        // Asks the module on every call, and this class keeps no copy of the view.
        return provideInstance(module);
    }
}
