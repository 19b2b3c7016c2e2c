/*
 * Creates the cancel-reasons presenter from the trips and cancel-reasons interactors, the module's
 * private Context and an OrderView, and returns it as a CancelReasonsPresenter.
 */
package app.di2

import android.content.Context
import app.interactor.CancelReasonsInteractor
import app.interactor.TripsInteractor
import app.trip.cancel.CancelReasonsPresenter
import app.trip.cancel.CancelReasonsPresenter2
import app.trip.cancel.OrderView

class CancelReasonsModule(private val context: Context,
                          val cancelReasonsView: OrderView) {

    /**
     * The view argument, not the cancelReasonsView property, is the one the new
     * CancelReasonsPresenter2 receives.
     */
    fun createCancelReasonsPresenter(
            tripsInteractor: TripsInteractor,
            tripCancelReasonsInteractor: CancelReasonsInteractor,
            view: OrderView): CancelReasonsPresenter {
        return CancelReasonsPresenter2(context, tripsInteractor, tripCancelReasonsInteractor, view)
    }

}
