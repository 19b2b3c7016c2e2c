/*
 * Exposes a TrackingService as the TripsCallback that receives results. Builds a
 * TrackingServicePresenterImpl, returned as TripApi, from five services and a callback.
 */
package app.di2

import app.debug2.DebugTagStore
import app.interactor.AuctionRepository
import app.interactor.AuthRepository
import app.interactor.NavigateInteractor
import app.interactor.TripsInteractor
import app.service.TrackingServicePresenterImpl
import app.service.TripApi
import app.service.TripsCallback
import com.priravik.priravik.feature.services.tracking.TrackingService

class TrackingModule(private val trackingService: TrackingService) {
    fun getTrackingService(): TripsCallback {
        return trackingService
    }

    fun createTrackingPresenter(
        memoryCache: DebugTagStore,
        authInteractor: AuthRepository,
        tripsInteractor: TripsInteractor,
        navigateInteractor: NavigateInteractor,
        auctionInteractor: AuctionRepository,
        view: TripsCallback
    ): TripApi {
        // Arguments keep declaration order with the callback last; passing the getter's result as
        // view is what ties the presenter to the stored service.
        return TrackingServicePresenterImpl(
            memoryCache,
            authInteractor,
            tripsInteractor,
            navigateInteractor,
            auctionInteractor,
            view
        )
    }
}
