package com.priravik.priravik.feature.trip.review;

import review.ReviewPresenter;

/**
 * Members injector of ReviewTripActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class ReviewTripActivity_MembersInjector {
  private ReviewTripActivity_MembersInjector() {
  }

  public static void injectReviewTripPresenter(ReviewTripActivity instance, ReviewPresenter reviewTripPresenter) {
    instance.setReviewTripPresenter(reviewTripPresenter);
  }
}
