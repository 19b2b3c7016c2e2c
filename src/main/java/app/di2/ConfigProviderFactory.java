/*
 * Exposes ReviewTripModule.getReviewTripView through the Factory interface. get() forwards the
 * stored module to the static provideInstance, which holds the only logic.
 */
package app.di2;

import review.ReviewTripView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigProviderFactory implements Factory<ReviewTripView> {
    private final ReviewTripModule module;

    public ConfigProviderFactory(ReviewTripModule module2) {
        this.module = module2;
    }

    public static ConfigProviderFactory create(ReviewTripModule module2) {
        return new ConfigProviderFactory(module2);
    }

    public static ReviewTripView provideInstance(ReviewTripModule module2) {
        // Dagger's check turns a null view into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module2.getReviewTripView());
    }

    @Override
    public ReviewTripView get() {
        return provideInstance(module);
    }
}
