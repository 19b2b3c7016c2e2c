/*
 * Exposes a TicketTypesBottomSheet as TicketTypesView and builds a TicketTypesPresenterImpl from a
 * TicketsRepository and a given view.
 */
package app.di2

import app.interactor.TicketsRepository
import app.tickettypes.TicketTypesBottomSheet
import app.tickettypes.TicketTypesPresenter
import app.tickettypes.TicketTypesPresenterImpl
import app.tickettypes.TicketTypesView

class TicketsModule(private val ticketTypesView: TicketTypesBottomSheet) {
    fun getTicketTypesView(): TicketTypesView {
        return ticketTypesView
    }

    fun createTicketsPresenter(
        ticketsInteractor: TicketsRepository,
        view: TicketTypesView
    ): TicketTypesPresenter {
        // Creates a new presenter on every call, using the view parameter.
        return TicketTypesPresenterImpl(ticketsInteractor, view)
    }
}
