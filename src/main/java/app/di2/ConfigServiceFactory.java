package app.di2;

import app.interactor.AuthRepository;
import app.interactor.TripsInteractor;
import review.ReviewPresenter;
import review.ReviewTripView;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a ReviewPresenter from ReviewTripModule.createReviewTripPresenter. Go by the types, not
 * the field names: configProvider yields an AuthRepository, sessionProvider a TripsInteractor and
 * serviceProvider the ReviewTripView.
 */
public final class ConfigServiceFactory implements c_2<ReviewPresenter> {
    private final ReviewTripModule module;

    private final a_2<AuthRepository> configProvider;

    private final a_2<TripsInteractor> sessionProvider;

    private final a_2<RemoteConfigManager> remoteConfigProvider;

    private final a_2<ReviewTripView> serviceProvider;

    public ConfigServiceFactory(ReviewTripModule module, a_2<AuthRepository> configProvider,
            a_2<TripsInteractor> sessionProvider,
            a_2<RemoteConfigManager> remoteConfigProvider,
            a_2<ReviewTripView> serviceProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ConfigServiceFactory create(ReviewTripModule module,
            a_2<AuthRepository> configProvider, a_2<TripsInteractor> sessionProvider,
            a_2<RemoteConfigManager> remoteConfigProvider,
            a_2<ReviewTripView> serviceProvider) {
        return new ConfigServiceFactory(module, configProvider, sessionProvider, remoteConfigProvider, serviceProvider);
    }

    public static ReviewPresenter provideInstance(ReviewTripModule module, AuthRepository config,
            TripsInteractor session, RemoteConfigManager remoteConfig, ReviewTripView service) {
        // Argument order must match createReviewTripPresenter, and the result passes through
        // e_2.d.
        return e_2.d(module.createReviewTripPresenter(config, session, remoteConfig, service));
    }

    @Override
    public ReviewPresenter get() {
        // Reads the four a_2 fields in parameter order on every call, and no presenter is cached.
        return provideInstance(module, configProvider.get(), sessionProvider.get(), remoteConfigProvider.get(), serviceProvider.get());
    }
}
