/*
 * Sets a ReviewTripActivity's reviewTripPresenter field to the given ReviewPresenter, replacing
 * any earlier value without checks.
 */
package com.priravik.priravik.feature.trip.review;

import review.ReviewPresenter;

public final class ReviewTripActivityInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectR0(ReviewTripActivity activity, final ReviewPresenter r0) {
        activity.reviewTripPresenter = r0;
    }

}
