/*
 * Wires the trip-editing screen by returning the OrderView held since construction and building an
 * EditTripPresenterImpl, typed as RouteView. The presenter is built from a context, seven
 * interactors or repositories, a notification center, a debug tag store and a view.
 */
package app.di2

import android.content.Context
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CountryInteractor
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.TariffInteractor
import app.interactor.TripPriceInteractor
import app.interactor.TripsInteractor
import app.order3.EditTripPresenterImpl
import app.order3.OrderView
import app.order3.RouteView
import app.ui2.NotificationCenter

class EditTripModule(private val editTripActivity: OrderView) {

    fun createEditTripPresenter(
        context: Context,
        authInteractor: AuthRepository,
        calculateInteractor: TripPriceInteractor,
        phoneInteractor: PhonesProvider,
        tripsInteractor: TripsInteractor,
        paymentsInteractor: PaymentRepository,
        tariffsInteractor: TariffInteractor,
        countryInteractor: CountryInteractor,
        notificationCenter: NotificationCenter,
        memoryCache: DebugTagStore,
        view: OrderView
    ): RouteView {
        // The constructor takes its dependencies by position in an order that differs from this
        // method's parameters. tripsInteractor comes before phoneInteractor, and countryInteractor
        // before paymentsInteractor and tariffsInteractor. Keep this order in step with the
        // presenter's constructor when adding or removing a dependency.
        return EditTripPresenterImpl(context,
            authInteractor,
            calculateInteractor,
            tripsInteractor,
            phoneInteractor,
            countryInteractor,
            paymentsInteractor,
            tariffsInteractor,
            notificationCenter,
            memoryCache,
            view)
    }

    fun providesEditTripActivity(): OrderView{
        return editTripActivity
    }

}
