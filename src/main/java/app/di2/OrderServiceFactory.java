/*
 * Builds a TripApi by calling TrackingModule.createTrackingPresenter with values drawn from six
 * Providers. The constructor and create only store the module and the Providers. get() reads each
 * Provider and passes the values to the static provideInstance. One input is a TripsCallback, the
 * type OrderProviderFactory supplies from a TrackingModule.
 */
package app.di2;

import app.interactor.AuctionRepository;
import app.interactor.AuthRepository;
import app.interactor.NavigateInteractor;
import app.interactor.TripsInteractor;
import app.service.TripApi;
import app.service.TripsCallback;
import app.debug2.DebugTagStore;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderServiceFactory implements Factory<TripApi> {
    private final TrackingModule module;

    /**
     * Despite its name, yields the DebugTagStore, which is passed first.
     */
    private final Provider<DebugTagStore> httpProvider;

    /**
     * Despite its name, yields the AuthRepository, which is passed second.
     */
    private final Provider<AuthRepository> configProvider;

    /**
     * Yields the TripsInteractor, which is passed third.
     */
    private final Provider<TripsInteractor> tokenProvider;

    /**
     * Yields the NavigateInteractor, which is passed fourth.
     */
    private final Provider<NavigateInteractor> cacheProvider;

    /**
     * Yields the AuctionRepository, which is passed fifth.
     */
    private final Provider<AuctionRepository> loggerProvider;

    /**
     * Yields the TripsCallback, which is passed last.
     */
    private final Provider<TripsCallback> interceptorProvider;

    /**
     * Stores the module and six Providers without reading any of them.
     */
    public OrderServiceFactory(TrackingModule module, Provider<DebugTagStore> httpProvider,
            Provider<AuthRepository> configProvider, Provider<TripsInteractor> tokenProvider,
            Provider<NavigateInteractor> cacheProvider, Provider<AuctionRepository> loggerProvider,
            Provider<TripsCallback> interceptorProvider) {
        this.module = module;
        this.httpProvider = httpProvider;
        this.configProvider = configProvider;
        this.tokenProvider = tokenProvider;
        this.cacheProvider = cacheProvider;
        this.loggerProvider = loggerProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static OrderServiceFactory create(TrackingModule module,
            Provider<DebugTagStore> httpProvider, Provider<AuthRepository> configProvider,
            Provider<TripsInteractor> tokenProvider, Provider<NavigateInteractor> cacheProvider,
            Provider<AuctionRepository> loggerProvider,
            Provider<TripsCallback> interceptorProvider) {
        return new OrderServiceFactory(module, httpProvider, configProvider, tokenProvider,
                cacheProvider, loggerProvider, interceptorProvider);
    }

    /**
     * Parameters follow createTrackingPresenter's order one to one.
     */
    public static TripApi provideInstance(TrackingModule module, DebugTagStore http,
            AuthRepository config, TripsInteractor token, NavigateInteractor cache,
            AuctionRepository logger, TripsCallback interceptor) {
        // Dagger's check throws NullPointerException if createTrackingPresenter returns null.
        return Preconditions.checkNotNullFromProvides(module.createTrackingPresenter(http, config, token, cache,
                logger, interceptor));
    }

    @Override
    public TripApi get() {
        // Six Provider reads happen per call, in declaration order, and nothing is cached.
        return provideInstance(module, httpProvider.get(), configProvider.get(),
                tokenProvider.get(), cacheProvider.get(), loggerProvider.get(),
                interceptorProvider.get());
    }
}
