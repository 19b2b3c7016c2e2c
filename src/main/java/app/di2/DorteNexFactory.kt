/*
 * Holds a results view and builds the search presenter from a context, the auth, order and
 * DorteNex interactors, and a view, returning a ResultsDorteNexPresenterImpl behind the
 * SearchPresenter type.
 */
package app.di2

import android.content.Context
import app.interactor.AuthRepository
import app.interactor.DorteNexInteractor
import app.interactor.OrderInteractor
import app.dortenex.ResultsDorteNexPresenterImpl
import app.dortenex.ResultsDorteNexView
import app.dortenex.SearchPresenter

class DorteNexFactory(
    val dorteNexView: ResultsDorteNexView
) {
    /**
     * Uses the view argument rather than dorteNexView; parameters are passed in their declared
     * order.
     */
    fun createDorteNexPresenter(
        context: Context,
        authInteractor: AuthRepository,
        orderInteractor: OrderInteractor,
        dorteNexInteractor: DorteNexInteractor,
        view: ResultsDorteNexView
    ): SearchPresenter {
        // Each call constructs a new presenter, and the factory keeps no reference to it.
        return ResultsDorteNexPresenterImpl(
            context,
            authInteractor,
            orderInteractor,
            dorteNexInteractor,
            view
        )
    }
}
