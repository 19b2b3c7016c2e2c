/*
 * Exposes a ReviewTripActivity as ReviewTripView and builds a ReviewTripPresenter, returned as
 * ReviewPresenter, from auth, trips and remote-config services plus a view.
 */
package app.di2

import app.interactor.AuthRepository
import app.interactor.TripsInteractor
import com.priravik.priravik.feature.trip.review.ReviewTripActivity
import com.priravik.tools.remoteconfig.RemoteConfigManager
import review.ReviewPresenter
import review.ReviewTripPresenter
import review.ReviewTripView

class ReviewTripModule(private val tripView: ReviewTripActivity) {

    fun getReviewTripView(): ReviewTripView {
        return tripView
    }

    fun createReviewTripPresenter(
        authInteractor: AuthRepository,
        tripsInteractor: TripsInteractor,
        remoteConfigManager: RemoteConfigManager,
        reviewTripView: ReviewTripView
    ): ReviewPresenter {
        // A new presenter is made on each call, and its view is the reviewTripView argument, not
        // the stored activity.
        return ReviewTripPresenter(authInteractor, tripsInteractor, remoteConfigManager, reviewTripView)
    }
}
