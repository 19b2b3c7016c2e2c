package app.di2;

import app.interactor.AuctionRepository;
import app.interactor.AuthRepository;
import app.interactor.NavigateInteractor;
import app.interactor.TripsInteractor;
import app.service.TripApi;
import app.service.TripsCallback;
import app.debug2.DebugTagStore;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a TripApi that TrackingModule builds with createTrackingPresenter. Field names do not
 * match their types: httpProvider yields a DebugTagStore, configProvider an AuthRepository,
 * tokenProvider a TripsInteractor, cacheProvider a NavigateInteractor, loggerProvider an
 * AuctionRepository and interceptorProvider a TripsCallback.
 */
public final class OrderServiceFactory implements c_2<TripApi> {
    private final TrackingModule module;

    private final a_2<DebugTagStore> httpProvider;

    private final a_2<AuthRepository> configProvider;

    private final a_2<TripsInteractor> tokenProvider;

    private final a_2<NavigateInteractor> cacheProvider;

    private final a_2<AuctionRepository> loggerProvider;

    private final a_2<TripsCallback> interceptorProvider;

    public OrderServiceFactory(TrackingModule module, a_2<DebugTagStore> httpProvider,
            a_2<AuthRepository> configProvider, a_2<TripsInteractor> tokenProvider,
            a_2<NavigateInteractor> cacheProvider, a_2<AuctionRepository> loggerProvider,
            a_2<TripsCallback> interceptorProvider) {
        this.module = module;
        this.httpProvider = httpProvider;
        this.configProvider = configProvider;
        this.tokenProvider = tokenProvider;
        this.cacheProvider = cacheProvider;
        this.loggerProvider = loggerProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static OrderServiceFactory create(TrackingModule module,
            a_2<DebugTagStore> httpProvider, a_2<AuthRepository> configProvider,
            a_2<TripsInteractor> tokenProvider, a_2<NavigateInteractor> cacheProvider,
            a_2<AuctionRepository> loggerProvider,
            a_2<TripsCallback> interceptorProvider) {
        return new OrderServiceFactory(module, httpProvider, configProvider, tokenProvider,
                cacheProvider, loggerProvider, interceptorProvider);
    }

    /**
     * Parameter order must match createTrackingPresenter, and the result passes through e_2.d.
     */
    public static TripApi provideInstance(TrackingModule module, DebugTagStore http,
            AuthRepository config, TripsInteractor token, NavigateInteractor cache,
            AuctionRepository logger, TripsCallback interceptor) {
        return e_2.d(module.createTrackingPresenter(http, config, token, cache,
                logger, interceptor));
    }

    @Override
    public TripApi get() {
        // Six a_2 reads happen per call, in declaration order, and nothing is cached.
        return provideInstance(module, httpProvider.get(), configProvider.get(),
                tokenProvider.get(), cacheProvider.get(), loggerProvider.get(),
                interceptorProvider.get());
    }
}
