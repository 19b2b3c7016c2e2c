/*
 * Exposes a TripActivity as TripView and builds the trip screen's presenter, a TripPresenterImpl
 * returned as TripPresenter. createTripPresenter receives sixteen services plus a view and passes
 * each through unchanged, but not in the order they are declared.
 */
package app.di2

import analytics.events.OrderActionsListener
import android.content.Context
import app.account.PictureCache
import app.debug2.DebugTagStore
import app.interactor.AuctionRepository
import app.interactor.AuthRepository
import app.interactor.CallContactService
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.PushConnection
import app.interactor.TariffInteractor
import app.interactor.TemplateRepository
import app.interactor.TicketsRepository
import app.interactor.TripPriceInteractor
import app.interactor.TripsInteractor
import app.voip.VoIpInteractor
import com.priravik.priravik.feature.trip.TripActivity
import trip.TripPresenter
import trip.TripPresenterImpl
import trip.TripView

class TripModule(private val tripView: TripActivity) {

    fun getTripView(): TripView {
        return tripView
    }

    /**
     * The parameter tripView shadows the class property of the same name, so inside this method
     * tripView means the argument, not the stored activity.
     */
    fun createTripPresenter(
        context: Context,
        tripAnalytics: OrderActionsListener,
        calculateInteractor: TripPriceInteractor,
        webSocketInteractor: PushConnection,
        tripsInteractor: TripsInteractor,
        favoritesInteractor: TemplateRepository,
        paymentsInteractor: PaymentRepository,
        tariffsInteractor: TariffInteractor,
        authInteractor: AuthRepository,
        ticketsInteractor: TicketsRepository,
        auctionInteractor: AuctionRepository,
        tripContactsInteractor: CallContactService,
        voIpInteractor: VoIpInteractor,
        phoneInteractor: PhonesProvider,
        pictureCache: PictureCache,
        memoryCache: DebugTagStore,
        tripView: TripView
    ): TripPresenter {
        // tariffsInteractor is declared eighth but passed fifteenth, between pictureCache and
        // memoryCache. Every other argument keeps its declared relative order, and the view goes
        // last; the constructor call depends only on these positions.
        return TripPresenterImpl(
            context,
            tripAnalytics,
            calculateInteractor,
            webSocketInteractor,
            tripsInteractor,
            favoritesInteractor,
            paymentsInteractor,
            authInteractor,
            ticketsInteractor,
            auctionInteractor,
            tripContactsInteractor,
            voIpInteractor,
            phoneInteractor,
            pictureCache,
            tariffsInteractor,
            memoryCache,
            tripView
        )
    }
}
