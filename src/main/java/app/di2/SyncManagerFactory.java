package app.di2;

import app.address.AddressInteractor;
import app.interactor.AuthRepository;
import app.interactor.PhonesProvider;
import app.interactor.ProfileService;
import app.braritix.BrariTixPresenter;
import app.braritix.BrariTixView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a BrariTixPresenter from BrariTixModule.createBrariTixPresenter. Go by the declared
 * types, not the field names: syncConfigProvider yields an AuthRepository, cacheProvider a
 * ProfileService, networkProvider an AddressInteractor and storageProvider a PhonesProvider.
 */
public final class SyncManagerFactory implements Factory<BrariTixPresenter> {
    private final BrariTixModule module;

    private final Provider<AuthRepository> syncConfigProvider;

    private final Provider<ProfileService> cacheProvider;

    private final Provider<AddressInteractor> networkProvider;

    private final Provider<PhonesProvider> storageProvider;

    private final Provider<BrariTixView> eventProvider;

    public SyncManagerFactory(BrariTixModule module, Provider<AuthRepository> syncConfigProvider,
            Provider<ProfileService> cacheProvider, Provider<AddressInteractor> networkProvider,
            Provider<PhonesProvider> storageProvider, Provider<BrariTixView> eventProvider) {
        this.module = module;
        this.syncConfigProvider = syncConfigProvider;
        this.cacheProvider = cacheProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.eventProvider = eventProvider;
    }

    public static SyncManagerFactory create(BrariTixModule module,
            Provider<AuthRepository> syncConfigProvider, Provider<ProfileService> cacheProvider,
            Provider<AddressInteractor> networkProvider, Provider<PhonesProvider> storageProvider,
            Provider<BrariTixView> eventProvider) {
        return new SyncManagerFactory(module, syncConfigProvider, cacheProvider, networkProvider,
                storageProvider, eventProvider);
    }

    /**
     * Arguments reach createBrariTixPresenter in this order, and the result passes through e_2.d.
     */
    public static BrariTixPresenter provideInstance(BrariTixModule module,
            AuthRepository syncConfig, ProfileService cache, AddressInteractor network,
            PhonesProvider storage, BrariTixView event) {
        return Preconditions.checkNotNullFromProvides(module.createBrariTixPresenter(syncConfig, cache,
                network, storage, event));
    }

    @Override
    public BrariTixPresenter get() {
        // Each Provider field is read once per call, left to right, and no presenter is cached here.
        return provideInstance(module, syncConfigProvider.get(), cacheProvider.get(),
                networkProvider.get(), storageProvider.get(), eventProvider.get());
    }
}
