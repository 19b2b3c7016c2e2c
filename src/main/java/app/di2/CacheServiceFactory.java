/*
 * Produces a TripPanelView on demand. The constructor and create only store a ConfirmDriverModule
 * and three Providers. get() resolves them and passes the values to the static provideInstance,
 * which makes the module call and checks the result. The DorteNexView input is the type
 * CacheProviderFactory supplies, but the caller decides which Provider is passed in.
 */
package app.di2;

import app.debug2.DebugTagStore;
import app.feature.confirmdriver.DorteNexView;
import app.feature.confirmdriver.TripPanelView;
import app.interactor.TripsInteractor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a TripPanelView built by ConfirmDriverModule.createConfirmDriverPresenter from a
 * DebugTagStore, a TripsInteractor and a DorteNexView.
 */
public final class CacheServiceFactory implements Factory<TripPanelView> {
    /**
     * Held directly rather than through a Provider, so every get() calls the same module object.
     */
    private final ConfirmDriverModule module;

    private final Provider<DebugTagStore> debugTagStoreProvider;

    private final Provider<TripsInteractor> tripsInteractorProvider;

    private final Provider<DorteNexView> dorteNexViewProvider;

    public CacheServiceFactory(ConfirmDriverModule module,
            Provider<DebugTagStore> debugTagStoreProvider,
            Provider<TripsInteractor> tripsInteractorProvider,
            Provider<DorteNexView> dorteNexViewProvider) {
        this.module = module;
        this.debugTagStoreProvider = debugTagStoreProvider;
        this.tripsInteractorProvider = tripsInteractorProvider;
        this.dorteNexViewProvider = dorteNexViewProvider;
    }

    /**
     * Static equivalent of the constructor, taking the same arguments in the same order.
     */
    public static CacheServiceFactory create(ConfirmDriverModule module,
            Provider<DebugTagStore> debugTagStoreProvider,
            Provider<TripsInteractor> tripsInteractorProvider,
            Provider<DorteNexView> dorteNexViewProvider) {
        return new CacheServiceFactory(module, debugTagStoreProvider, tripsInteractorProvider, dorteNexViewProvider);
    }

    /**
     * Parameter order mirrors createConfirmDriverPresenter. Dagger's check throws
     * NullPointerException if that method returns null, so callers never receive null.
     */
    public static TripPanelView provideInstance(ConfirmDriverModule module,
            DebugTagStore debugTagStore, TripsInteractor tripsInteractor, DorteNexView dorteNexView) {
        return Preconditions.checkNotNullFromProvides(module.createConfirmDriverPresenter(debugTagStore, tripsInteractor, dorteNexView));
    }

    @Override
    public TripPanelView get() {
        // The three Provider fields are read on every call in that order, and nothing is kept between
        // calls.
        return provideInstance(module, debugTagStoreProvider.get(), tripsInteractorProvider.get(), dorteNexViewProvider.get());
    }
}
