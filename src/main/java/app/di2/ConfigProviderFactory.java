package app.di2;

import review.ReviewTripView;
import zb.c_2;
import zb.e_2;

/**
 * Supplies the ReviewTripView exposed by ReviewTripModule.getReviewTripView.
 */
public final class ConfigProviderFactory implements c_2<ReviewTripView> {
    private final ReviewTripModule module;

    public ConfigProviderFactory(ReviewTripModule module2) {
        this.module = module2;
    }

    public static ConfigProviderFactory create(ReviewTripModule module2) {
        return new ConfigProviderFactory(module2);
    }

    public static ReviewTripView provideInstance(ReviewTripModule module2) {
        return e_2.d(module2.getReviewTripView());
    }

    @Override
    public ReviewTripView get() {
        // Asks the module on every call, and no copy is kept here.
        return provideInstance(module);
    }
}
