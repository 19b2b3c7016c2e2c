/*
 * Obtained from AppSubcomponent.createReviewTripInjector, which takes a ReviewTripModule; accepts
 * ReviewTripActivity.
 */
package app.di

import com.priravik.priravik.feature.trip.review.ReviewTripActivity

interface ReviewTripActivityInjector {

    fun inject(reviewTripActivity: ReviewTripActivity)
}
