/*
 * Presenter that fetches ticket types from TicketsRepository for a TicketTypesView.
 */
package app.tickettypes

import app.interactor.TicketsRepository
import app.wear.IntentUtils
import feature.core.Presenter

class TicketTypesPresenterImpl(
    private val ticketsInteractor: TicketsRepository,
    ticketTypesView: TicketTypesView
) : Presenter<TicketTypesView>(IntentUtils.wrap(ticketTypesView), ticketTypesView), TicketTypesPresenter {

    override fun loadTicketTypes() {
        // Shows progress, then passes the types to the view or reports onError(null) when none
        // came back; hideLoading follows on both paths.
        launchWithView(scope) { view ->
            view.showLoading()
            ticketsInteractor.getTicketTypes()?.let { view.showTicketTypes(it) } ?: view.onError(null)
            view.hideLoading()
        }
    }

}
