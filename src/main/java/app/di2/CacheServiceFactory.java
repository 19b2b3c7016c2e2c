package app.di2;

import app.debug2.DebugTagStore;
import app.feature.confirmdriver.DorteNexView;
import app.feature.confirmdriver.TripPanelView;
import app.interactor.TripsInteractor;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a TripPanelView built by ConfirmDriverModule.createConfirmDriverPresenter from a
 * DebugTagStore, a TripsInteractor and a DorteNexView.
 */
public final class CacheServiceFactory implements c_2<TripPanelView> {
    private final ConfirmDriverModule module;

    private final a_2<DebugTagStore> debugTagStoreProvider;

    private final a_2<TripsInteractor> tripsInteractorProvider;

    private final a_2<DorteNexView> dorteNexViewProvider;

    public CacheServiceFactory(ConfirmDriverModule module,
            a_2<DebugTagStore> debugTagStoreProvider,
            a_2<TripsInteractor> tripsInteractorProvider,
            a_2<DorteNexView> dorteNexViewProvider) {
        this.module = module;
        this.debugTagStoreProvider = debugTagStoreProvider;
        this.tripsInteractorProvider = tripsInteractorProvider;
        this.dorteNexViewProvider = dorteNexViewProvider;
    }

    public static CacheServiceFactory create(ConfirmDriverModule module,
            a_2<DebugTagStore> debugTagStoreProvider,
            a_2<TripsInteractor> tripsInteractorProvider,
            a_2<DorteNexView> dorteNexViewProvider) {
        return new CacheServiceFactory(module, debugTagStoreProvider, tripsInteractorProvider, dorteNexViewProvider);
    }

    public static TripPanelView provideInstance(ConfirmDriverModule module,
            DebugTagStore debugTagStore, TripsInteractor tripsInteractor, DorteNexView dorteNexView) {
        // Argument order must match createConfirmDriverPresenter, and the result passes through
        // e_2.d.
        return e_2.d(module.createConfirmDriverPresenter(debugTagStore, tripsInteractor, dorteNexView));
    }

    @Override
    public TripPanelView get() {
        // The three a_2 fields are read on every call in that order, and nothing is kept between
        // calls.
        return provideInstance(module, debugTagStoreProvider.get(), tripsInteractorProvider.get(), dorteNexViewProvider.get());
    }
}
