/*
 * Builds a ReviewPresenter from a ReviewTripModule plus four Providers. The constructor and create
 * only store them, and get() pulls one value from each Provider. It hands those values with the
 * module to the static provideInstance, which calls createReviewTripPresenter. The field names do
 * not match the types they yield, so go by the type arguments.
 */
package app.di2;

import app.interactor.AuthRepository;
import app.interactor.TripsInteractor;
import review.ReviewPresenter;
import review.ReviewTripView;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigServiceFactory implements Factory<ReviewPresenter> {
    private final ReviewTripModule module;

    /**
     * Despite its name, yields the AuthRepository, which is passed first.
     */
    private final Provider<AuthRepository> configProvider;

    /**
     * Despite its name, yields the TripsInteractor, which is passed second.
     */
    private final Provider<TripsInteractor> sessionProvider;

    private final Provider<RemoteConfigManager> remoteConfigProvider;

    /**
     * Despite its name, yields the ReviewTripView, which is passed last; ConfigProviderFactory
     * supplies this type.
     */
    private final Provider<ReviewTripView> serviceProvider;

    public ConfigServiceFactory(ReviewTripModule module, Provider<AuthRepository> configProvider,
            Provider<TripsInteractor> sessionProvider,
            Provider<RemoteConfigManager> remoteConfigProvider,
            Provider<ReviewTripView> serviceProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ConfigServiceFactory create(ReviewTripModule module,
            Provider<AuthRepository> configProvider, Provider<TripsInteractor> sessionProvider,
            Provider<RemoteConfigManager> remoteConfigProvider,
            Provider<ReviewTripView> serviceProvider) {
        return new ConfigServiceFactory(module, configProvider, sessionProvider, remoteConfigProvider, serviceProvider);
    }

    public static ReviewPresenter provideInstance(ReviewTripModule module, AuthRepository config,
            TripsInteractor session, RemoteConfigManager remoteConfig, ReviewTripView service) {
        // Dagger's check throws NullPointerException if createReviewTripPresenter returns null.
        return Preconditions.checkNotNullFromProvides(module.createReviewTripPresenter(config, session, remoteConfig, service));
    }

    @Override
    public ReviewPresenter get() {
        // Reads the four Provider fields in parameter order on every call, and no presenter is cached.
        return provideInstance(module, configProvider.get(), sessionProvider.get(), remoteConfigProvider.get(), serviceProvider.get());
    }
}
