package app.di2;

import app.address.AddressInteractor;
import app.interactor.AuthRepository;
import app.interactor.PhonesProvider;
import app.interactor.ProfileService;
import app.braritix.BrariTixPresenter;
import app.braritix.BrariTixView;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a BrariTixPresenter from BrariTixModule.createBrariTixPresenter. Go by the declared
 * types, not the field names: syncConfigProvider yields an AuthRepository, cacheProvider a
 * ProfileService, networkProvider an AddressInteractor and storageProvider a PhonesProvider.
 */
public final class SyncManagerFactory implements c_2<BrariTixPresenter> {
    private final BrariTixModule module;

    private final a_2<AuthRepository> syncConfigProvider;

    private final a_2<ProfileService> cacheProvider;

    private final a_2<AddressInteractor> networkProvider;

    private final a_2<PhonesProvider> storageProvider;

    private final a_2<BrariTixView> eventProvider;

    public SyncManagerFactory(BrariTixModule module, a_2<AuthRepository> syncConfigProvider,
            a_2<ProfileService> cacheProvider, a_2<AddressInteractor> networkProvider,
            a_2<PhonesProvider> storageProvider, a_2<BrariTixView> eventProvider) {
        this.module = module;
        this.syncConfigProvider = syncConfigProvider;
        this.cacheProvider = cacheProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.eventProvider = eventProvider;
    }

    public static SyncManagerFactory create(BrariTixModule module,
            a_2<AuthRepository> syncConfigProvider, a_2<ProfileService> cacheProvider,
            a_2<AddressInteractor> networkProvider, a_2<PhonesProvider> storageProvider,
            a_2<BrariTixView> eventProvider) {
        return new SyncManagerFactory(module, syncConfigProvider, cacheProvider, networkProvider,
                storageProvider, eventProvider);
    }

    /**
     * Arguments reach createBrariTixPresenter in this order, and the result passes through e_2.d.
     */
    public static BrariTixPresenter provideInstance(BrariTixModule module,
            AuthRepository syncConfig, ProfileService cache, AddressInteractor network,
            PhonesProvider storage, BrariTixView event) {
        return e_2.d(module.createBrariTixPresenter(syncConfig, cache,
                network, storage, event));
    }

    @Override
    public BrariTixPresenter get() {
        // Each a_2 field is read once per call, left to right, and no presenter is cached here.
        return provideInstance(module, syncConfigProvider.get(), cacheProvider.get(),
                networkProvider.get(), storageProvider.get(), eventProvider.get());
    }
}
